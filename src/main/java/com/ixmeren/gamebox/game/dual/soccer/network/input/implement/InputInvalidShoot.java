/*
 * Soccer input with action code 6 and no fields of its own. It inherits equals and hashCode from
 * SoccerInput, so two instances match when team and the inherited fields match.
 */
package com.ixmeren.gamebox.game.dual.soccer.network.input.implement;

import com.ixmeren.gamebox.game.dual.soccer.network.input.SoccerInput;

public final class InputInvalidShoot extends SoccerInput
{
	private static final long serialVersionUID = -341903361135019105L;
	
	public InputInvalidShoot(long tick, byte team, short turnId)
	{
		super(tick, (byte) 6, team, turnId);
	}
	
	@Override
	public String toString()
	{
		return "InputInvalidShoot{" + "team=" + this.team + ", turnId=" + this.turnId + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
