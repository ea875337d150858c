package resources;

/**
 * Holds two groups of named int values, an unsuffixed group and a Second group. Each field is
 * public static and not final, so it is read at run time, may be reassigned, and cannot be used as
 * a switch case label. No two fields share a value.
 */
public final class DrawableIds
{
    /**
     * drawableSecondA is one past drawableZ, so sorted by value the fields run drawableA to
     * drawableZ and then drawableSecondA to drawableSecondP with no overlap.
     */
    public static         int      drawableSecondA        =     2131231080;

    public static         int      drawableSecondB        =     2131231081;

    public static         int      drawableSecondC        =     2131231082;

    public static         int      drawableSecondD        =     2131231083;

    public static         int      drawableSecondE        =     2131231084;

    /**
     * drawableSecondE to drawableSecondF jumps from 2131231084 to 2131231088; gaps like this mean
     * a neighbour cannot be found by adding one.
     */
    public static         int      drawableSecondF        =     2131231088;

    public static         int      drawableSecondG        =     2131231099;

    public static         int      drawableSecondH        =     2131231103;

    public static         int      drawableSecondI        =     2131231119;

    public static         int      drawableSecondJ        =     2131231120;

    public static         int      drawableSecondK        =     2131231138;

    public static         int      drawableSecondL        =     2131231139;

    public static         int      drawableSecondM        =     2131231152;

    public static         int      drawableSecondN        =     2131231153;

    public static         int      drawableSecondO        =     2131231154;

    public static         int      drawableSecondP        =     2131231157;

    /**
     * The unsuffixed group starts here at the lowest value in the class and rises unevenly; for
     * example drawableR to drawableS rises by 59.
     */
    public static         int      drawableA              =     2131230768;

    public static         int      drawableB              =     2131230769;

    public static         int      drawableC              =     2131230770;

    public static         int      drawableD              =     2131230773;

    public static         int      drawableE              =     2131230774;

    public static         int      drawableF              =     2131230776;

    public static         int      drawableG              =     2131230780;

    public static         int      drawableH              =     2131230782;

    public static         int      drawableI              =     2131230783;

    public static         int      drawableJ              =     2131230790;

    public static         int      drawableK              =     2131230815;

    public static         int      drawableL              =     2131230836;

    public static         int      drawableM              =     2131230837;

    public static         int      drawableN              =     2131230843;

    public static         int      drawableO              =     2131230844;

    public static         int      drawableP              =     2131230850;

    public static         int      drawableQ              =     2131230876;

    public static         int      drawableR              =     2131230909;

    public static         int      drawableS              =     2131230968;

    public static         int      drawableT              =     2131231040;

    public static         int      drawableU              =     2131231071;

    public static         int      drawableV              =     2131231072;

    public static         int      drawableW              =     2131231073;

    public static         int      drawableX              =     2131231077;

    /**
     * drawableX, drawableY and drawableZ are consecutive values, each one above the previous.
     */
    public static         int      drawableY              =     2131231078;

    public static         int      drawableZ              =     2131231079;
}
