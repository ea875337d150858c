/*
 * Draws two SlingTrails spanning x 170 to 936, one at y 337 and one 9 below the flipped position
 * of 337, each tied to a mutable position vector that starts at x 540. The setters overwrite a
 * vector and call aimTo with it, while the reset methods restore only y to its origin and call
 * animateTo, leaving x as last set. The top trail is drawn before the bottom one.
 */
package app.syrevia;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.board4.SlingTrail;
import app.util2.ScreenCoords;

public final class RailGroup extends Group {
    private static final Vector2 BOTTOM_RAIL_ORIGIN = new Vector2(540.0f, 337.0f);
    private static final Vector2 TOP_RAIL_ORIGIN = new Vector2(540.0f, ScreenCoords.toFlippedY(337) - 9.0f);
    private final SlingTrail bottomRail;
    private final Vector2 bottomRailPosition;
    private final SlingTrail topRail;
    private final Vector2 topRailPosition;

    public RailGroup() {
        setSize(1080.0f, 1920.0f);
        // Copies, so mutating the positions never alters the static origins the resets read back.
        this.bottomRailPosition = new Vector2(BOTTOM_RAIL_ORIGIN);
        this.topRailPosition = new Vector2(TOP_RAIL_ORIGIN);
        this.bottomRail = new SlingTrail(new Vector2(170.0f, BOTTOM_RAIL_ORIGIN.y), new Vector2(936.0f, BOTTOM_RAIL_ORIGIN.y), this.bottomRailPosition);
        // The trail receives the position vector itself, which the setters and resets later
        // mutate.
        this.topRail = new SlingTrail(new Vector2(170.0f, TOP_RAIL_ORIGIN.y), new Vector2(936.0f, TOP_RAIL_ORIGIN.y), this.topRailPosition);
    }

    @Override
    public void draw(Batch batch, float f) {
        super.draw(batch, f);
        this.topRail.draw(batch);
        this.bottomRail.draw(batch);
    }

    public void setBottomRailPosition(float f, float f2) {
        this.bottomRailPosition.set(f, f2);
        this.bottomRail.aimTo(this.bottomRailPosition);
    }

    public void resetRails() {
        resetTopRail();
        resetBottomRail();
    }

    public void resetBottomRail() {
        // Only y is restored, so a reset keeps the x last given to setBottomRailPosition.
        this.bottomRailPosition.y = BOTTOM_RAIL_ORIGIN.y;
        this.bottomRail.animateTo(this.bottomRailPosition);
    }

    public void resetTopRail() {
        this.topRailPosition.y = TOP_RAIL_ORIGIN.y;
        this.topRail.animateTo(this.topRailPosition);
    }

    public void setRailsEnabled(boolean z) {
        this.topRail.setHighlighted(z);
        this.bottomRail.setHighlighted(z);
    }

    public void setTopRailPosition(float f, float f2) {
        this.topRailPosition.set(f, f2);
        this.topRail.aimTo(this.topRailPosition);
    }

    public void setRailsWidth(float f) {
        // The same value goes to both trails in one call.
        this.topRail.update(f);
        this.bottomRail.update(f);
    }
}
