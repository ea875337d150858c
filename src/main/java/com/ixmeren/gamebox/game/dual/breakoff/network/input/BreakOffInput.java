/*
 * Base for break-off messages, which carry no turn id, unlike the billiard inputs. It adds the
 * player byte to AbstractInput's tick and action and includes that byte in equals and hashCode, so
 * subclasses can extend both.
 */
package com.ixmeren.gamebox.game.dual.breakoff.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.util.Objects;

public abstract class BreakOffInput extends AbstractInput {

	private static final long serialVersionUID = -6044152210218883914L;

	public byte player;

	public BreakOffInput(long tick, byte player, byte action) {
		super(tick, action);
		this.player = player;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof BreakOffInput == false)
			return false;
		if (false == super.equals(o))
			return false;
		BreakOffInput that = (BreakOffInput) o;
		if (player != that.player)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), player);
	}

}
