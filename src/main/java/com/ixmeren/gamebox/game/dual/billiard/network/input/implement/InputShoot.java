/*
 * Shot message with action code 2, carrying a start position and a force vector as shorts. All
 * four values start at zero and are set on the public fields after construction.
 */
package com.ixmeren.gamebox.game.dual.billiard.network.input.implement;

import com.ixmeren.gamebox.game.dual.billiard.network.input.BilliardInput;

import java.util.Objects;

public class InputShoot extends BilliardInput {

	private static final long serialVersionUID = 8036743322628855141L;

	/**
	 * A short holds -32768 to 32767, so an int cast into any of these fields wraps; for example,
	 * 40000 becomes -25536.
	 */
	public short positionX;
	public short positionY;
	public short forceX;
	public short forceY;

	public InputShoot(long tick, byte player, short turnId) {
		super(tick, player, (byte) 2, turnId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof InputShoot == false)
			return false;
		if (false == super.equals(o))
			return false;
		InputShoot input = (InputShoot) o;
		if (positionX != input.positionX)
			return false;
		if (positionY != input.positionY)
			return false;
		if (forceX != input.forceX)
			return false;
		if (forceY != input.forceY)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The hash covers the base hash plus exactly the four fields that equals compares.
		return Objects.hash(super.hashCode(), positionX, positionY, forceX, forceY);
	}

	@Override
	public String toString() {
		return "InputShoot{" +
			"positionX=" + positionX +
			", positionY=" + positionY +
			", forceX=" + forceX +
			", forceY=" + forceY +
			", player=" + player +
			", turnId=" + turnId +
			", tick=" + tick +
			", action=" + action +
			"}";
	}

}
