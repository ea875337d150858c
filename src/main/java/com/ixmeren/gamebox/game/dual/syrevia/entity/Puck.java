/*
 * Ties a puck sprite to a dynamic circle body and moves state between the two. The body is created
 * in the constructor at the sprite's centre, syncPosition saves the body's state through the
 * sprite base class, and ObjectInfo snapshots let a body be read out and restored. placeAt puts a
 * puck at rest in a new spot, while setPositionAndVelocity also gives it speed. containsPoint
 * answers touch tests over an area twice the sprite's size.
 */
package com.ixmeren.gamebox.game.dual.syrevia.entity;

import app.assets.AtlasAssets;

import com.nordebex.client.game.physics.BodyOwner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.game.physics.ObjectInfo;
import com.nordebex.client.game.physics.ObjectModel;

import game.body.BodySprite;

import com.nordebex.client.physics2d.dynamic.World;

/**
 * A player's puck: a sprite bound to a dynamic circle physics model, tagged with its id (0 to
 * 9).
 */
public class Puck extends BodySprite {

    public static enum Type {
        BOTTOM, TOP
    }

    private final Type        side;
    private final ObjectModel model;
    private final byte        playerId;

    public Puck(World context, float x, float y, float density, Puck.Type side, byte playerId) {
        super(AtlasAssets.drawableAtlas.findRegion("puck"), x, y);
        this.side = side;
        this.playerId = playerId;
        setOriginCenter();
        setCenter(x, y);

        BodyOwner owner = new BodyOwner<>(this);
        // The body is sized from the texture region, starts at the sprite centre set just above,
        // and gets the owner that points back at this puck.
        this.model = new ObjectModel(context, ObjectModel.ModelMoveType.DYNAMIC, ObjectModel.ModelShape.CIRCLE,
                new Vector2(getRegionWidth(), getRegionHeight()), new Vector2(), 37.0f, getCenter(), density, 1.0f, 0.0f, 0.1f, (short) 1,
                (short) -1, owner);
        // A gravity scale of 3.5 and a linear damping of 5 are set right after creation, so every
        // puck starts with the same motion settings whatever density it was given.
        this.model.setBullet(true);
        this.model.setGravityScale(3.5f);
        this.model.setLinearDamping(5.0f);
    }

    private float getMaxX() {
        // The touch area is twice getWidth() wide and extends getWidth()/2 past each side. For
        // example, getX() = 100 and getWidth() = 74 give 63..211.
        return getX() + getWidth() + getWidth() / 2.0f;
    }

    /**
     * The same rule applies vertically: getY() = 200 and getHeight() = 74 give a range of
     * 163..311.
     */
    private float getMaxY() {
        return getY() + getHeight() + getHeight() / 2.0f;
    }

    private float getMinX() {
        return getX() - getWidth() / 2.0f;
    }

    private float getMinY() {
        return getY() - getHeight() / 2.0f;
    }

    private void resetVelocity() {
        this.model.setLinearVelocity(0.0, 0.0);
    }

    @Override
    public void setRendered(boolean visible) {
        super.setRendered(visible);
    }

    public ObjectInfo getObjectInfo() {
        return this.model.toObjectInfo();
    }

    /**
     * applyModel is called only for a visible puck; a hidden one is skipped without any signal to
     * the caller.
     */
    public void addToWorld() {
        if (isVisible()) {
            this.applyModel(this.model, true);
        }
    }

    public double getPhysicsX() {
        return this.model.getX();
    }

    public double getPhysicsY() {
        return this.model.getY();
    }

    public double getVelocityX() {
        return this.model.getLinearVelocityX();
    }

    public double getVelocityY() {
        return this.model.getLinearVelocityY();
    }

    public byte getId() {
        return this.playerId;
    }

    /**
     * Passes alpha on to updateInterpolation for this model; placeAt calls it with 0.01 before
     * applyInterpolated.
     */
    public void applyDamping(double alpha) {
        this.updateInterpolation(this.model, alpha);
    }

    /**
     * Every bound is inclusive, so a point lying exactly on getMinX() or getMaxY() counts as
     * inside.
     */
    public boolean containsPoint(float x, float y) {
        return getMinX() <= x && x <= getMaxX() && getMinY() <= y && y <= getMaxY();
    }

    public void restoreState(ObjectInfo info) {
        this.model.applyInfo(info, true);
    }

    /**
     * The order matters: velocity is cleared and the body is moved before syncPosition saves the
     * model state. A small interpolation step of 0.01 and applyInterpolated then bring the drawn
     * sprite to the new place.
     */
    public void placeAt(float x, float y) {
        this.resetVelocity();
        this.model.setPosition(x, y);
        this.syncPosition();
        this.applyDamping((double) 0.01f);
        this.applyInterpolated();
    }

    /**
     * Unlike placeAt, this leaves the velocity as given rather than zero, sets it only after
     * syncPosition, and runs no interpolation step. The integer arguments are widened for the
     * model's setters.
     */
    public void setPositionAndVelocity(int x, int y, int velocityX, int velocityY) {
        this.model.setPosition(x, y);
        this.syncPosition();
        this.model.setLinearVelocity(velocityX, velocityY);
    }

    public void syncPosition() {
        this.saveModelState(this.model);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    @Override
    public String toString() {
        // Position and velocity are read from the physics body, not from the sprite, so they can
        // differ from what was last drawn.
        return "P{" + "id=" + this.playerId + ", x=" + this.getPhysicsX() + ", y=" + this.getPhysicsY() + ", vx=" + this.getVelocityX()
                + ", vy=" + this.getVelocityY() + '\'' + '}';
    }

}
