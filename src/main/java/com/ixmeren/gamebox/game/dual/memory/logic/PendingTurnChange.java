/*
 * Holds the deferred step of a change-turn input, which GameLogic queues through
 * board.runAfterDelay once both picked cards are face up. On a correct pair, the cards are marked
 * shown for the actor and shaken, and AfterMatchRunnable follows. On a miss, both cards are
 * flipped again, and AfterMissRunnable follows.
 */
package com.ixmeren.gamebox.game.dual.memory.logic;

import app.assets.SoundAssets;
import app.settings.AudioPlayer;

import com.ixmeren.gamebox.game.dual.memory.network.input.implement.InputChangeTurn;

class PendingTurnChange implements Runnable {
    final GameLogic logic;
    final InputChangeTurn turn;
    final boolean finalTurn;
    final byte nextTurn;

    PendingTurnChange(GameLogic logic, InputChangeTurn change, boolean finalTurn, byte nextTurn) {
        this.logic = logic;
        this.turn = change;
        this.finalTurn = finalTurn;
        this.nextTurn = nextTurn;
    }

    @Override
    public void run() {
        if (turn.correct) {
            // The match sound is skipped only for the final pair of a server game.
            if (!logic.server || !finalTurn) {
                AudioPlayer.playMusic(SoundAssets.cardFlippedCorrect);
            }
            // Cards marked shown are ignored by onTouch, so a matched pair can no longer be
            // picked.
            logic.cards.get(turn.cardId1).setShown(true, turn.actor);
            logic.cards.get(turn.cardId2).setShown(true, turn.actor);
            logic.cards.get(turn.cardId1).shake(null);
            // Only the second card's shake gets the callback, so the turn change and score update
            // run once.
            logic.cards.get(turn.cardId2).shake(new AfterMatchRunnable(this));
        } else {
            logic.cards.get(turn.cardId1).flip(null);
            logic.cards.get(turn.cardId2).flip(
                    new AfterMissRunnable(this));
        }
    }
}
