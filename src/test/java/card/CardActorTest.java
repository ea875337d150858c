package card;

import static org.junit.Assert.assertEquals;

import memory.MemoryAssets;

import org.junit.Test;

import testutil.HeadlessGdx;

/**
 * A memory card reset while its flip runs (a new round dealt over a turning card) stands back at
 * full size, face down.
 */
public class CardActorTest {

    @Test
    public void resetMidFlipRestoresTheCardsSize() {
        HeadlessGdx.init();
        CardActor card = new CardActor(new MemoryAssets(), 0f, 0f, false);
        card.setCardIndex((byte) 1);
        card.flip(null);
        card.update(0.1f);
        card.update(0.1f);

        card.reset();

        assertEquals(1f, card.getScaleX(), 0f);
        assertEquals(1f, card.getScaleY(), 0f);
    }
}
