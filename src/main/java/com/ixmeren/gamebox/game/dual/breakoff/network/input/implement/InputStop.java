/*
 * Break-off stop message with action code 1. It reports whether the stop matched, an x/y position,
 * both scores and the next target index. The class is final, so no subclass can add fields that
 * equals would ignore.
 */
package com.ixmeren.gamebox.game.dual.breakoff.network.input.implement;

import com.ixmeren.gamebox.game.dual.breakoff.network.input.BreakOffInput;

import java.util.Objects;

public final class InputStop extends BreakOffInput {

	private static final long serialVersionUID = -6736920246837977506L;

	/**
	 * Everything except player stays false or zero after the constructor, and because these fields
	 * are public they are set directly on the instance.
	 */
	public boolean matched;
	public short x;
	public short y;
	public byte player1Score;
	public byte player2Score;
	public byte nextTargetIndex;

	public InputStop(long tick, byte player) {
		super(tick, player, (byte) 1);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof InputStop == false)
			return false;
		if (false == super.equals(o))
			return false;
		InputStop that = (InputStop) o;
		if (matched != that.matched)
			return false;
		if (x != that.x)
			return false;
		if (y != that.y)
			return false;
		if (player1Score != that.player1Score)
			return false;
		if (player2Score != that.player2Score)
			return false;
		if (nextTargetIndex != that.nextTargetIndex)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Every field that equals checks is hashed here as well, so equal stops always produce
		// equal hashes.
		return Objects.hash(super.hashCode(), matched, x, y, player1Score, player2Score, nextTargetIndex);
	}

	@Override
	public String toString() {
		return "InputStop{" +
			"player=" + player +
			", matched=" + matched +
			", x=" + x +
			", y=" + y +
			", player1Score=" + player1Score +
			", player2Score=" + player2Score +
			", nextTargetIndex=" + nextTargetIndex +
			", tick=" + tick +
			", action=" + action +
			"}";
	}

}
