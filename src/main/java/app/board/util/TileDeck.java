/*
 * Builds a 28-tile deck from 14 random values, adding each value twice before shuffling.
 */
package app.board.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.math.MathUtils;

public final class TileDeck {
    public static List<Byte> buildDeck(int level) {
        List<Byte> deck = new ArrayList<>(28);
        for (int i = 0; i < 14; i++) {
            byte number = randomCardValue(level);
            deck.add(number);
            deck.add(number);
        }
        // Shuffle three times before giving it back
        Collections.shuffle(deck);
        Collections.shuffle(deck);
        Collections.shuffle(deck);
        return deck;
    }

    public static byte randomCardValue(int level) {
        // The upper bound starts at 10, grows by one every five levels and is capped at 15, with
        // both ends inclusive. Level 12 gives floor(2.4) + 10 = 12, so values 1 to 12. Level 25 or
        // more gives 15.
        int maxValue = MathUtils.floor((float) level / 5) + 10;
        return (byte) MathUtils.random(1, maxValue > 15 ? 15 : maxValue);
    }
}
