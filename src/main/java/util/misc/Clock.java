package util.misc;

public final class Clock {
    /** Current epoch time in milliseconds. */
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** Current epoch time in whole seconds. */
    public static long nowSeconds() {
        // Drops the millisecond remainder, e.g. 1999 ms becomes 1.
        return System.currentTimeMillis() / 1000L;
    }
}
