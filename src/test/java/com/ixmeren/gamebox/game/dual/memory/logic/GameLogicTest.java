package com.ixmeren.gamebox.game.dual.memory.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.memory.MemoryTickEngine;

import card.CardActor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import memory.MemoryAssets;
import memory.state.MemorySnapshotCache;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.HeadlessGdx;
import testutil.ScoreboardRecorder;
import tiles.TileBoardScene;

public class GameLogicTest {
    private static final float STEP = 1 / 60f;

    private final AtomicLong clock = new AtomicLong();
    private final ScoreboardRecorder view = new ScoreboardRecorder();
    private TileBoardScene board;
    private MemoryTickEngine engine;
    private GameLogic logic;

    @BeforeClass
    public static void gdx() {
        HeadlessGdx.init();
    }

    /** Builds the memory match as its node does offline. */
    private void startMatch(boolean withBot, byte firstTurn) {
        board = new TileBoardScene(new MemoryAssets(), false);
        MemorySnapshotCache history = new MemorySnapshotCache(board);
        engine = new MemoryTickEngine(false, clock, history);
        logic = new GameLogic(engine, board, false, withBot);
        history.setGameLogic(logic);
        logic.setView(view);
        logic.setPosition((byte) 2);
        logic.readyMatch(2, new ArrayList<>());
        logic.beginMatch(firstTurn);
    }

    /** One fixed step, in the order the memory node runs it. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            long now = clock.incrementAndGet();
            logic.updateAi(STEP);
            board.updateTiles(STEP);
            engine.simulateTick(now);
        }
    }

    private void touch(CardActor card) {
        logic.onTouch(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() / 2);
    }

    /** Two cards with the same face picked by player 2 stay shown and give player 2 a pair. */
    @Test
    public void pairScoresForThePlayerWhoTurnedIt() {
        startMatch(false, (byte) 2);
        tick(180);
        List<CardActor> cards = board.getTiles();
        CardActor first = cards.get(0);
        CardActor second = null;
        for (CardActor card : cards) {
            if (card != first && card.getCardIndex() == first.getCardIndex()) {
                second = card;
            }
        }

        touch(first);
        touch(second);
        tick(150);

        assertTrue(first.isShown());
        assertTrue(second.isShown());
        assertEquals("1", view.playerTwoScore);
        assertEquals("0", view.playerOneScore);
    }

    /**
     * Against a player who always turns the first two free cards, the bot (turn 1) only ever turns
     * cards that were face down and free, turns them two by two, and the match reaches its end.
     */
    @Test
    public void botTurnsOnlyFreeCardsAndTheMatchEnds() {
        startMatch(true, (byte) 1);
        List<CardActor> cards = board.getTiles();
        int botTurned = 0;
        for (int i = 0; i < 60 * 600 && view.result == null; i++) {
            boolean[] up = new boolean[cards.size()];
            boolean[] shown = new boolean[cards.size()];
            boolean settled = true;
            for (int k = 0; k < cards.size(); k++) {
                up[k] = cards.get(k).isFlipped();
                shown[k] = cards.get(k).isShown();
                settled &= shown[k] || !up[k];
            }
            // The player tries once a second while the board is still; touches made before the
            // turn is handed over are dropped by the match.
            if (settled && logic.getTurn() == 2 && i % 60 == 0) {
                List<CardActor> free = new ArrayList<>();
                for (CardActor card : cards) {
                    if (!card.isShown()) {
                        free.add(card);
                    }
                }
                // The last pair turned ends the match a moment later, with no card left to touch.
                if (!free.isEmpty()) {
                    touch(free.get(0));
                    touch(free.get(1));
                }
            }
            byte turn = logic.getTurn();
            tick(1);
            for (int k = 0; k < cards.size(); k++) {
                if (!up[k] && cards.get(k).isFlipped()) {
                    assertFalse(shown[k]);
                    if (turn == 1) {
                        botTurned++;
                    }
                }
            }
        }
        assertTrue(view.result != null);
        assertTrue(botTurned >= 2);
        assertEquals(0, botTurned % 2);
    }
}
