/*
 * Abstract base for match-3 network inputs that adds the acting player to the tick, action code
 * and turn id of AbstractTurnBasedInput. The concrete inputs each pass their own action code and
 * inherit this equals and hashCode.
 */
package com.ixmeren.gamebox.game.mix.match3.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTurnBasedInput;

import java.util.Objects;

public abstract class Match3Input extends AbstractTurnBasedInput
{
	private static final long serialVersionUID = 2079921472408199450L;
	
	public byte player;
	
	public Match3Input(long tick, byte player, byte action, short turnId)
	{
		super(tick, action, turnId);
		this.player = player;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof Match3Input))
			return false;
		// The parent comparison runs first, and player is checked only when it passes.
		if (!super.equals(obj))
			return false;
		Match3Input other = (Match3Input) obj;
		if (this.player != other.player)
			return false;
		return true;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), this.player);
	}
}
