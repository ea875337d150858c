package app.res;

/**
 * resourceId is not final, so any code can reassign it.
 */
public final class ResIds {
    /** Android resource id. */
    public static int resourceId = 2131165302;
}
