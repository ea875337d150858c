/*
 * Wraps one physics body with a single fixture, built from screen-unit sizes and positions that
 * PhysicsUtil.toWorld converts to world units. The constructor fills a FixtureDef, lets
 * createShape put one of four shapes into it, and then creates the body, attaches the fixture and
 * places it. Getters and setters then read or change that body directly. toObjectInfo and
 * applyInfo move its state into and out of an ObjectInfo snapshot in world units and radians. The
 * active flag is kept here and passed on to the BodyOwner, which the body also carries as its user
 * data.
 */
package com.nordebex.client.game.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.nordebex.client.physics2d.common.Vec2;
import com.nordebex.client.physics2d.dynamic.BodyType;

import com.nordebex.client.game.physics.PhysicsUtil;
import com.nordebex.client.game.physics.BodyOwner;

import com.nordebex.client.physics2d.collision.shapes.ChainShape;
import com.nordebex.client.physics2d.collision.shapes.CircleShape;
import com.nordebex.client.physics2d.collision.shapes.EdgeShape;
import com.nordebex.client.physics2d.collision.shapes.PolygonShape;

import com.nordebex.client.physics2d.dynamic.Body;
import com.nordebex.client.physics2d.dynamic.BodyDef;
import com.nordebex.client.physics2d.dynamic.FixtureDef;
import com.nordebex.client.physics2d.dynamic.World;

/**
 * A simple model of object, which will live-in the physics-world.
 */
