/*
 * Final break-off message with action code 2. It carries only the two players' scores, each a byte
 * assigned after construction.
 */
package com.ixmeren.gamebox.game.dual.breakoff.network.input.implement;

import com.ixmeren.gamebox.game.dual.breakoff.network.input.BreakOffInput;

import java.util.Objects;

public final class InputUpdateScores extends BreakOffInput {

	private static final long serialVersionUID = 5331987017587946180L;

	/**
	 * A byte holds -128 to 127, so a score assigned from an int above 127 wraps; for example, 130
	 * becomes -126.
	 */
	public byte player1Score;
	public byte player2Score;

	public InputUpdateScores(long tick, byte player) {
		super(tick, player, (byte) 2);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof InputUpdateScores == false)
			return false;
		if (false == super.equals(o))
			return false;
		InputUpdateScores that = (InputUpdateScores) o;
		if (player1Score != that.player1Score)
			return false;
		if (player2Score != that.player2Score)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The hash joins the base hash with both scores, which are the fields equals checks.
		return Objects.hash(super.hashCode(), player1Score, player2Score);
	}

	@Override
	public String toString() {
		return "InputUpdateScores{" +
			"player=" + player +
			", player1Score=" + player1Score +
			", player2Score=" + player2Score +
			", tick=" + tick +
			", action=" + action +
			"}";
	}

}
