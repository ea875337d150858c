package resources;

/**
 * Holds named int values that rise with the letter; the fields are public static but not final, so
 * they are read at run time, may be reassigned, and cannot serve as switch case labels.
 */
public final class ViewIds
{
    public static         int     viewA       =     2131427328;

    public static         int     viewB       =     2131427330;

    public static         int     viewC       =     2131427331;

    public static         int     viewD       =     2131427333;

    public static         int     viewE       =     2131427339;

    public static         int     viewF       =     2131427340;

    public static         int     viewG       =     2131427341;

    public static         int     viewH       =     2131427342;

    public static         int     viewI       =     2131427343;

    public static         int     viewJ       =     2131427344;

    public static         int     viewK       =     2131427345;

    public static         int     viewL       =     2131427346;

    public static         int     viewM       =     2131427347;

    public static         int     viewN       =     2131427349;

    public static         int     viewO       =     2131427350;

    public static         int     viewP       =     2131427351;

    public static         int     viewQ       =     2131427352;

    public static         int     viewR       =     2131427353;

    public static         int     viewS       =     2131427355;

    /**
     * viewT is 84 above viewS, from 2131427355 to 2131427439, while every other step in the class
     * is between one and six.
     */
    public static         int     viewT       =     2131427439;
}
