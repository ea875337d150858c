/*
 * Skip-turn message with action code 4. Its only extra data is the player who moves next, which
 * stays zero until assigned.
 */
package com.ixmeren.gamebox.game.dual.billiard.network.input.implement;

import com.ixmeren.gamebox.game.dual.billiard.network.input.BilliardInput;

import java.util.Objects;

public class InputSkipTurn extends BilliardInput {

	private static final long serialVersionUID = 7988291090022215214L;

	public byte nextTurn;

	public InputSkipTurn(long tick, byte player, short turnId) {
		super(tick, player, (byte) 4, turnId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof InputSkipTurn == false)
			return false;
		if (false == super.equals(o))
			return false;
		InputSkipTurn input = (InputSkipTurn) o;
		// Two skips from the same player in the same turn still differ if they name a different
		// next player, because nextTurn is part of both equals and hashCode.
		if (nextTurn != input.nextTurn)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), nextTurn);
	}

	@Override
	public String toString() {
		return "InputSkipTurn{" +
			"nextTurn=" + nextTurn +
			", player=" + player +
			", turnId=" + turnId +
			", tick=" + tick +
			", action=" + action +
			"}";
	}

}
