/*
 * Soccer input with action code 5 that reports the end of a round: round number, winner, firstTurn
 * and both team scores, all as bytes. Each of these five fields joins equality, hashing and
 * toString.
 */
package com.ixmeren.gamebox.game.dual.soccer.network.input.implement;

import com.ixmeren.gamebox.game.dual.soccer.network.input.SoccerInput;

import java.util.Objects;

public final class InputFinishRound extends SoccerInput
{
	private static final long serialVersionUID = -1288039426244616738L;
	
	/**
	 * The constructor fills none of these, so they default to 0 and must be assigned afterwards.
	 * As bytes they hold -128 to 127, so a score of 128 cast in would read -128.
	 */
	public byte round, winner, firstTurn;
	public byte team1Score, team2Score;
	
	public InputFinishRound(long tick, byte team, short turnId)
	{
		super(tick, (byte) 5, team, turnId);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof InputFinishRound))
			return false;
		if (!super.equals(obj))
			return false;
		InputFinishRound other = (InputFinishRound) obj;
		// Any one of the five round fields differing makes the inputs unequal, even when team,
		// tick, action and turn id match.
		if (this.round != other.round || this.winner != other.winner || this.firstTurn != other.firstTurn || this.team1Score != other.team1Score || this.team2Score != other.team2Score)
			return false;
		return true;
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(super.hashCode(), this.round, this.winner, this.firstTurn, this.team1Score, this.team2Score);
	}
	
	@Override
	public String toString()
	{
		return "InputFinishRound{" + "round=" + this.round + ", winner=" + this.winner + ", firstTurn=" + this.firstTurn + ", team1Score=" + this.team1Score + ", team2Score=" + this.team2Score + ", team=" + this.team + ", turnId=" + this.turnId + ", tick=" + this.tick + ", action=" + this.action + "}";
	}
}
