/*
 * Base soccer network input that adds the sending team to the tick, action code and turn id held
 * by AbstractTurnBasedInput. Each concrete soccer input passes its own fixed action code through
 * this constructor and builds its equality on the one here.
 */
package com.ixmeren.gamebox.game.dual.soccer.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTurnBasedInput;

import java.util.Objects;

public class SoccerInput extends AbstractTurnBasedInput
{
	private static final long serialVersionUID = -2374180570570949701L;
	
	public byte team;
	
	public SoccerInput(long tick, byte action, byte team, short turnId)
	{
		super(tick, action, turnId);
		this.team = team;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof SoccerInput))
			return false;
		// The parent's comparison runs first, and team is checked only once that passes.
		if (!super.equals(obj))
			return false;
		SoccerInput other = (SoccerInput) obj;
		if (this.team != other.team)
			return false;
		return true;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), this.team);
	}
}
