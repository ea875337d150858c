/*
 * Soccer input with action code 3 that carries a nextTurn byte. That byte is compared, hashed and
 * printed along with the inherited team, turn id, tick and action.
 */
package com.ixmeren.gamebox.game.dual.soccer.network.input.implement;

import com.ixmeren.gamebox.game.dual.soccer.network.input.SoccerInput;

import java.util.Objects;

public final class InputChangeTurn extends SoccerInput
{
	private static final long serialVersionUID = -4118045110458382217L;
	
	/**
	 * The constructor does not set this, so it reads 0 until assigned. Because it feeds equals and
	 * hashCode, changing it after the input is placed in a hash set or map key moves its hash.
	 */
	public byte nextTurn;
	
	public InputChangeTurn(long tick, byte team, short turnId)
	{
		super(tick, (byte) 3, team, turnId);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof InputChangeTurn))
			return false;
		if (!super.equals(obj))
			return false;
		InputChangeTurn other = (InputChangeTurn) obj;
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
		return "InputChangeTurn{" + "nextTurn=" + this.nextTurn + ", team=" + this.team + ", turnId=" + this.turnId + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
