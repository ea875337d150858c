/*
 * Extends the number-0 ball with a highlight effect sprite and a Shooter cue, both of which follow
 * the ball's physics position. Each update call first runs the base ball step. It then advances
 * the effect's endless tween and moves the effect and cue to the physics position scaled by 100,
 * so drawEffect and drawCue show them at the latest spot only after update has run. The effect
 * starts hidden until setBallType shows it.
 */
package app.game.scene;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.assets.AtlasAssets;
import game.body.BodySprite;
import aurelienribon.tweenengine.equations.Linear;
import com.nordebex.client.physics2d.dynamic.World;
import shooting.Shooter;
import shooting.ShootingForce;
import app.game.config.Colors;

public class AimingBall extends Ball2 {

    private final BodySprite effect;
    private byte ballType;
    private final Shooter cue;
    /**
     * Private tween manager, so the effect's spin advances only by the dt passed to update.
     */
    private final aurelienribon.tweenengine.TweenManager tweenManager = new aurelienribon.tweenengine.TweenManager();

    public AimingBall(World gameContext, com.badlogic.gdx.graphics.Camera camera, float x, float y, short groupIndex) {
        super(gameContext, (byte) 0, x, y, groupIndex);
        effect = new BodySprite(AtlasAssets.drawableAtlas.findRegion("ftbal_blue_effect"), 0.5, 0.5, x, y);
        effect.setRendered(false);
        // spins the effect endlessly
        final aurelienribon.tweenengine.Tween tweenStage = aurelienribon.tweenengine.Tween.to(effect, 4, 3F).ease(Linear.INOUT).target(360F).repeat(-1, 0F);
        // Each spin cycle lasts 3 seconds, with no pause between repeats.
        tweenStage.start(tweenManager);
        cue = new Shooter(camera, new Shooter.ShooterConfiguration(2.2f, 200f, 50f, true, false).setDisplayedArrow(false).setDisplayedCircle(false).setAimingBackSprite(AtlasAssets.drawableAtlas.findRegion("bi_cue")).setAimingBackSpriteRange(10).setDotScale(0.1f), 540f, 960f);
    }

    @Override
    public void setHighlighted(boolean val) {
        super.setHighlighted(val);
        // The effect fades to the half colour together with the half opacity that the base class
        // gives the ball.
        this.effect.setColor(val ? Colors.white : Colors.whiteHalf);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        this.tweenManager.update(dt);
        this.effect.setPosition((float) (physicsModel.getX() * 100), (float) (physicsModel.getY() * 100));
        this.cue.addElapsed(dt);
        this.cue.setPosition((float) (physicsModel.getX() * 100), (float) (physicsModel.getY() * 100));
    }

    /**
     * setPosition zeroes the velocity, so the force's velocity must be applied after it; in the
     * reverse order the ball would be left standing still.
     */
    public void applyTransform(ShootingForce force) {
        setPosition(force.getX(), force.getY());
        this.physicsModel.setLinearVelocity(force.getForceX(), force.getForceY());
    }

    public void drawEffect(Batch batch) {
        this.effect.draw(batch);
    }

    public void drawCue(Batch batch) {
        this.cue.render(batch);
    }

    public void hideCue() {
        this.cue.applyShot();
    }

    public Shooter getCue() {
        return this.cue;
    }

    public void hideEffect() {
        this.effect.setRendered(false);
    }

    @Override
    public void dispose() {
        super.dispose();
        this.cue.dispose();
    }

    public void setCuePower(float value) {
        this.cue.update(value);
    }

    public void setCueVisible(boolean z) {
        this.cue.setEnabled(z);
    }

    /**
     * Only 1 and 2 change the effect region; any other value keeps the current region but still
     * stores the type and applies the visibility flag.
     */
    public void setBallType(byte b, boolean z) {
        this.ballType = b;
        if (b == 1) this.effect.setRegion(AtlasAssets.drawableAtlas.findRegion("ftbal_blue_effect"));
        else if (b == 2) this.effect.setRegion(AtlasAssets.drawableAtlas.findRegion("ftbal_red_effect"));
        this.effect.setRendered(z);
    }

    public void clearAim() {
        this.cue.saveState();
    }
}
