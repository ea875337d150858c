/*
 * Soccer input with action code 1 that names the aiming team member and carries an aim angle in
 * degrees and a length. Equality, hashing and toString extend the SoccerInput versions with these
 * three fields.
 */
package com.ixmeren.gamebox.game.dual.soccer.network.input.implement;

import com.ixmeren.gamebox.game.dual.soccer.network.input.SoccerInput;

import java.util.Objects;

public final class InputAim extends SoccerInput
{
	private static final long serialVersionUID = -6777773569213104563L;
	
	public byte member;
	/**
	 * The constructor sets only member, so degrees and length read 0 until the caller assigns
	 * them. As shorts they hold -32768 to 32767, and larger values wrap when cast in.
	 */
	public short degrees;
	public short length;
	
	public InputAim(long tick, byte team, byte member, short turnId)
	{
		super(tick, (byte) 1, team, turnId);
		this.member = member;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof InputAim))
			return false;
		if (!super.equals(obj))
			return false;
		InputAim other = (InputAim) obj;
		// All three aim fields must match, on top of the inherited check done by super.equals.
		if (this.member != other.member || this.degrees != other.degrees || this.length != other.length)
			return false;
		return true;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), this.member, this.degrees, this.length);
	}
	
	@Override
	public String toString()
	{
		return "InputAim{" + "member=" + this.member + ", degrees=" + this.degrees + ", length=" + this.length + ", team=" + this.team + ", turnId=" + this.turnId + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
