package com.ixmeren.gamebox.game.dual.ralsatra.logic;

/**
 * Passed as the first animateMoves callback, and only stops aiming.
 */
class OnMoveDone implements Runnable {
   
	private final StrikerMoveTask task;
	
	OnMoveDone(StrikerMoveTask task) {
		this.task = task;
	}
	
    public void run () {
	    this.task.logic.board.stopAiming();		
	}
}
