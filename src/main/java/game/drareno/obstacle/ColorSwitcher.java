/*
 * Collectible obstacle carrying a color id. It reports overlap with the player's bounds, and
 * isPassed returns true once onHit has been called. Its update does nothing.
 */
package game.drareno.obstacle;

import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import app.assets.AtlasAssets;
import game.body.BodySprite;

public class ColorSwitcher extends BodySprite implements Obstacle
{
    private boolean collided;
    /**
     * Fixed at construction and read through getColorId.
     */
    private final byte color;

    public ColorSwitcher(byte color, float x, float y)
    {
        super(AtlasAssets.drawableAtlas.findRegion("cjump_switcher"), 0.5f, 0.5f, x, y);

        this.color = color;
    }

    public byte getColorId()
    {
        return color;
    }

    @Override
    public byte checkCollision(Rectangle playerBounds)
    {
        // Overlap test against the sprite's bounding rectangle, returned as a byte: 1 when the
        // rectangles overlap, 0 otherwise.
        return (byte) (getBoundingRectangle().overlaps(playerBounds) ? 1 : 0);
    }

    @Override
    public Type getType()
    {
        return Type.COLOR_SWITCHER;
    }

    @Override
    public Rectangle getBounds()
    {
        return getBoundingRectangle();
    }

    @Override
    public void update(float delta) {}

    @Override
    public boolean isPassed() {
        return collided;
    }

    @Override
    public void reset() {
        // Only passes false to setRendered; the collided flag keeps its value.
        setRendered(false);
    }

    @Override
    public void onHit() {
        collided = true;
    }

    @Override
    public String toString()
    {
        return "ColorSwitcher{" +
                "color=" + color +
                ", collided=" + collided +
                '}';
    }
}
