package resources;

/**
 * Holds two groups of named int values, a Second group and an unsuffixed group. No field is final,
 * so the compiler does not copy these values into callers, every read sees the current value, and
 * none can be a switch case label. Every value in this class is distinct, so a value maps back to
 * exactly one field.
 */
public final class DimenIds
{
    /**
     * The Second group runs from dimenSecondA to dimenSecondS and holds larger values than the
     * unsuffixed group; within it each step is one, except between dimenSecondJ and dimenSecondK,
     * where one number is skipped.
     */
    public static         int     dimenSecondA      =     2131165282;

    public static         int     dimenSecondB      =     2131165283;

    public static         int     dimenSecondC      =     2131165284;

    public static         int     dimenSecondD      =     2131165285;

    public static         int     dimenSecondE      =     2131165286;

    public static         int     dimenSecondF      =     2131165287;

    public static         int     dimenSecondG      =     2131165288;

    public static         int     dimenSecondH      =     2131165289;

    public static         int     dimenSecondI      =     2131165290;

    public static         int     dimenSecondJ      =     2131165291;

    public static         int     dimenSecondK      =     2131165293;

    public static         int     dimenSecondL      =     2131165294;

    public static         int     dimenSecondM      =     2131165295;

    public static         int     dimenSecondN      =     2131165296;

    public static         int     dimenSecondO      =     2131165297;

    public static         int     dimenSecondP      =     2131165298;

    public static         int     dimenSecondQ      =     2131165299;

    public static         int     dimenSecondR      =     2131165300;

    public static         int     dimenSecondS      =     2131165301;

    /**
     * The unsuffixed group starts at the lowest value in the class and rises with uneven gaps; for
     * example dimenU is 2131165261 and dimenV is 2131165272, a jump of 11.
     */
    public static         int     dimenA            =     2131165224;

    public static         int     dimenB            =     2131165226;

    public static         int     dimenC            =     2131165227;

    public static         int     dimenD            =     2131165228;

    public static         int     dimenE            =     2131165231;

    public static         int     dimenF            =     2131165232;

    public static         int     dimenG            =     2131165233;

    public static         int     dimenH            =     2131165234;

    public static         int     dimenI            =     2131165239;

    public static         int     dimenJ            =     2131165240;

    public static         int     dimenK            =     2131165241;

    public static         int     dimenL            =     2131165243;

    public static         int     dimenM            =     2131165244;

    public static         int     dimenN            =     2131165245;

    public static         int     dimenO            =     2131165248;

    public static         int     dimenP            =     2131165250;

    public static         int     dimenQ            =     2131165251;

    public static         int     dimenR            =     2131165253;

    public static         int     dimenS            =     2131165254;

    public static         int     dimenT            =     2131165255;

    public static         int     dimenU            =     2131165261;

    public static         int     dimenV            =     2131165272;

    public static         int     dimenW            =     2131165273;

    public static         int     dimenX            =     2131165274;

    public static         int     dimenY            =     2131165275;

    public static         int     dimenZ            =     2131165276;
}
