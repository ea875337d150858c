package com.ixmeren.gamebox.game.dual.ralsatra.logic;

/**
 * Passed as the first animateMoves callback, and only stops aiming.
 */
class OnSkipDone implements Runnable {
   
	private final StrikerSkipTask task;
	
	OnSkipDone(StrikerSkipTask task) {
		this.task = task;
	}
	
    public void run () {
	    this.task.logic.board.stopAiming();		
	}
}
