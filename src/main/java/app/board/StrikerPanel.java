/*
 * Draws a striker panel sprite centred at x 540, at y 1590 when kind is 1 and 330 otherwise.
 * Alongside it sit a sliding panel body and a striker actor, placed 295 below the panel centre for
 * kind 1 and 295 above it otherwise. Moving the panel sends the same x to both children, and each
 * addElapsed pulls the actor's x to the body's centre x, so the two stay lined up. draw applies
 * both children's interpolated positions before drawing them.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import app.game.config.Colors;
import app.striker.InterpolatingStriker;
import app.striker.StrikerActor;
import app.assets.AtlasAssets;
import game.body.BodySprite;
import shooting.Shooter;

public class StrikerPanel extends BodySprite implements Disposable {

    /**
     * Set only by reset, to 0, and by setState; nothing here reads it except getState.
     */
    private byte state;
    private final byte side;
    private final Vector2 origin;

    private final InterpolatingStriker panelBody;
    private final StrikerActor strikerActor;

    public StrikerPanel(com.badlogic.gdx.graphics.Camera color, byte kind) {
        super(AtlasAssets.drawableAtlas.findRegion("strikerPanel"), 0.5, 0.5,
                540,
                (kind == 1) ? 1590 : 330
        );
        this.side = kind;
        // Taken once, after super has placed the sprite, so resetPosition always sends the panel
        // body back to this x.
        this.origin = new Vector2((float) getCenterX(), (float) getCenterY());

        this.panelBody = new InterpolatingStriker(origin.x, origin.y);
        this.strikerActor = new StrikerActor(
                kind, color,
                origin.x,
                (kind == 1) ? origin.y - 295 : origin.y + 295);
        // Leaves state at 0, the body aiming at origin.x and half-white, and the striker actor
        // with rendering and aim both off.
        reset();
    }

    private void applyInterpolatedPositions() {
        panelBody.applyInterpolated();
        strikerActor.applyInterpolated();
    }

    @Override
    public void addElapsed(double dt) {
        super.addElapsed(dt);
        strikerActor.addElapsed(dt);
        // Runs after the actor's own update, so the actor's x ends each tick on the panel body's
        // centre x.
        strikerActor.moveX((float) panelBody.getCenterX());
    }

    @Override
    public void dispose() {
        strikerActor.dispose();
    }

    public boolean containsActor(BodySprite sprite) {
        return this.strikerActor.collidesWith(sprite);
    }

    public Shooter getSprite() {
        return this.strikerActor.getKicker();
    }

    public float getStrikerX() {
        return (float) this.strikerActor.getCenterX();
    }

    public float getStrikerY() {
        return (float) this.strikerActor.getCenterY();
    }

    public byte getSide() {
        return side;
    }

    public byte getState() {
        return this.state;
    }

    public float getBaseY() {
        return (float) strikerActor.getCenterY();
    }

    /**
     * Both children get the same x; moveTo interpolates toward it, while moveBody snaps to it at
     * once.
     */
    public void moveTo(float newX) {
        panelBody.interpolate(newX);
        strikerActor.interpolateKicker(newX);
    }

    public boolean containsPoint(float x, float y) {
        return this.panelBody.containsPoint(x, y);
    }

    public void setPanelX(int targetX) {
        panelBody.setTargetX(targetX);
    }

    public void reset() {
        state = 0;
        resetPosition();

        setBodyHighlight(false);
        setLocked(false);
    }

    public void resetPosition() {
        // The cast truncates origin.x because setPanelX takes an int; 540 stays 540.
        setPanelX((int) origin.x);
    }

    public void setHighlight(boolean on) {
        setColor(on ? Colors.white : Colors.whiteHalf);

        this.strikerActor.setHighlighted(on);
        panelBody.setColor(on ? Colors.white : Colors.whiteHalf);
    }

    public void setTint(boolean on) {
        strikerActor.setColor(on ? Color.RED : Color.WHITE);
    }

    public void setInputEnabled(boolean enabled) {
        panelBody.setInterpolating(enabled);
        strikerActor.setKickerActive(enabled);
    }

    public void moveBody(int newX) {
        panelBody.snapTo(newX);
        strikerActor.moveX(newX);
    }

    public void setState(byte state) {
        this.state = state;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);

        // Interpolated positions are applied before drawing, and panelBody is drawn last, so it
        // lies over the striker actor.
        applyInterpolatedPositions();
        strikerActor.draw(batch);
        panelBody.draw(batch);
    }

    public void setBodyHighlight(boolean on) {
        panelBody.setColor(on ? Colors.white : Colors.whiteHalf);
    }

    public void setStrikerActive(boolean on) {
        strikerActor.setAimVisible(on);
    }

    /**
     * One flag drives both rendering and aim visibility, so locked set to true shows the striker
     * actor and its aim.
     */
    public void setLocked(boolean locked) {
        strikerActor.setRendered(locked);
        strikerActor.setAimVisible(locked);
    }

    public void shoot() {
        // Records the panel body's base before resetting the actor's kick.
        panelBody.captureBase();
        strikerActor.resetKick();
    }

    public void drawStriker(com.badlogic.gdx.graphics.Camera color) {
        strikerActor.setKickerColor(color);
    }
}
