/*
 * A gray sprite that, whenever its bounding rectangle overlaps a ball's, calls stand on that ball
 * with its own y position plus 38.
 */
package app.drareno.fx;

import com.ixmeren.gamebox.game.single.drareno.entity.Ball;
import com.ixmeren.gamebox.resource.TextureAssets;
import game.body.BodySprite;

public class BounceSprite extends BodySprite {
    public BounceSprite(float x, float y) {
        super(TextureAssets.buttonTexture, 0.5, 0.5, x, y);
        setColor(com.badlogic.gdx.graphics.Color.GRAY);
    }

    public void bounceBall(Ball ball) {
        if (getBoundingRectangle().overlaps(ball.getBoundingRectangle())) {
            ball.stand(getPosition().y + 38);
        }
    }
}
