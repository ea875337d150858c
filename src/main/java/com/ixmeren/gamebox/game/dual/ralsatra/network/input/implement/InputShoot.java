/*
 * A turn input with action code 3 that carries a shot as a position and a force, each split into x
 * and y shorts. All four values are added to equals and hashCode after the parent's, so two shots
 * that differ in any one of them are unequal.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

import java.util.Objects;

public class InputShoot extends RalsatraInput {
    private static final long serialVersionUID = 8077175658357663100L;

    public short positionX;
    public short positionY;
    /**
     * The force is stored as whole-number shorts, so a fractional force has to be converted before
     * it is assigned. All four fields start at 0 because the constructor does not set them.
     */
    public short forceX;
    public short forceY;

    public InputShoot(long tick, byte player, short turnId) {
        super(tick, player, (byte) 3, turnId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputShoot)) return false;
        if (!super.equals(o)) return false;
        InputShoot that = (InputShoot) o;
        return positionX == that.positionX &&
                positionY == that.positionY &&
                forceX == that.forceX &&
                forceY == that.forceY;
    }

    @Override
    public int hashCode() {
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
                '}';
    }
}
