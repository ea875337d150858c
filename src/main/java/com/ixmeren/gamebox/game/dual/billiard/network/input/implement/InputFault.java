/*
 * Fault message with action code 5, naming the next player and a list of RalvoNo values to return.
 * After construction nextTurn is zero and returnBalls is null until they are assigned.
 */
package com.ixmeren.gamebox.game.dual.billiard.network.input.implement;

import com.ixmeren.gamebox.game.dual.billiard.network.input.BilliardInput;

import java.util.List;
import java.util.Objects;

import ralvono.RalvoNo;

public class InputFault extends BilliardInput {

	private static final long serialVersionUID = -3719091134978280941L;

	public byte nextTurn;
	public List<RalvoNo> returnBalls;

	public InputFault(long tick, byte player, short turnId) {
		super(tick, player, (byte) 5, turnId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof InputFault == false)
			return false;
		if (false == super.equals(o))
			return false;
		InputFault input = (InputFault) o;
		if (nextTurn != input.nextTurn)
			return false;
		// Objects.equals makes two faults with null returnBalls compare equal, while non-null
		// lists are compared element by element, in order.
		if (!Objects.equals(returnBalls, input.returnBalls))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Objects.hash counts a null list as 0, so hashing stays consistent with the null handling
		// in equals.
		return Objects.hash(super.hashCode(), nextTurn, returnBalls);
	}

	@Override
	public String toString() {
		return "InputFault{" +
			"nextTurn=" + nextTurn +
			", returnBalls=" + returnBalls +
			", player=" + player +
			", turnId=" + turnId +
			", tick=" + tick +
			", action=" + action +
			"}";
	}
}
