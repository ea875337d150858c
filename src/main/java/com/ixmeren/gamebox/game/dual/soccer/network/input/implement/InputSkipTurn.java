/*
 * Soccer input with action code 4 that carries a nextTurn byte. That byte is compared, hashed and
 * printed with the inherited team, turn id, tick and action.
 */
package com.ixmeren.gamebox.game.dual.soccer.network.input.implement;

import com.ixmeren.gamebox.game.dual.soccer.network.input.SoccerInput;

import java.util.Objects;

public final class InputSkipTurn extends SoccerInput
{
	private static final long serialVersionUID = 4818965321470028411L;
	
	/**
	 * The constructor leaves this unset, so it reads 0 until assigned. Since it feeds hashCode,
	 * set it before putting the input in a hash-based collection.
	 */
	public byte nextTurn;
	
	public InputSkipTurn(long tick, byte team, short turnId)
	{
		super(tick, (byte) 4, team, turnId);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof InputSkipTurn))
			return false;
		if (!super.equals(obj))
			return false;
		InputSkipTurn other = (InputSkipTurn) obj;
		if (this.nextTurn != other.nextTurn)
			return false;
		return true;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), this.nextTurn);
	}
	
	@Override
	public String toString()
	{
		return "InputSkipTurn{" + "nextTurn=" + this.nextTurn + ", team=" + this.team + ", turnId=" + this.turnId + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
