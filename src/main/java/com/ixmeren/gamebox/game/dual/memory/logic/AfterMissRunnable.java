/*
 * Runs after the second card of a missed pair is flipped again. It hands the turn to nextTurn with
 * the turn sound, then shows both scores from the input.
 */
package com.ixmeren.gamebox.game.dual.memory.logic;

class AfterMissRunnable implements Runnable {
    final PendingTurnChange pending;

    AfterMissRunnable(PendingTurnChange pendingTurnChange) {
        this.pending = pendingTurnChange;
    }

    @Override
    public void run() {
        pending.logic.changeTurn(pending.nextTurn, true);
        pending.logic.setScore(pending.turn.player1Score,
                pending.turn.player2Score);
    }
}
