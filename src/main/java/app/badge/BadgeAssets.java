package app.badge;

import app.assets.AtlasAssets;

import sprites.Animation2;

public final class BadgeAssets {
  /**
   * The getter returns this array itself, so a caller writing into it changes it for every user.
   */
  private final Animation2[] leakIcons;

  public BadgeAssets() {
    // Both regions must already be in drawableAtlas when this is constructed.
    leakIcons = new Animation2[2];
    leakIcons[0] =
        new Animation2(AtlasAssets.drawableAtlas.getRegion("online_badge"));
    leakIcons[1] =
        new Animation2(AtlasAssets.drawableAtlas.getRegion("ic_wrong_x"));
  }

  /**
   * Returns the two icons: the online badge at index {@code 0} and the wrong mark at index
   * {@code 1}.
   */
  public Animation2[] getIcons() { return leakIcons; }
}
