/*
 * A team-coloured player sprite backed by a dynamic circular physics body, carrying its own
 * AimArrow. Physics results reach the sprite through stepPhysics and applyInterpolated. Each draw
 * then moves the arrow's origin to the sprite centre, while the arrow itself is drawn separately
 * through drawArrow and advanced by act. getKickVector turns the arrow's current angle into a
 * 15-unit shot. resetAt, attachToBody and setBodyVelocity all unlock the arrow so it resumes
 * sweeping.
 */
package app.match2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectInfo;
import com.nordebex.client.game.physics.ObjectModel;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import com.nordebex.client.physics2d.dynamic.World;
import game.body.BodySprite;
import com.nordebex.client.game.physics.BodyOwner;
import shooting.ShootingForce;
import com.badlogic.gdx.math.MathUtils;

public class FootballPlayer extends BodySprite {
    private final ObjectModel body;
    private final AimArrow aimArrow;
    private final ShootingForce direction;

    public FootballPlayer(World context, byte team, float posX, float posY) {
        super(pickAvatar(team), 0.5, 0.5, posX, posY);
        setScale(1.5f);

        var owner = new BodyOwner<>(this);
        body = new ObjectModel(context,
                ObjectModel.ModelMoveType.DYNAMIC, ObjectModel.ModelShape.CIRCLE,
                new Vector2(getX(), getY()), new Vector2(),
                72, getCenter(), 0f, 20f,
                0.10f, 0.20f, (short) 0x0001, (short) 0xFFFF, owner);
        body.setBullet(true);
        body.setGravityScale(2.5f);
        body.setLinearDamping(2.5f);

        aimArrow = new AimArrow(team, getWidth() * getHeight() + 2f, posX, posY);
        direction = new ShootingForce((short) 0, (short) 0);
    }

    /**
     * Any team other than 1 gets the red avatar.
     */
    private static TextureRegion pickAvatar(byte team) {
        return AtlasAssets.drawableAtlas.findRegion(team == 1 ? "ftbal_blue_avatar" : "ftbal_red_avatar");
    }

    private void resetBodyVelocity() {
        body.setLinearVelocity(0.0, 0.0);
    }

    public ObjectInfo getBodyInfo() {
        return body.toObjectInfo();
    }

    public void drawArrow(com.badlogic.gdx.graphics.g2d.Batch batch) {
        aimArrow.draw(batch);
    }

    public void syncArrow() {
        if (isVisible()) {
            applyInterpolated();
            aimArrow.setOrigin(getCenterX(), getCenterY());
        }
    }

    public void hideArrow() {
        aimArrow.setRendered(false);
    }

    public int getArrowAngle() {
        return aimArrow.getAngle();
    }

    /**
     * The same ShootingForce instance is refilled and returned on every call, so a caller that
     * keeps an earlier result will see it change. Components are truncated toward zero into
     * shorts. Angle 90 gives rad of about 1.571, so X = 15 and Y = 0; angle 0 gives X = 0 and Y =
     * 15.
     */
    public ShootingForce getKickVector() {
        final float force = 15f;
        // degrees to radians
        final float rad = aimArrow.getAngle() * MathUtils.degreesToRadians;
        direction.setForceX((short) (int) (MathUtils.sin(rad) * force));
        direction.setForceY((short) (int) (MathUtils.cos(rad) * force));
        return direction;
    }

    public void stepPhysics(float dt) {
        updateInterpolation(body, dt);
    }

    public boolean isArrowLocked() {
        return aimArrow.isLocked();
    }

    public void pulseArrow() {
        aimArrow.startPulse();
    }

    /**
     * The arrow origin is taken from the centre before placeBody moves the body, so the arrow
     * points from the old spot until the next draw syncs it. setAngle(0) sets only rotation and
     * position, not the arrow's stored angle.
     */
    public void resetAt(float posX, float posY) {
        aimArrow.unlock();
        aimArrow.setOrigin(getCenterX(), getCenterY());
        aimArrow.setAngle(0);
        placeBody(posX, posY);
    }

    public void act(float delta) {
        aimArrow.act(delta);
    }

    public void attachToBody(ObjectInfo info) {
        aimArrow.unlock();
        body.applyInfo(info, true);
    }

    public void setAvatarHighlight(boolean highlight) {
        setColor(highlight ? Colors.white : Colors.whiteHalf);
        aimArrow.setHighlighted(highlight);
    }

    /**
     * Mirroring flips both axes together.
     */
    public void setMirrored(boolean mirror) {
        setFlip(mirror, mirror);
    }

    /**
     * Velocity is zeroed before the move so the body does not carry old motion to the new spot.
     * The short 0.01 step and applyInterpolated then update the sprite without waiting for the
     * next frame.
     */
    public void placeBody(float posX, float posY) {
        resetBodyVelocity();
        body.setPosition(posX, posY);
        addBodyToWorld();
        stepPhysics(0.01f);
        applyInterpolated();
    }

    public void setBodyVelocity(short velX, short velY) {
        aimArrow.unlock();
        body.setLinearVelocity(velX, velY);
    }

    public void addBodyToWorld() {
        saveModelState(body);
    }

    /**
     * Syncing first keeps the arrow origin tied to the sprite position about to be drawn.
     */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        syncArrow();
        super.draw(batch);
    }

    public void showArrow() {
        aimArrow.setRendered(true);
    }
}
