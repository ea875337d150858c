/*
 * Shared constants for the block game: a gravity vector pointing down at 9.8, and three slot
 * positions on the row y = 333, spaced 360 apart around x = 540.
 */
package com.ixmeren.gamebox.game.single.block1010.configuration;

import com.badlogic.gdx.math.Vector2;

public class Block1010Configuration {
    public enum BlockType { BLOCK, SHADOW_BLOCK, EFFECT_BLOCK }

    public static final Vector2 GRAVITY = new Vector2(0.0f, -9.8f);

    public static final Vector2 SLOT_LEFT = new Vector2(180.0f, 333.0f);
    public static final Vector2 SLOT_CENTER = new Vector2(540.0f, 333.0f);
    public static final Vector2 SLOT_RIGHT = new Vector2(900.0f, 333.0f);
}
