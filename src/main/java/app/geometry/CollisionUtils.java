package app.geometry;

import java.util.List;

import kunai.Kunai;

public final class CollisionUtils {
    /**
     * Stops at the first kunai in the list whose rectangle passes the test; an empty list always
     * yields false.
     */
    public static boolean overlapsAny(Kunai kunai, List<Kunai> existingKunais) {
        com.badlogic.gdx.math.Rectangle currentRect = new com.badlogic.gdx.math.Rectangle(
            kunai.l1(), kunai.n1(), kunai.k1(), kunai.a1()
        );
        for (com.badlogic.gdx.scenes.scene2d.a_2 other : existingKunais) {
            com.badlogic.gdx.math.Rectangle otherRect = new com.badlogic.gdx.math.Rectangle(
                other.l1(), other.n1(), other.k1(), other.a1()
            );
            if (currentRect.i(otherRect)) {
                return true;
            }
        }
        return false;
    }
}
