/*
 * Runs the queued skip result once GameLogic.update finds the board stopped. It animates the
 * striker from where it was left to its new placement, then OnSkipStep changes the turn with
 * turnTime minus the seconds since scheduling, raised to at least 1.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.logic;

import app.ralsatra.Coordinate;

import util.misc.Clock;

import java.util.List;

class StrikerSkipTask implements Runnable {

	final GameLogic logic;
	final long startTime;
	final List objects;
	final byte player;
	final Coordinate target;

	StrikerSkipTask(GameLogic logic, long startTime, List objects, byte player, Coordinate tgt) {
		this.logic = logic;
		this.startTime = startTime;
		this.objects = objects;
		this.player = player;
		this.target = tgt;
	}

	public void run() {
		final long currentTime = Clock.nowSeconds();
		final long spentTime = currentTime - this.startTime;
		
		short remain = (short) (this.logic.turnTime - spentTime);
		if (remain <= 0) {
			remain = 1;
		}
		
		final short left = remain;
		this.logic.board.getEffects().animateMoves(this.objects, new OnSkipDone(this), new OnSkipStep(this, left));		
	}
}
