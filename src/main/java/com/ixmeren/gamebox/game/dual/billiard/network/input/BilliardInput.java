/*
 * Base for billiard turn messages. It adds the sending player's byte to the tick, action code and
 * turn id kept by AbstractTurnBasedInput, and folds that player into equality and hashing, so
 * subclasses only need to compare their own fields after calling super.
 */
package com.ixmeren.gamebox.game.dual.billiard.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTurnBasedInput;

import java.util.Objects;

public abstract class BilliardInput extends AbstractTurnBasedInput {

	private static final long serialVersionUID = 6071882820271104843L;

	public byte player; 

	public BilliardInput(long tick, byte player, byte action, short turnId) {
		super(tick, action, turnId);
		this.player = player;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof BilliardInput == false)
			return false;
		if (false == super.equals(o))
			return false;
		BilliardInput input = (BilliardInput) o;
		if (player != input.player)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), player);
	}

}
