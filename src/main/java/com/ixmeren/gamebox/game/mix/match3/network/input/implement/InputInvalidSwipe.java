/*
 * Match-3 input with action code 3 and no fields of its own. Its equality and hash come from
 * Match3Input, and toString prints player, tick and action.
 */
package com.ixmeren.gamebox.game.mix.match3.network.input.implement;

import com.ixmeren.gamebox.game.mix.match3.network.input.Match3Input;

public final class InputInvalidSwipe extends Match3Input
{
	private static final long serialVersionUID = 2316131776945662917L;
	
	public InputInvalidSwipe(long tick, byte player, short turnId)
	{
		super(tick, player, (byte) 3, turnId);
	}
	
	@Override
	public String toString()
	{
		return "InputInvalidSwipe{player=" + this.player + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
