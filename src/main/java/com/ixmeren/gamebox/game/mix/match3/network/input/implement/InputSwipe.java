/*
 * Match-3 input with action code 2 that holds a swipe's direction, column and row.
 */
package com.ixmeren.gamebox.game.mix.match3.network.input.implement;

import com.ixmeren.gamebox.game.mix.match3.network.input.Match3Input;

public class InputSwipe extends Match3Input
{
	private static final long serialVersionUID = 7466533153320401758L;
	
	/**
	 * These default to 0 and are assigned after construction. They are not part of the equals and
	 * hashCode inherited from Match3Input.
	 */
	public byte direction, column, row;
	
	public InputSwipe(long tick, byte player, short turnId)
	{
		super(tick, player, (byte) 2, turnId);
	}
	
	@Override
	public String toString()
	{
		return "InputSwipe{direction=" + this.direction + ", column=" + this.column + ", row=" + this.row + ", tick=" + this.tick + ", player=" + this.player + ", action=" + this.action + "}";
	}
}
