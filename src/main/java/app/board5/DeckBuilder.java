/*
 * Produces a shuffled deck of 20 random value pairs, with the value range widening by level, and a
 * counter cycling 0 to 5.
 */
package app.board5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.math.MathUtils;

public final class DeckBuilder {

    public static List<Byte> buildShuffledDeck(int levelIndex) {
        List<Byte> deck = new ArrayList<>(40);
        // Values are drawn per pair, so two pairs may hold the same value.
        for (int i = 0; i < 20; i++) {
            byte value = pairValue(levelIndex);
            deck.add(value);
            deck.add(value);
        }
        Collections.shuffle(deck);
        return deck;
    }

    public static int nextIndex(int index) {
        int next = index + 1;
        return next > 5 ? 0 : next;
    }

    public static byte pairValue(int levelIndex) {
        // Level 12 gives floor(2.4) + 10 = 12, so values 1 to 12 inclusive; from level 30 the sum
        // passes 15 and the cap takes over.
        int maxValue = MathUtils.floor(levelIndex / 5.0F)
            + 10;
        // Caps the upper bound passed to MathUtils.t at 15.
        maxValue = maxValue > 15 ? 15 : maxValue;
        return (byte) MathUtils.random(1, maxValue);
    }
}
