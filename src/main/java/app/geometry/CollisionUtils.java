/*
 * Reports whether a kunai's box overlaps any kunai in a list, stopping at the first hit; an empty
 * list gives false.
 */
package app.geometry;

import java.util.List;

import kunai.Kunai;

public final class CollisionUtils {
    public static boolean overlapsAny(Kunai kunai, List<Kunai> existingKunais) {
        // Boxes come from position and size only, so rotation and scale are ignored, and edges
        // that merely touch don't count.
        com.badlogic.gdx.math.Rectangle currentRect = new com.badlogic.gdx.math.Rectangle(
            kunai.getX(), kunai.getY(), kunai.getWidth(), kunai.getHeight()
        );
        for (com.badlogic.gdx.scenes.scene2d.Actor other : existingKunais) {
            com.badlogic.gdx.math.Rectangle otherRect = new com.badlogic.gdx.math.Rectangle(
                other.getX(), other.getY(), other.getWidth(), other.getHeight()
            );
            if (currentRect.overlaps(otherRect)) {
                return true;
            }
        }
        return false;
    }
}
