package resources;

/**
 * Holds twelve named int values that rise with the letter; the fields are public static but not
 * final, so any code may reassign them.
 */
public final class StringIds
{
    public static         int      stringA     =     2131755009;

    public static         int      stringB     =     2131755016;

    public static         int      stringC     =     2131755017;

    public static         int      stringD     =     2131755018;

    public static         int      stringE     =     2131755019;

    public static         int      stringF     =     2131755020;

    public static         int      stringG     =     2131755021;

    public static         int      stringH     =     2131755022;

    public static         int      stringI     =     2131755023;

    public static         int      stringJ     =     2131755024;

    public static         int      stringK     =     2131755025;

    /**
     * stringL is four above stringK, from 2131755025 to 2131755029, breaking the run of one-apart
     * values before it.
     */
    public static         int      stringL     =     2131755029;
}
