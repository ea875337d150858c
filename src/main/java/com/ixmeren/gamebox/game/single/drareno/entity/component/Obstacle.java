/*
 * Sets the shared contract that lets the game draw, update, reset and collide every drareno
 * obstacle the same way, each reporting one Type tag.
 */
package com.ixmeren.gamebox.game.single.drareno.entity.component;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Common contract for drareno obstacles. Ball.collidesWith tests its own bounds against
 * getBounds.
 */
public interface Obstacle {

    enum Type {
        COLOR_SWITCHER, STAR_POINT, WINNING_POINT,
        SINGLE_CIRCLE, DOUBLE_CIRCLE, TRIPLE_CIRCLE, TWO_CIRCLE, TWO_DOUBLE_CIRCLE,
        SINGLE_CROSS, TWO_CROSS
    }

    void draw(Batch batch);

    void update(float delta);

    Rectangle getBounds();

    byte checkCollision(Rectangle rect);

    Type getType();

    boolean isPassed();

    void reset();

    void onHit();
}
