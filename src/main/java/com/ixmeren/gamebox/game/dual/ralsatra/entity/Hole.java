/*
 * Builds one of four fixed pockets on the board. The constructor maps a Position to hard-coded
 * integer coordinates, keeps them both as ints and as a Vector2, and registers a static circular
 * ObjectModel at that point in the given World. That body carries a BodyOwner that points back to
 * the hole, and it is not stored, so afterwards the hole exposes only its coordinates.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.entity;

import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import com.nordebex.client.game.physics.BodyOwner;

import com.nordebex.client.physics2d.dynamic.World;

public class Hole {
    private final Position position;
    private final Vector2 center;
    private int x;
    private int y;

    public Hole(World gameContext, Position position) {
        this.position = position;
        var owner = new BodyOwner<>(this);
        // Left holes share x 93 and right holes share x 987; top holes share y 1410 and bottom
        // holes share y 513. A null position throws here, and a constant with no case would leave
        // x and y at 0.
        switch (position) {
            case TOP_LEFT -> {
                x = 93;
                y = 1410;
            }
            case TOP_RIGHT -> {
                x = 987;
                y = 1410;
            }
            case BOTTOM_LEFT -> {
                x = 93;
                y = 513;
            }
            case BOTTOM_RIGHT -> {
                x = 987;
                y = 513;
            }
        }
        center = new Vector2(x, y);
        new ObjectModel(gameContext, ObjectModel.ModelMoveType.STATIC, ObjectModel.ModelShape.CIRCLE,
                new Vector2(), new Vector2(), 10f, new Vec2(x, y),
                0.0f, 0.0f, 0.0f, 1f, (short) 22, (short) -1, owner)
                .setFixedRotation(true);
    }

    /**
     * Returns the stored vector itself, so a caller that changes it changes what every later
     * caller sees.
     */
    public Vector2 getCenter() {
        return center;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Hole{" +
                "position=" + position +
                ", x=" + x +
                ", y=" + y +
                '}';
    }

    public enum Position {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }
}
