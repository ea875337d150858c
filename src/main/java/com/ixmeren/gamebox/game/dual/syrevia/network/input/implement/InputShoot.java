/*
 * SyreVia input with action code 2 that carries a position and a force vector, each as two shorts.
 * The constructor sets only tick, player and puck, so the four public fields stay 0 until the
 * sender assigns them.
 */
package com.ixmeren.gamebox.game.dual.syrevia.network.input.implement;

import com.ixmeren.gamebox.game.dual.syrevia.network.input.SyreViaInput;

import java.util.Objects;

public final class InputShoot extends SyreViaInput {
    private static final long serialVersionUID = -2455772907191479348L;

    /**
     * Each of the four values is a short, limited to -32768 to 32767.
     */
    public short positionX;
    public short positionY;
    public short forceX;
    public short forceY;

    public InputShoot(long tick, byte player, byte puck) {
        super(tick, player, puck, (byte) 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputShoot)) return false;
        if (!super.equals(o)) return false;
        InputShoot that = (InputShoot) o;
        // Position and force are compared only after the inherited player, puck and AbstractInput
        // checks pass.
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
                "player=" + player +
                ", puck=" + puck +
                ", positionX=" + positionX +
                ", positionY=" + positionY +
                ", forceX=" + forceX +
                ", forceY=" + forceY +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
