/*
 * Runs after the shake of the second card in a matched pair. It passes the turn to nextTurn unless
 * the pair ended the match, then shows the scores carried by the change-turn input.
 */
package com.ixmeren.gamebox.game.dual.memory.logic;

class AfterMatchRunnable implements Runnable {
    final PendingTurnChange pending;

    AfterMatchRunnable(PendingTurnChange pendingTurnChange) {
        this.pending = pendingTurnChange;
    }

    @Override
    public void run() {
        // chỉ đổi lượt khi chưa phải lượt cuối
        if (!pending.finalTurn) {
            // Passing false keeps this turn change silent, because notifyTurn only plays the slide
            // sound when unlock is true.
            pending.logic.changeTurn(pending.nextTurn, false);
        }
        pending.logic.setScore(pending.turn.player1Score,
                pending.turn.player2Score);
    }
}
