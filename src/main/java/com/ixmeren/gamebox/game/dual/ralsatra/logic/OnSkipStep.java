package com.ixmeren.gamebox.game.dual.ralsatra.logic;

/**
 * Second animateMoves callback. It moves the striker to the target x and then calls changeTurn.
 */
class OnSkipStep implements Runnable {
   
	private final StrikerSkipTask task;
	private final short left;
	
	OnSkipStep(StrikerSkipTask task, short left) {
		this.task = task;
		this.left = left;
	}
	
    public void run () {
    	this.task.logic.getPlayer(this.task.player).moveBody(this.task.target.gridX);
		this.task.logic.changeTurn(this.task.player, this.left);  		
	}
}
