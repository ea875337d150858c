/*
 * Action 1 input carrying a shot's force as two public shorts. They are set after construction and
 * compared, together with the inherited fields, in equals and hashCode.
 */
package com.ixmeren.gamebox.game.dual.lorberia.network.input.implement;

import com.ixmeren.gamebox.game.dual.lorberia.network.input.LorbeRiaInput;

import java.util.Objects;

public final class InputShoot extends LorbeRiaInput {

    private static final long serialVersionUID = -5517778430828371651L;

    /**
     * Short range is -32768 to 32767. A larger value cast into these fields wraps.
     */
    public short forceX;
    public short forceY;

    public InputShoot(long tick, byte player) {
        super(tick, player, (byte) 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof InputShoot))
            return false;
        if (!super.equals(obj))
            return false;
        InputShoot other = (InputShoot) obj;
        // Two shots are equal only when both force components and all inherited fields match.
        return forceX == other.forceX && forceY == other.forceY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), forceX, forceY);
    }

    @Override
    public String toString() {
        return "InputShoot{" +
                "player=" + player +
                ", forceX=" + forceX +
                ", forceY=" + forceY +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
