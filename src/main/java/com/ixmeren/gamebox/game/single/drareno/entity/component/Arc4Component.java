/*
 * Places 9 colored ball sprites along an arc and turns them around the arc's center. Each of the
 * four sectors sets a starting angle and a color type, and animate turns the arc by speed degrees
 * per second of delta.
 */
package com.ixmeren.gamebox.game.single.drareno.entity.component;

import app.assets.AtlasAssets;
import app.game.entity.EntityContainer;
import palette.GameConfig;

import com.badlogic.gdx.math.Vector2;

import game.body.BodySprite;

public class Arc4Component extends EntityContainer {

    public enum Sector {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private final int radius;
    private final int speed;

    private final float centerX, centerY;
    private int startAngle;

    private float angle;

    public Arc4Component(Sector sector, int radius, int speed, float arcX, float arcY) {
        this.radius = radius;
        this.speed = speed;

        // Offset by half the ball size so balls are centered on the arc
        centerX = arcX - 11.5f;
        centerY = arcY - 11.5f;

        switch (sector) {
            case TOP_LEFT:
                startAngle = 270;
                type = 1;
                break;
            case TOP_RIGHT:
                startAngle = 0;
                type = 4;
                break;
            case BOTTOM_LEFT:
                startAngle = 180;
                type = 3;
                break;
            case BOTTOM_RIGHT:
                startAngle = 90;
                type = 2;
                break;
        }

        for (int i = 0; i < 9; i++) {
            BodySprite ball = new BodySprite(
                    AtlasAssets.drawableAtlas.findRegion("cjump_ball"),
                    0.5, 0.5);
            ball.setColor(GameConfig.colorOf(type));
            ball.setSize(23f, 23f);

            // Balls sit 9 degrees apart starting from minus startAngle, so TOP_LEFT covers -270 to
            // -198 degrees and BOTTOM_RIGHT covers -90 to -18, each a 72 degree span.
            Vector2 circlePoint = pointOnCircle(i * 9 - startAngle, radius, centerX, centerY);
            ball.setOriginBasedPosition(circlePoint.x, circlePoint.y);

            entities.add(ball);
        }
    }

    private Vector2 pointOnCircle(float angle, float radius, float centerX, float centerY) {
        float radian = (float) Math.toRadians(angle);
        float x = (float) (Math.cos(radian) * radius + centerX);
        float y = (float) (Math.sin(radian) * radius + centerY);
        return new Vector2(x, y);
    }

    /**
     * The total angle accumulates and every position is recomputed from it. Indexes 0 to 8 assume
     * entities holds just these nine balls in creation order.
     */
    public void rotate(float degrees) {
        angle += degrees;

        for (int i = 0; i < 9; i++) {
            Vector2 circlePoint = pointOnCircle(i * 9 - startAngle + angle, radius, centerX, centerY);
            entities.get(i).setOriginBasedPosition(circlePoint.x, circlePoint.y);
        }
    }

    public void animate(float delta) {
        // Example: speed 45 with delta 0.04 turns the arc by 1.8 degrees.
        rotate(delta * speed);
    }

}
