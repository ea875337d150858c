/*
 * Aim update for a billiard turn, built with action code 1. The constructor leaves degrees and
 * length at zero, so the caller fills them in afterwards.
 */
package com.ixmeren.gamebox.game.dual.billiard.network.input.implement;

import com.ixmeren.gamebox.game.dual.billiard.network.input.BilliardInput;

import java.util.Objects;

public class InputAim extends BilliardInput {

	private static final long serialVersionUID = -6581214260595330315L;

	public short degrees;
	public short length;

	public InputAim(long tick, byte player, short turnId) {
		super(tick, player, (byte) 1, turnId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof InputAim == false)
			return false;
		// BilliardInput's checks run first, so two aims match only when player and base fields
		// agree before degrees and length are compared.
		if (false == super.equals(o))
			return false;
		InputAim input = (InputAim) o;
		if (degrees != input.degrees)
			return false;
		if (length != input.length)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), degrees, length);
	}

	@Override
	public String toString() {
		return "InputAim{" +
			"degrees=" + degrees +
			", length=" + length +
			", player=" + player +
			", turnId=" + turnId +
			", tick=" + tick +
			", action=" + action +
			"}";
	}

}
