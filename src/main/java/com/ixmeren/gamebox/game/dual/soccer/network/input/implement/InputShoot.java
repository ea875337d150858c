/*
 * Soccer input with action code 2 that describes a shot by one team member as a position and a
 * force, each split into x and y shorts. Member and all four shot values extend SoccerInput's
 * equality, hash and string form.
 */
package com.ixmeren.gamebox.game.dual.soccer.network.input.implement;

import com.ixmeren.gamebox.game.dual.soccer.network.input.SoccerInput;

import java.util.Objects;

public final class InputShoot extends SoccerInput
{
	private static final long serialVersionUID = -2030359857458756189L;
	
	public byte member;
	/**
	 * Only member comes in through the constructor, so these four read 0 until the caller sets
	 * them. As shorts they hold -32768 to 32767, and a value such as 40000 wraps to -25536 when
	 * cast in.
	 */
	public short positionX, positionY, forceX, forceY;
	
	public InputShoot(long tick, byte team, byte member, short turnId)
	{
		super(tick, (byte) 2, team, turnId);
		this.member = member;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof InputShoot))
			return false;
		if (!super.equals(obj))
			return false;
		InputShoot other = (InputShoot) obj;
		// Two shots with the same member but any different coordinate or force component are
		// unequal.
		if (this.member != other.member || this.positionX != other.positionX || this.positionY != other.positionY || this.forceX != other.forceX || this.forceY != other.forceY)
			return false;
		return true;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), this.member, this.positionX, this.positionY, this.forceX, this.forceY);
	}
	
	@Override
	public String toString()
	{
		return "InputShoot{" + "member=" + this.member + ", positionX=" + this.positionX + ", positionY=" + this.positionY + ", forceX=" + this.forceX + ", forceY=" + this.forceY + ", team=" + this.team + ", turnId=" + this.turnId + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
