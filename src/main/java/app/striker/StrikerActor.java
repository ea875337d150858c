/*
 * A striker sprite that owns a Shooter and a spinning aim-tool sprite and keeps both attached to
 * itself. addElapsed forwards elapsed time to the kicker, the aim tool and the tween manager, and
 * moves the kicker to the striker's centre. applyInterpolated and interpolateKicker hand
 * interpolation over to the kicker. The aim tool starts hidden and is shown through setAimVisible.
 * draw layers the kicker first, then the aim tool, then the striker on top.
 */
package app.striker;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Disposable;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import aurelienribon.tweenengine.equations.Linear;
import game.body.BodySprite;
import shooting.Shooter;

public class StrikerActor extends BodySprite implements Disposable {
    private final Shooter kicker;
    private final BodySprite aimTool;
    private final TweenManager tweenManager;

    public StrikerActor(byte team, com.badlogic.gdx.graphics.Camera kickerColor, float posX, float posY) {
        super(AtlasAssets.drawableAtlas.findRegion("striker"), 0.5, .50, posX, posY);

        var shooterConfig = new Shooter.ShooterConfiguration(1.8f, 200f, 70f, true, false);
        kicker = new Shooter(kickerColor, shooterConfig, posX, posY);

        // Team 1 gets the blue aim tool; any other team gets the red one.
        var ds = AtlasAssets.drawableAtlas.findRegion(team == 1 ? "aimToolBlue" : "aimToolRed");
        aimTool = new BodySprite(ds, 0.50, 0.50, posX, posY);
        tweenManager = new TweenManager();
        // Tween type 4 on the aim tool runs to 360 over 2 seconds and repeats endlessly with no
        // delay. It advances only when addElapsed updates the manager.
        var tween = Tween.to(aimTool, 4,2f).repeat(-1, 0f)
                .ease(Linear.INOUT)
                .target(360f);
        tween.start(tweenManager);

        setAimVisible(false);
    }

    @Override
    public void addElapsed(double elapsed) {
        super.addElapsed(elapsed);
        kicker.addElapsed(elapsed);
        // Moving the kicker after its own elapsed update keeps it on the striker's current centre.
        kicker.setPosition((float) getCenterX(), (float) getCenterY());
        aimTool.addElapsed(elapsed);
        tweenManager.update((float) elapsed);
    }

    /**
     * Only the kicker's shot is applied here; the base sprite's interpolation is not called.
     */
    @Override
    public void applyInterpolated() {
        kicker.applyShot();
    }

    @Override
    public void dispose() {
        kicker.dispose();
    }

    public boolean collidesWith(BodySprite other) {
        return getBoundingRectangle().overlaps(other.getBoundingRectangle());
    }

    public Shooter getKicker() {
        return kicker;
    }

    public void interpolateKicker(float alpha) {
        kicker.update(alpha);
    }

    public void setHighlighted(boolean highlighted) {
        setColor(highlighted ? Colors.white : Colors.whiteHalf);
        aimTool.setColor(highlighted ? Colors.white : Colors.whiteHalf);
    }

    public void setKickerActive(boolean active) {
        kicker.setEnabled(active);
    }

    public void setAimVisible(boolean visible) {
        aimTool.setRendered(visible);
    }

    public void resetKick() {
        kicker.saveState();
    }

    public void setKickerColor(com.badlogic.gdx.graphics.Camera color) {
        kicker.setCamera(color);
    }

    public void moveX(float posX) {
        // Mended: setPosition placed the corner at the centre, so each tick moved the striker up by
        // half its height, off the board; setCenter keeps the centre's Y as the comment says.
        setCenter(posX, (float) getCenterY());
        // The aim tool follows the same X and keeps its own centre Y.
        aimTool.setCenter(posX, (float) aimTool.getCenterY());
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        kicker.render(batch);
        aimTool.draw(batch);
        super.draw(batch);
    }
}
