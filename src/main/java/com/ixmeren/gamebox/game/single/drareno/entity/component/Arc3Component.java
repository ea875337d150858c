/*
 * Places 11 colored ball sprites along an arc and turns them around the arc's center. The sector
 * sets both the starting angle and the color type, and animate turns the arc by speed degrees per
 * second of delta.
 */
package com.ixmeren.gamebox.game.single.drareno.entity.component;

import app.assets.AtlasAssets;
import app.game.entity.EntityContainer;
import palette.GameConfig;

import com.badlogic.gdx.math.Vector2;

import game.body.BodySprite;

public class Arc3Component extends EntityContainer {

    public enum Sector {
        ONE, TWO, THREE
    }

    private final int radius;
    private final int speed;

    private final float centerX, centerY;
    private int startAngle;

    private float angle;

    public Arc3Component(Sector sector, int radius, int speed, float arcX, float arcY) {
        this.radius = radius;
        this.speed = speed;

        // Offset by half the ball size so balls are centered on the arc
        centerX = arcX - 11.5f;
        centerY = arcY - 11.5f;

        switch (sector) {
            case ONE:
                startAngle = 240;
                type = 1;
                break;
            case TWO:
                startAngle = 120;
                type = 3;
                break;
            case THREE:
                startAngle = 0;
                type = 2;
                break;
        }

        for (int i = 0; i < 11; i++) {
            BodySprite ball = new BodySprite(
                    AtlasAssets.drawableAtlas.findRegion("cjump_ball"),
                    0.5, 0.5);
            ball.setColor(GameConfig.colorOf(type));
            ball.setSize(23f, 23f);

            // Balls sit 11 degrees apart starting from minus startAngle, so sector TWO covers -120
            // to -10 degrees, a 110 degree span.
            Vector2 circlePoint = pointOnCircle(i * 11 - startAngle, radius, centerX, centerY);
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
     * The total angle accumulates and every position is recomputed from it, not nudged step by
     * step. Indexes 0 to 10 assume entities holds just these balls in creation order.
     */
    public void rotate(float degrees) {
        angle += degrees;

        for (int i = 0; i < 11; i++) {
            Vector2 circlePoint = pointOnCircle(i * 11 - startAngle + angle, radius, centerX, centerY);
            entities.get(i).setOriginBasedPosition(circlePoint.x, circlePoint.y);
        }
    }

    public void animate(float delta) {
        // Example: speed 90 with delta 0.02 turns the arc by 1.8 degrees.
        rotate(delta * speed);
    }

}
