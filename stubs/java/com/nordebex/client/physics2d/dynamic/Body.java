// Stand-in for the maker's double-precision physics library (com.nordebex.client.physics2d, a port
// of JBox2D 2.2) class dynamic.Body: a JBox2D body seen through the double API. The JBox2D body's
// user data is this object; the game's user data is kept here. next links the world's bodies as
// JBox2D's m_next does.
package com.nordebex.client.physics2d.dynamic;

import com.nordebex.client.physics2d.common.Vec2;

/**
 * Wraps a JBox2D body: setters narrow doubles to float, so only float precision survives, and
 * getters widen the floats back to double.
 */
public class Body {

    final org.jbox2d.dynamics.Body body;
    Body prev;
    public Body next;
    private Object userData;

    Body(org.jbox2d.dynamics.Body body) {
        this.body = body;
        body.setUserData(this);
    }

    public Fixture createFixture(FixtureDef def) {
        return new Fixture(body.createFixture(def));
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        this.userData = data;
    }

    public void setTransform(Vec2 position, double angle) {
        body.setTransform(new org.jbox2d.common.Vec2((float) position.x, (float) position.y), (float) angle);
    }

    /**
     * A fresh copy each call, so writing to it moves nothing, unlike JBox2D, which returns the
     * body's own vector.
     */
    public Vec2 getPosition() {
        return new Vec2(body.getPosition().x, body.getPosition().y);
    }

    public double getAngle() {
        return body.getAngle();
    }

    public Vec2 getLinearVelocity() {
        return new Vec2(body.getLinearVelocity().x, body.getLinearVelocity().y);
    }

    public void setLinearVelocity(Vec2 v) {
        body.setLinearVelocity(new org.jbox2d.common.Vec2((float) v.x, (float) v.y));
    }

    public double getAngularVelocity() {
        return body.getAngularVelocity();
    }

    public void setAngularVelocity(double omega) {
        body.setAngularVelocity((float) omega);
    }

    public double getLinearDamping() {
        return body.getLinearDamping();
    }

    public void setLinearDamping(double linearDamping) {
        body.setLinearDamping((float) linearDamping);
    }

    public double getAngularDamping() {
        return body.getAngularDamping();
    }

    public void setBullet(boolean flag) {
        body.setBullet(flag);
    }

    public void setGravityScale(double gravityScale) {
        body.setGravityScale((float) gravityScale);
    }

    public void setFixedRotation(boolean flag) {
        body.setFixedRotation(flag);
    }

    public boolean isAwake() {
        return body.isAwake();
    }

    public void setAwake(boolean flag) {
        body.setAwake(flag);
    }

    public boolean isActive() {
        return body.isActive();
    }

    public void setActive(boolean flag) {
        body.setActive(flag);
    }
}