public strictfp class ObjectModel {

  private Body body;
  /**
   * Only the field for the chosen ModelShape is set; the other three stay null.
   */
  private CircleShape circleShape;
  private PolygonShape polygonShape;
  private ChainShape chainShape;
  private EdgeShape edgeShape;
  /**
   * These are the same Vector2 objects passed in as size and from, still in screen units.
   */
  public Vector2 startPoint, endPoint;
  /**
   * Kept in screen units, exactly as passed in.
   */
  public double radius;
  private BodyOwner<?> stateController;
  private boolean active;
  private final FixtureDef fixtureDef;

  /**
   * Size, from, radius and position are in screen units and are converted with
   * PhysicsUtil.toWorld. The angle is in degrees. For example, 90 * MathUtils.degreesToRadians
   * gives about 1.5708 radians.
   */
  public ObjectModel(World physicsWorld,
                     ModelMoveType modelMoveType,
                     ModelShape modelShape,
                     Vector2 size,
                     Vector2 from,
                     float radius,
                     Vec2 position,
                     float angle,
                     float density,
                     float restitution,
                     float friction,
                     short categoryBits,
                     short maskBits,
                     BodyOwner<?> stateController) {
    this.startPoint = size;
    this.endPoint = from;
    this.radius = radius;
    this.stateController = stateController;
    this.active = true;

    final BodyDef bodyDef = new BodyDef();
    bodyDef.type = toBodyType(modelMoveType);

    fixtureDef = new FixtureDef();
    fixtureDef.density = density;
    fixtureDef.friction = friction;
    fixtureDef.restitution = restitution;
    fixtureDef.filter.categoryBits = categoryBits;
    fixtureDef.filter.maskBits = maskBits;

    // Must run before createFixture, because this call is what sets fixtureDef.shape.
    createShape(modelShape, size, from, radius);

    body = physicsWorld.createBody(bodyDef);
    // The owner becomes the body's user data, which toObjectInfo later copies into the snapshot.
    body.setUserData(stateController);
    body.createFixture(fixtureDef);
    // Angle is given in degrees, the body expects radians
    body.setTransform(new Vec2(
            PhysicsUtil.toWorld(position.x),
            PhysicsUtil.toWorld(position.y)),
        MathUtils.degreesToRadians * angle);
  }

  private void createShape(ModelShape modelShape, Vector2 size, Vector2 from,
                           float radius) {
    // For CHAIN and EDGE, size and from are the two end points, and CIRCLE uses only radius. For
    // POLYGON, size is the full width and height, so a 100 by 40 box gets half-extents of
    // toWorld(50) and toWorld(20). A null shape throws NullPointerException at the switch.
    switch (modelShape) {
      case CHAIN:
        chainShape = new ChainShape();
        chainShape.createChain(new Vec2[] {
            new Vec2(PhysicsUtil.toWorld(size.x), PhysicsUtil.toWorld(size.y)),
            new Vec2(PhysicsUtil.toWorld(from.x), PhysicsUtil.toWorld(from.y))}, 2);
        fixtureDef.shape = chainShape;
        break;
      case EDGE:
        edgeShape = new EdgeShape();
        edgeShape.set(
            new Vec2(PhysicsUtil.toWorld(size.x), PhysicsUtil.toWorld(size.y)),
            new Vec2(PhysicsUtil.toWorld(from.x), PhysicsUtil.toWorld(from.y)));
        fixtureDef.shape = edgeShape;
        break;
      case CIRCLE:
        circleShape = new CircleShape();
        circleShape.setRadius(PhysicsUtil.toWorld(radius));
        fixtureDef.shape = circleShape;
        break;
      case POLYGON:
        polygonShape = new PolygonShape();
        polygonShape.setAsBox(PhysicsUtil.toWorld(size.x / 2.0f),
            PhysicsUtil.toWorld(size.y / 2.0f));
        fixtureDef.shape = polygonShape;
        break;
      default:
        break;
    }
  }

  /**
   * Maps each move type to the body type of the same name; a null argument throws at the switch.
   */
  private BodyType toBodyType(ModelMoveType modelMoveType) {
    switch (modelMoveType) {
      case STATIC:return BodyType.STATIC;
      case DYNAMIC:return BodyType.DYNAMIC;
      case KINEMATIC:return BodyType.KINEMATIC;
    }
    return null;
  }

  public enum ModelMoveType {
    STATIC, DYNAMIC, KINEMATIC
  }

  public enum ModelShape {
    CHAIN, CIRCLE, EDGE, POLYGON
  }

  /**
   * Values come straight from the body, so position is in world units and angle in radians, not
   * the screen units and degrees the constructor takes. The visible field is the active flag, not
   * the body's own state.
   */
  public ObjectInfo toObjectInfo() {
    ObjectInfo objectInfo = new ObjectInfo();
    objectInfo.userData = body.getUserData();
    objectInfo.x = body.getPosition().x;
    objectInfo.y = body.getPosition().y;
    objectInfo.angle = body.getAngle();
    objectInfo.visible = isActive();
    objectInfo.linearVelocityX = body.getLinearVelocity().x;
    objectInfo.linearVelocityY = body.getLinearVelocity().y;
    objectInfo.angularVelocity = body.getAngularVelocity();
    objectInfo.linearDamping = body.getLinearDamping();
    objectInfo.angularDamping = body.getAngularDamping();
    return objectInfo;
  }

  public Body getBody() {
    return body;
  }

  public double getAngle() {
    return body.getAngle();
  }

  public double getX() {
    return body.getPosition().x;
  }

  public double getY() {
    return body.getPosition().y;
  }

  public Vec2 getLinearVelocity() {
    return body.getLinearVelocity();
  }

  public double getLinearVelocityX(){
    return body.getLinearVelocity().x;
  }
  public double getLinearVelocityY(){
    return body.getLinearVelocity().y;
  }

  public boolean isActive() {
    return active;
  }

  /**
   * True when the body is asleep or inactive, so a deactivated body counts as stopped even if it
   * still had velocity.
   */
  public boolean hasStopped(){
    return !body.isAwake() || !body.isActive();
  }
  public void setFixedRotation(boolean isFixedRotation){
    body.setFixedRotation(isFixedRotation);
  }

  /**
   * Expects world units and radians, as toObjectInfo produces, so a snapshot can be applied back
   * without conversion.
   */
  public void applyInfo(ObjectInfo itemInfo, boolean applyLinearVelocity) {
    // Because linear velocity is zeroed first, calling without applyLinearVelocity leaves the body
    // with no linear motion but keeps its current angular velocity.
    body.setLinearVelocity(new Vec2());
    body.setTransform(new Vec2(itemInfo.x, itemInfo.y), itemInfo.angle);
    if (applyLinearVelocity) {
      body.setLinearVelocity(new Vec2(itemInfo.linearVelocityX, itemInfo.linearVelocityY));
      body.setAngularVelocity(itemInfo.angularVelocity);
    }
  }

  /**
   * Only activation wakes the body. Deactivating just hides the view; PhysicsGameNode then sets
   * the body inactive after the next step, and active again once it is shown.
   */
  public void setActive(boolean active) {
    this.active = active;
    if (active) {
      body.setAwake(true);
    }
    // Called on every change, so stateController must not be null when this runs.
    stateController.setHidden(!active);
  }
  public void setLinearDamping(float linearDamping){
    body.setLinearDamping(linearDamping);
  }

  public void setAngularVelocity(float angle){
    body.setAngularVelocity(angle);
  }

  public void setBullet(boolean isBullet){
    body.setBullet(isBullet);
  }
  public void setGravityScale(float gravityScale){
    body.setGravityScale(gravityScale);
  }
  /**
   * Takes world units directly, unlike setPosition, which converts from screen units.
   */
  public void setLinearVelocity(double x, double y){
    body.setLinearVelocity(new Vec2(x, y));
  }
  public void setPosition(float x, float y){
    // Converts from screen units and keeps the body's current angle, so only the position changes.
    body.setTransform(new Vec2(PhysicsUtil.toWorld(x), PhysicsUtil.toWorld(y)), body.getAngle());
  }
}
