package com.nordebex.client.game.physics;

import java.io.Serializable;
import java.util.Objects;

/**
 * A compact snapshot of a physics body's basic state: position, angle,
 * velocities, damping and visibility.
 */
public strictfp class ObjectInfo implements Serializable{

  /**
   * Keep this value when fields change compatibly, or previously serialized snapshots will fail to
   * deserialize.
   */
  private static final long serialVersionUID = -3366748840199884272L;

  /** The user data */
  public Object userData;

  /** The position.x value */
  public double x;

  /** The position.y value */
  public double y;

  /** The angle  value */
  public double angle;

  /** The linear velocity.x value */
  public double linearVelocityX;

  /** The linear velocity.y value */
  public double linearVelocityY;

  /** The angular velocity value */
  public double angularVelocity;

  /** The linear damping value */
  public double linearDamping;

  /** The angular damping value */
  public double angularDamping;

  /** Is visible? True or False */
  public boolean visible;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ObjectInfo that = (ObjectInfo) obj;
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. This
    // keeps equals consistent with hashCode.
    return Double.compare(that.x, x) == 0
        && Double.compare(that.y, y) == 0
        && Double.compare(that.angle, angle) == 0
        && Double.compare(that.linearVelocityX, linearVelocityX) == 0
        && Double.compare(that.linearVelocityY, linearVelocityY) == 0
        && Double.compare(that.angularVelocity, angularVelocity) == 0
        && Double.compare(that.linearDamping, linearDamping) == 0
        && Double.compare(that.angularDamping, angularDamping) == 0
        && visible == that.visible
        && Objects.equals(userData, that.userData);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal snapshots hash alike.
    return Objects.hash(userData, x, y, angle, linearVelocityX,
        linearVelocityY, angularVelocity, linearDamping, angularDamping, visible);
  }

  @Override
  public String toString() {
    return "ObjectInfo{" +
        "userData=" + userData +
        ", x=" + x +
        ", y=" + y +
        ", angle=" + angle +
        ", linearVelocityX=" + linearVelocityX +
        ", linearVelocityY=" + linearVelocityY +
        ", angularVelocity=" + angularVelocity +
        ", linearDamping=" + linearDamping +
        ", angularDamping=" + angularDamping +
        ", visible=" + visible +
        '}';
  }
}
