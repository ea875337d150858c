/*
 * Blocking piece placed on a circle around a fixed center by its angle in degrees. setDegrees
 * stores the angle, turns the sprite and moves it to 267 minus half its height from the center.
 * Collision with the ball is an overlap of axis-aligned bounding rectangles.
 */
package app.game3;

import com.badlogic.gdx.math.Vector2;

import app.assets.AtlasAssets;

import app.game.config.Colors;

import game.body.BodySprite;

public class BlackPiece extends BodySprite {

    private final float centerX, centerY;
    private final float radius;

    private int degrees;

    public BlackPiece(float x, float y) {
        super(AtlasAssets.drawableAtlas.findRegion("stb_black_piece"), 0.5, 0.5, x, y);
        setColor(Colors.whiteQuarter);
        this.centerX = x;
        this.centerY = y;
        this.radius  = getHeight() / 2f;
        setDegrees(0);
    }

    private Vector2 polarToCartesian(float degrees, float radius, float x, float y) {
        double rads = (float) Math.toRadians(degrees);
        double y2 = radius * Math.sin(rads) + y;
        double x2 = radius * Math.cos(rads) + x;
        return new Vector2((float) x2, (float) y2);
    }

    public boolean collidesWith(Ball2 ball) {
        return getBoundingRectangle().overlaps(ball.getBoundingRectangle());
    }

    public int getDegrees() {
        return degrees;
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        // At 90 degrees the rotation is 0 and the piece sits straight along +y from the center.
        setRotation(degrees -90);
        Vector2 pos = polarToCartesian(degrees, 267f - radius, centerX, centerY);
        setOriginBasedPosition(pos.x, pos.y);
    }
}
