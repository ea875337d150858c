/*
 * Match-3 input with action code 1 that carries both players' scores as shorts, which hold values
 * up to 32767. The scores are set after construction and are left out of the equality inherited
 * from Match3Input.
 */
package com.ixmeren.gamebox.game.mix.match3.network.input.implement;

import com.ixmeren.gamebox.game.mix.match3.network.input.Match3Input;

public final class InputUpdateScore extends Match3Input
{
	private static final long serialVersionUID = -7748471988465248180L;
	
	public short player1Score;
	public short player2Score;
	
	public InputUpdateScore(long tick, byte player, short turnId)
	{
		super(tick, player, (byte) 1, turnId);
	}
	
	@Override
	public String toString()
	{
		return "InputUpdateScore{player1Score=" + this.player1Score + ", player2Score=" + this.player2Score + ", player=" + this.player + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
