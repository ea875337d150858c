package resources;

/**
 * Holds two groups of named int values, an unsuffixed group and a Second group, with no blank
 * lines between them. No field is final, so values are read at run time and may be reassigned. A
 * value can be matched against them only with == in if chains, not with switch case labels, and no
 * two fields share a value.
 */
public final class LayoutIds
{
    public static         int          layoutSecondA        =              2130903425;
    public static         int          layoutSecondB        =              2130903431;
    public static         int          layoutSecondC        =              2130903579;
    public static         int          layoutSecondD        =              2130903713;
    public static         int          layoutSecondE        =              2130903714;
    /**
     * layoutSecondE to layoutSecondF rises by 157, from 2130903714 to 2130903871, so the gaps
     * inside this group vary widely.
     */
    public static         int          layoutSecondF        =              2130903871;
    public static         int          layoutSecondG        =              2130903905;
    public static         int          layoutSecondH        =              2130903907;
    public static         int          layoutSecondI        =              2130903928;
    public static         int          layoutSecondJ        =              2130903929;
    public static         int          layoutSecondK        =              2130903974;
    public static         int          layoutSecondL        =              2130904092;
    public static         int          layoutSecondM        =              2130904150;
    public static         int          layoutSecondN        =              2130904151;
    /**
     * The unsuffixed group starts at the lowest value in the class; layoutA and layoutB are one
     * apart, but layoutC is two past layoutB.
     */
    public static         int          layoutA              =              2130903042;
    public static         int          layoutB              =              2130903043;
    public static         int          layoutC              =              2130903045;
    public static         int          layoutD              =              2130903047;
    public static         int          layoutE              =              2130903048;
    public static         int          layoutF              =              2130903049;
    public static         int          layoutG              =              2130903050;
    public static         int          layoutH              =              2130903052;
    public static         int          layoutI              =              2130903064;
    public static         int          layoutJ              =              2130903068;
    public static         int          layoutK              =              2130903071;
    public static         int          layoutL              =              2130903072;
    public static         int          layoutM              =              2130903083;
    public static         int          layoutN              =              2130903084;
    public static         int          layoutO              =              2130903085;
    public static         int          layoutP              =              2130903101;
    /**
     * layoutP to layoutQ jumps by 86, from 2130903101 to 2130903187, one of the larger steps in
     * the unsuffixed group.
     */
    public static         int          layoutQ              =              2130903187;
    public static         int          layoutR              =              2130903205;
    public static         int          layoutS              =              2130903216;
    public static         int          layoutT              =              2130903265;
    public static         int          layoutU              =              2130903267;
    public static         int          layoutV              =              2130903269;
    public static         int          layoutW              =              2130903270;
    public static         int          layoutX              =              2130903271;
    public static         int          layoutY              =              2130903321;
    public static         int          layoutZ              =              2130903398;
}
