/*
 * Holds four public final fields that the constructor sets once: the kind of object that moves
 * (puck or striker), its texture, the start position as a Vector2 and the target as a Coordinate.
 * toString prints all four.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.entity.pojo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import app.ralsatra.Coordinate;

public class MovingObject {
    public final Type type;
    public final TextureRegion texture;
    public final Vector2 fromPosition;
    public final Coordinate toPosition;

    public MovingObject(Type type, TextureRegion texture, Vector2 fromPosition, Coordinate toPosition) {
        this.type = type;
        this.texture = texture;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public String toString() {
        return "MovingObject{" +
                "type=" + type +
                ", texture=" + texture +
                ", fromPosition=" + fromPosition +
                ", toPosition=" + toPosition +
                '}';
    }

    public enum Type {
        PUCK,
        STRIKER
    }
}
