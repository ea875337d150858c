/*
 * Turn-change message with action code 3, carrying the player who moves next and both running
 * scores as bytes. The constructor sets only the base fields, so nextTurn and the scores stay zero
 * until they are assigned.
 */
package com.ixmeren.gamebox.game.dual.billiard.network.input.implement;

import com.ixmeren.gamebox.game.dual.billiard.network.input.BilliardInput;

import java.util.Objects;

public class InputChangeTurn extends BilliardInput {

	private static final long serialVersionUID = 925614877153397520L;

	public byte nextTurn;
	public byte player1Score;
	public byte player2Score;

	public InputChangeTurn(long tick, byte player, short turnId) {
		super(tick, player, (byte) 3, turnId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof InputChangeTurn == false)
			return false;
		if (false == super.equals(o))
			return false;
		InputChangeTurn input = (InputChangeTurn) o;
		if (nextTurn != input.nextTurn)
			return false;
		if (player1Score != input.player1Score)
			return false;
		if (player2Score != input.player2Score)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The hash mixes the base hash with all three added fields, which are the same fields
		// equals compares, so equal messages hash alike.
		return Objects.hash(super.hashCode(), nextTurn, player1Score, player2Score);
	}

	@Override
	public String toString() {
		return "InputChangeTurn{" +
			"nextTurn=" + nextTurn +
			", player1Score=" + player1Score +
			", player2Score=" + player2Score +
			", player=" + player +
			", turnId=" + turnId +
			", tick=" + tick +
			", action=" + action +
			"}";
	}
}
