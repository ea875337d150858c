package resources;

/**
 * Holds four named int values; the fields are public static but not final, so any code may
 * reassign them.
 */
public final class ArrayIds
{
    public static         int      arrayA      =     2131820548;

    public static         int      arrayB      =     2131821077;

    public static         int      arrayC      =     2131821089;

    public static         int      arrayD      =     2131821090;
}
