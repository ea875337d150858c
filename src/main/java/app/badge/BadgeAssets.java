package app.badge;

import app.assets.AtlasAssets;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class BadgeAssets {
  /**
   * The getter returns this array itself, so a caller writing into it changes it for every user.
   */
  private final TextureRegionDrawable[] leakIcons;

  public BadgeAssets() {
    // Both regions must already be in drawableAtlas when this is constructed.
    leakIcons = new TextureRegionDrawable[2];
    leakIcons[0] =
        new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("online_badge"));
    leakIcons[1] =
        new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("ic_wrong_x"));
  }

  /**
   * Returns the two icons: the online badge at index {@code 0} and the wrong mark at index
   * {@code 1}.
   */
  public TextureRegionDrawable[] getIcons() { return leakIcons; }
}
