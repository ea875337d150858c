/*
 * Builds a 30-card deck of 15 pairs. Each pair's value is drawn independently from 1 to 15, so
 * values can repeat across pairs and some may not appear at all.
 */
package app.util.board;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.math.MathUtils;

public final class CardDeck {

    public static List<Byte> createShuffledPairs() {
        List<Byte> deck = new ArrayList<>(30);
        for (int i = 0; i < 15; ++i) {
            byte value = randomCardValue();
            deck.add(value);
            deck.add(value);
        }
        Collections.shuffle(deck);
        // The deck is shuffled three times in a row; one call already yields a random order.
        Collections.shuffle(deck);
        Collections.shuffle(deck);
        return deck;
    }

    /**
     * The int range is inclusive, giving 1 to 15, the same indices SpriteAssets fills.
     */
    public static byte randomCardValue() {
        return (byte) MathUtils.random(1, 15);
    }
}
