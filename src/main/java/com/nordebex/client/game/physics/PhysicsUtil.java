package com.nordebex.client.game.physics;

/**
 * Converts between screen units (pixels) and physics-world units: 100 pixels make one unit.
 */
public final class PhysicsUtil {

  private static final double PIXELS_PER_UNIT = 100.0;

  private PhysicsUtil() {
  }

  public static double toWorld(double pixels) {
    return pixels / PIXELS_PER_UNIT;
  }

  public static double toPixels(double units) {
    return units * PIXELS_PER_UNIT;
  }
}
