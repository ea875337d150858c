/*
 * Lays 7 colored ball sprites along a ray from a fixed point and swings that ray around the point.
 * The sector sets the starting direction and color type, and animate turns the ray by speed
 * degrees per second of delta.
 */
package com.ixmeren.gamebox.game.single.drareno.entity.component;

import app.assets.AtlasAssets;
import app.game.entity.EntityContainer;
import palette.GameConfig;

import com.badlogic.gdx.math.Vector2;

import game.body.BodySprite;

public class LineComponent extends EntityContainer {

    public enum Sector {
        TOP, LEFT, BOTTOM, RIGHT
    }

    private final int speed;
    private int startAngle;
    private float angle;
    private final float startX, startY;

    public LineComponent(Sector sector, int speed, float lineX, float lineY) {
        this.speed = speed;

        startX = lineX;
        startY = lineY;

        switch (sector) {
            case TOP:
                startAngle = 270;
                type = 1;
                break;
            case LEFT:
                startAngle = 180;
                type = 3;
                break;
            case BOTTOM:
                startAngle = 90;
                type = 2;
                break;
            case RIGHT:
                startAngle = 0;
                type = 4;
                break;
        }

        // Balls are spaced evenly along a ray from the start point
        for (int i = 0; i < 7; i++) {
            BodySprite ball = new BodySprite(
                    AtlasAssets.drawableAtlas.findRegion("cjump_ball"),
                    0.5, 0.5);
            ball.setColor(GameConfig.colorOf(type));
            ball.setSize(23f, 23f);

            // Distances are 0, 50 and so on up to 300, so RIGHT runs from (lineX, lineY) to 300
            // units right of it; unlike the arc components, no half-ball offset is applied.
            Vector2 p = pointAt(startAngle, i * 50, lineX, lineY);
            ball.setOriginBasedPosition(p.x, p.y);

            entities.add(ball);
        }
    }

    private Vector2 pointAt(float angle, float distance, float centerX, float centerY) {
        float radian = (float) Math.toRadians(angle);
        float x = (float) (Math.cos(radian) * distance + centerX);
        float y = (float) (Math.sin(radian) * distance + centerY);
        return new Vector2(x, y);
    }

    /**
     * Adds degrees to the ray's angle and recomputes every ball from the total. The first ball, at
     * distance 0, stays on the start point while the last sweeps a circle of radius 300.
     */
    public void move(float degrees) {
        angle += degrees;

        for (int i = 0; i < 7; i++) {
            Vector2 p = pointAt(startAngle + angle, i * 50, startX, startY);
            entities.get(i).setOriginBasedPosition(p.x, p.y);
        }
    }

    public void animate(float delta) {
        move(delta * speed);
    }

}
