/*
 * Marks a rejected shot with action code 6 and carries no extra fields. It does not override
 * equals or hashCode, so BilliardInput's versions compare the player and base fields.
 */
package com.ixmeren.gamebox.game.dual.billiard.network.input.implement;

import com.ixmeren.gamebox.game.dual.billiard.network.input.BilliardInput;

public class InputInvalidShoot extends BilliardInput {

	private static final long serialVersionUID = -8511231451495810617L;

	public InputInvalidShoot(long tick, byte player, short turnId) {
		super(tick, player, (byte) 6, turnId);
	}

	@Override
	public String toString() {
		return "InputInvalidShoot{" +
			"player=" + player +
			", turnId=" + turnId +
			", tick=" + tick +
			", action=" + action +
			"}";
	}

}
