/*
 * Runs the queued fault result once GameLogic.update finds the board stopped. It works out how
 * many seconds of the turn remain, shows the fault banner and animates the returned pucks and the
 * striker. Both callbacks get this task, and OnFaultStep reads player, target and pucks from it to
 * restore the pucks and change the turn.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.logic;

import app.ralsatra.Coordinate;

import util.misc.Clock;

import java.util.List;

class FaultMoveTask implements Runnable {

	final GameLogic logic;
	final long startTime;
	final List objects;
	final byte player;
	final Coordinate target;
	final List pucks;

	FaultMoveTask(GameLogic logic, long startTime, List objects, byte player, Coordinate tgt, List pucks) {
		this.logic = logic;
		this.startTime = startTime;
		this.objects = objects;
		this.player = player;
		this.target = tgt;
		this.pucks = pucks;
	}

	public void run() {
		final long currentTime = Clock.nowSeconds();
		final long spentTime = currentTime - this.startTime;
		
		// startTime is taken when the task is scheduled. Example: turnTime 30 with 35 seconds
		// spent gives -5, which is raised to 1, so the next turn timer never starts at zero or
		// below.
		short remain = (short) (this.logic.turnTime - spentTime);
		if (remain <= 0) {
			remain = 1;
		}
		
		final short left = remain;
		// The fault banner is shown, flipped when this device sits on side 1, before the objects move.
		this.logic.board.getEffects().showFault(this.logic.mySeat == 1);
		this.logic.board.getEffects().animateMoves(this.objects, new OnFaultDone(this), new OnFaultStep(this, left));
	}
}
