package com.ixmeren.gamebox.game.dual.ralsatra.logic;

import app.assets.SoundAssets;

import app.settings.AudioPlayer;

/**
 * Second animateMoves callback. It shows the returned pucks again before changing the turn.
 */
class OnFaultStep implements Runnable {
   
	private final FaultMoveTask task;
	private final short left;
	
	OnFaultStep(FaultMoveTask task, short left) {
		this.task = task;
		this.left = left;
	}
	
    public void run () {
    	AudioPlayer.playMusic(SoundAssets.puckBackToBoard);
		this.task.logic.getPlayer(this.task.player).moveBody(this.task.target.gridX);
		this.task.logic.showPucks(this.task.pucks);
		this.task.logic.changeTurn(this.task.player, this.left);		
	}
}
