/*
 * Mirrors coordinates, x against 1080 and y against 1920, so an x of 100 becomes 980.
 */
package app.util2;

public final class ScreenCoords {
    public static int toFlippedX(int x) {
        return (1080 - x);
    }

    public static int toFlippedY(int y) {
        return (1920 - y);
    }
}
