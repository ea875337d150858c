/*
 * Wraps one game piece as a sprite backed by a dynamic physics body. The constructor picks the
 * texture by type and creates the body at the sprite's position. Later calls either move the body
 * (placeAt, decelerate, setActive) or copy state between body and sprite (syncBody, applyFriction,
 * handleStopped). Visibility is kept in step in three places together: the body's rotation lock,
 * the body's activity and the sprite's rendering. Identity rests on id and type only.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectInfo;
import com.nordebex.client.game.physics.ObjectModel;
import com.nordebex.client.physics2d.common.Vec2;

import app.assets.AtlasAssets;

import game.body.BodySprite;

import java.util.Objects;

import com.nordebex.client.game.physics.BodyOwner;

import com.nordebex.client.physics2d.dynamic.World;

public class Puck extends BodySprite {
    private final byte puckId;
    private final Type puckType;
    private final ObjectModel body;
    private Hole lastHole;

    public Puck(World gameContext, byte puckId, Type puckType, float x, float y) {
        super(textureFor(puckType), 0.5, 0.5, x, y);
        this.puckId = puckId;
        this.puckType = puckType;
        var owner = new BodyOwner<>(this);
        // The body takes its start from the sprite's getX/getY and getCenter, so the super
        // constructor has to place the sprite before this line runs.
        this.body = new ObjectModel(gameContext, ObjectModel.ModelMoveType.DYNAMIC, ObjectModel.ModelShape.CIRCLE,
                new Vector2(getX(), getY()), new Vector2(), 29.45f, getCenter(),
                0.0f, 0.0f, 0.0f,
                1f, (short) 4, (short) -1, owner);
        this.body.setBullet(true);
        this.body.setGravityScale(0.8f);
        this.body.setLinearDamping(0.8f);
    }

    /**
     * The switch covers every Type, so it always returns a region lookup; a null type throws
     * before any lookup is made.
     */
    public static TextureRegion textureFor(Type type) {
        return switch (type) {
            case BLUE -> AtlasAssets.drawableAtlas.findRegion("puck-blue");
            case RED -> AtlasAssets.drawableAtlas.findRegion("puck-red");
            case QUEEN -> AtlasAssets.drawableAtlas.findRegion("queen");
        };
    }

    private void stopMoving() {
        body.setLinearVelocity(0.0, 0.0);
    }

    public ObjectInfo getObjectInfo() {
        return body.toObjectInfo();
    }

    /**
     * Called after every draw; a hidden puck skips applyInterpolated entirely.
     */
    public void handleStopped() {
        if (!isVisible()) {
            return;
        }
        applyInterpolated();
    }

    public byte getPuckId() {
        return puckId;
    }

    public Hole getLastHole() {
        return lastHole;
    }

    public Vec2 getVelocity() {
        return body.getLinearVelocity();
    }

    public Type getPuckType() {
        return puckType;
    }

    public void applyFriction(float deltaSpeed) {
        updateInterpolation(body, deltaSpeed);
    }

    public boolean isSleeping() {
        return body.hasStopped();
    }

    /**
     * Visibility in the info decides three things together: a hidden puck gets fixed rotation, an
     * inactive body and no rendering, and a visible puck gets the reverse.
     */
    public void applyObjectInfo(ObjectInfo objectInfo) {
        body.applyInfo(objectInfo, false);
        boolean visible = objectInfo.visible;
        body.setFixedRotation(visible == false);
        body.setActive(visible);
        setRendered(visible);
    }

    /**
     * Unlike applyObjectInfo, this zeroes the velocity first, so a puck that is switched back on
     * never resumes its old motion.
     */
    public void setActive(boolean isActive) {
        stopMoving();
        body.setFixedRotation(isActive == false);
        body.setActive(isActive);
        setRendered(isActive);
    }

    public void setLastHole(Hole lastHole) {
        this.lastHole = lastHole;
    }

    /**
     * Order matters here. The body is stopped and moved, then syncBody saves its state, and only
     * after that do the sprite-side applyFriction and applyInterpolated run on the moved body.
     */
    public void placeAt(float x, float y) {
        stopMoving();
        this.body.setPosition(x, y);
        syncBody();
        applyFriction(0.01f);
        applyInterpolated();
    }

    /**
     * Only slow pucks, with speed below 1, are touched; faster ones are left to the body's own
     * linear damping of 0.8.
     */
    public void decelerate(float speed) {
        if (getVelocity().length() < 1) {
            Vector2 linearVelocity = new Vector2((float) getVelocity().x, (float) getVelocity().y);
            // The target is the current length less speed/5. For example, length 0.5 with speed 1
            // gives 0.3. It is held at zero when speed/5 exceeds the length.
            linearVelocity.setLength((float) Math.max(0.0, getVelocity().length() - speed / 5f));
            // A remainder under 0.002 is snapped to zero so the puck comes fully to rest; for
            // example, 0.0015 becomes 0.
            if (linearVelocity.len() < 0.002f) {
                linearVelocity.setLength(0);
            }
            body.setLinearVelocity(linearVelocity.x, linearVelocity.y);
        }
    }

    public void syncBody() {
        saveModelState(body);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        handleStopped();
    }

    /**
     * Equality and hash use only id and type. The mutable lastHole is left out, so a puck keeps
     * the same hash when lastHole changes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Puck puck = (Puck) o;
        return puckId == puck.puckId &&
                puckType == puck.puckType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(puckId, puckType);
    }

    @Override
    public String toString() {
        return "Puck{" +
                "id=" + puckId +
                ", type=" + puckType +
                ", lastHole=" + lastHole +
                '}';
    }

    public enum Type {
        BLUE,
        RED,
        QUEEN
    }
}
