/*
 * Match-3 input with action code 4 that carries a nextTurn byte, which starts at 0 and is set
 * after construction. Equals and hashCode come from Match3Input, so nextTurn affects neither.
 */
package com.ixmeren.gamebox.game.mix.match3.network.input.implement;

import com.ixmeren.gamebox.game.mix.match3.network.input.Match3Input;

public final class InputChangeTurn extends Match3Input
{
	private static final long serialVersionUID = -9051779042358320674L;
	
	public byte nextTurn;
	
	public InputChangeTurn(long tick, byte player, short turnId)
	{
		super(tick, player, (byte) 4, turnId);
	}
	
	@Override
	public String toString()
	{
		return "InputChangeTurn{nextTurn=" + this.nextTurn + ", player=" + this.player + ", turnId=" + this.turnId + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
