package resources;

/**
 * Holds named int values in one class; each field is public static but not final, so code reads
 * the current value at run time, may reassign it, and cannot use any field as a switch case label.
 */
public final class BoolIds
{
    /**
     * Values rise with the letter but skip numbers, so one cannot be found from another by a fixed
     * offset.
     */
    public static         int      boolA     =     2131099657;

    public static         int      boolB     =     2131099658;

    public static         int      boolC     =     2131099670;

    public static         int      boolD     =     2131099671;

    public static         int      boolE     =     2131099689;

    public static         int      boolF     =     2131099690;

    public static         int      boolG     =     2131099702;

    public static         int      boolH     =     2131099703;

    public static         int      boolI     =     2131099707;

    public static         int      boolJ     =     2131099708;

    public static         int      boolK     =     2131099709;

    public static         int      boolL     =     2131100455;

    public static         int      boolM     =     2131100456;

    public static         int      boolN     =     2131100458;

    public static         int      boolO     =     2131100459;
}
