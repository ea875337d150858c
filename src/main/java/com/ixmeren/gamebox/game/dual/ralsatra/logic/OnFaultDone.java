package com.ixmeren.gamebox.game.dual.ralsatra.logic;

/**
 * Passed as the first animateMoves callback, and only stops aiming.
 */
class OnFaultDone implements Runnable {
   
	private final FaultMoveTask task;
	
	OnFaultDone(FaultMoveTask task) {
		this.task = task;
	}
	
    public void run () {
	    this.task.logic.board.stopAiming();		
	}
}
