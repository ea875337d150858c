/*
 * Builds one soccer piece as a sprite that is tied to a dynamic circle body, a looping effect
 * sprite and a Shooter, and keeps all three together. Each frame, addElapsed advances the effect
 * tween and moves the effect and the shooter onto the sprite's center. update(u) interpolates the
 * sprite from the body. restoreState, saveState and resetPosition move state between the body and
 * the sprite. setTeamId should run before the piece is drawn, so that the effect gets its team's
 * region.
 */
package com.ixmeren.gamebox.game.dual.soccer.entity;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import app.assets.AtlasAssets;
import com.nordebex.client.physics2d.dynamic.World;
import game.body.BodySprite;
import app.game.config.Colors;
import com.nordebex.client.game.physics.BodyOwner;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.nordebex.client.game.physics.ObjectInfo;
import com.nordebex.client.game.physics.ObjectModel;

import shooting.Shooter;
import shooting.ShootingForce;

public class Member extends BodySprite implements Disposable {

    /**
     * Not final and not set by the constructor, so it stays 0 until setTeamId runs.
     */
    private byte teamId;
    private final byte memberId;
    private final TweenManager tweenManager;
    private final BodySprite effect;
    private final ObjectModel model;
    private final Shooter shooter;

    public Member(byte memberId,
                  World gameContext,
                  com.badlogic.gdx.graphics.Camera camera,
                  TextureRegion region,
                  float spawnX,
                  float spawnY,
                  Role role) {
        super(region, .5d, .5d, spawnX, spawnY);

        this.memberId = memberId;

        this.tweenManager = new TweenManager();
        // Starts with the blue region and hidden. setTeamId swaps in the red region for team 2.
        effect = new BodySprite(AtlasAssets.drawableAtlas.findRegion("ftbal_blue_effect"), .5d, .5d, spawnX, spawnY);
        effect.setRendered(false);

        // Scales the sprite so that its half-height becomes 46 units, matching the outfield body
        // radius. For example, a region 184 high has a half-height of 92 and gets scale 0.5.
        float halfHeight = getHeight() / 2f;
        float maxScale = 46f;
        setScale(maxScale / halfHeight);

        // The goalkeeper's sprite and effect grow by a further 1.1, giving a half-height of 50.6,
        // the same as its larger radius below.
        if (role == Role.GOALKEEPER) {
            setScale(getScaleX() * 1.1f);
            effect.setScale(effect.getScaleX() * 1.1f);
        }

        // Loops a linear tween on the effect toward 360 over 3 seconds, repeating forever (-1)
        // with no delay. It only advances when addElapsed feeds the manager.
        Tween.to(effect, 4, 3f)
                .ease(Linear.INOUT)
                .target(360f)
                .repeat(-1, 0f)
                .start(tweenManager);

        var owner = new BodyOwner<>(this);
        // the goalkeeper's radius is the outfield radius scaled by 1.1
        model = new ObjectModel(gameContext,
                ObjectModel.ModelMoveType.DYNAMIC,
                ObjectModel.ModelShape.CIRCLE,
                new Vector2(getRegionWidth(), getRegionHeight()),
                new Vector2(),
                role != Role.OUTFIELD ? 50.600002f : maxScale,
                getCenter(),
                0.0f,
                30f,
                0.1f,
                0.2f,
                (short) 1,
                (short) 0xFFFFFFFF,
                owner);
        model.setBullet(true);
        model.setGravityScale(5f);
        model.setLinearDamping(5f);

        shooter = new Shooter(camera,
                new Shooter.ShooterConfiguration(2f, 200f, 50f, false, false),
                540f,
                960f);
    }

    /**
     * Clears both velocities so that the body rests where resetPosition puts it.
     */
    private void stopMoving() {
        model.setLinearVelocity(0.0, 0.0);
        // Mended: as with the ball, a member still spinning after a goal never fell asleep at its
        // kick-off place, so the next round never began; the spin is cleared too.
        model.setAngularVelocity(0);
    }

    @Override
    public void addElapsed(double dt) {
        // The effect and the shooter are re-pinned to the sprite center every frame, so they
        // follow the piece without being physics bodies themselves.
        tweenManager.update((float) dt);
        effect.setPosition((float) getCenterX(), (float) getCenterY());
        shooter.addElapsed(dt);
        shooter.setPosition((float) getCenterX(), (float) getCenterY());
    }

    @Override
    public void dispose() {
        shooter.dispose();
    }

    public void applyForce(ShootingForce force) {
        // Replaces the current velocity rather than adding to it, so a shot ignores any motion
        // left from before.
        model.setLinearVelocity(force.getForceX(), force.getForceY());
    }

    public ObjectInfo getObjectInfo() {
        return model.toObjectInfo();
    }

    public boolean containsPoint(float x, float y) {
        // Tests the sprite's bounding rectangle, not the circular body, so a touch near a corner
        // of the rectangle also counts.
        return getBoundingRectangle().contains(x, y);
    }

    public void renderEffect(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        effect.draw(spriteBatch);
    }

    public void renderShooter(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        shooter.render(spriteBatch);
    }

    public void applyShotIfVisible() {
        // Hidden pieces are skipped. Otherwise the interpolated pose is applied first, so the shot
        // starts from where the piece is drawn.
        if (isVisible()) {
            applyInterpolated();
            shooter.applyShot();
        }
    }

    public Shooter getShooter() {
        return shooter;
    }

    public byte getMemberId() {
        return memberId;
    }

    public byte getTeamId() {
        return teamId;
    }

    public void update(float u) {
        updateInterpolation(model, u);
        shooter.update(u);
    }

    public boolean hasStopped() {
        return model.hasStopped();
    }

    public void restoreState(ObjectInfo info) {
        boolean active = info.visible;
        // The visible flag decides everything: a hidden piece is made inactive, not rendered, and
        // has its rotation fixed.
        model.applyInfo(info, false);
        model.setFixedRotation(!active);
        model.setActive(active);
        setRendered(active);
    }

    public void setShooterEnabled(boolean enabled) {
        shooter.setEnabled(enabled);
    }

    public void setHighlighted(boolean highlighted) {
        // Highlighting flips the sprite on both axes, and passing false undoes it.
        setFlip(highlighted, highlighted);
    }

    public void setLit(boolean lit) {
        // Lit pieces and their effects draw in full white, unlit ones in half white.
        setColor(lit ? Colors.white : Colors.whiteHalf);
        effect.setColor(lit ? Colors.white : Colors.whiteHalf);
    }

    public void setTeamId(byte teamId) {
        this.teamId = teamId;
        // Only id 2 changes the region, so a piece that was set to 2 keeps the red effect if it is
        // later set to another id.
        if (teamId == 2) {
            effect.setRegion(AtlasAssets.drawableAtlas.findRegion("ftbal_red_effect"));
        }
    }

    public void resetPosition(float x, float y) {
        // Stops the body first, so that it does not carry velocity into its new place.
        stopMoving();
        model.setPosition(x, y);
    }

    public void setEffectRendered(boolean rendered) {
        effect.setRendered(rendered);
    }

    public void saveState() {
        saveModelState(model);
        shooter.saveState();
    }

    public void setCamera(com.badlogic.gdx.graphics.Camera camera) {
        shooter.setCamera(camera);
    }

    @Override
    public String toString() {
        return "Member{" +
                "memberId=" + memberId +
                ", teamId=" + teamId +
                '}';
    }

    public enum Role {
        GOALKEEPER,
        OUTFIELD,
    }
}
