/*
 * Base for groups of body sprites that share one byte type; subclasses fill the protected list,
 * and intersects and draw walk it in insertion order.
 */
package app.game.entity;

import com.badlogic.gdx.math.Rectangle;

import game.body.BodySprite;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityContainer {
    protected final List<BodySprite> entities = new ArrayList<>();
    protected byte type;

    public byte getType() {
        return this.type;
    }

    /**
     * Stops at the first sprite whose bounding rectangle overlaps; an empty list returns false.
     */
    public boolean intersects(Rectangle rectangle) {
        for (BodySprite bodySprite : this.entities) {
            if (bodySprite.getBoundingRectangle().overlaps(rectangle)) {
                return true;
            }
        }
        return false;
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        for (BodySprite bodySprite : this.entities) {
            bodySprite.draw(batch);
        }
    }
}
