/*
 * Score-bearing star obstacle, drawn with one of five randomly chosen atlas regions. The
 * constructor builds an Info record holding the score, the chosen region name and the spawn
 * position. The star reports overlap with the player through checkCollision and counts as passed
 * once onHit has been called.
 */
package game.drareno.obstacle;

import com.badlogic.gdx.math.Rectangle;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import app.assets.AtlasAssets;
import game.body.BodySprite;
import com.badlogic.gdx.math.MathUtils;

public class StarPoint extends BodySprite implements Obstacle
{
    private boolean collided;
    private final Info info;

    public StarPoint(int score, float x, float y)
    {
        // The pstar-1 region given here is replaced by assignRegion below once the random name is
        // known.
        super(AtlasAssets.drawableAtlas.findRegion("pstar-1"), 0.5f, 0.5f, x, y);

        // pick one of the five star textures at random
        info = new Info(score, "pstar-" + MathUtils.random(1, 5), x, y);

        // Looks the region up again by the stored name. MathUtils.random(1, 5) includes both ends,
        // so a draw of 3 gives pstar-3.
        assignRegion(AtlasAssets.drawableAtlas.findRegion(info.textureRegion));
    }

    public Info getInfo()
    {
        return info;
    }

    @Override
    public byte checkCollision(Rectangle playerBounds)
    {
        // Yields 1 when the bounding rectangle overlaps the player's, else 0.
        return (byte) (getBoundingRectangle().overlaps(playerBounds) ? 1 : 0);
    }

    @Override
    public Type getType()
    {
        return Type.STAR_POINT;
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
        setRendered(false);
    }

    @Override
    public void onHit() {
        collided = true;
    }



    // ----------------------------- CLASSES -----------------------------
    public static class Info
    {
        public int score;
        public String textureRegion;
        /**
         * Copied from the constructor arguments; nothing in this class updates them afterwards.
         */
        public float posX, posY;

        public Info(int score, String textureRegion, float x, float y)
        {
            this.score = score;
            this.textureRegion = textureRegion;

            this.posX = x;
            this.posY = y;
        }

        @Override
        public String toString()
        {
            return "Info{" +
                    "score=" + score +
                    ", textureRegion='" + textureRegion + '\'' +
                    ", x=" + posX +
                    ", y=" + posY +
                    '}';
        }
    }
}
