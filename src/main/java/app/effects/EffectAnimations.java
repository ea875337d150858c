/*
 * Builds six animations from numbered atlas regions when the object is constructed, and returns
 * the same Animation instances on every get call.
 */
package app.effects;

import com.badlogic.gdx.graphics.g2d.Animation;

import app.assets.AtlasAssets;
import app.assets2.AssetHelper;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class EffectAnimations {
  /**
   * These field initialisers run during construction, so AtlasAssets.drawableAtlas must already be
   * loaded before the first EffectAnimations is made.
   */
  private final Animation<TextureRegionDrawable> bagCreation =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "bag_creation_", 16, 0.0275f);

  private final Animation<TextureRegionDrawable> colorsCreation =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "colors_creation_", 5, 0.088f);

  private final Animation<TextureRegionDrawable> stripeCreation =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "stripe_creation_", 5, 0.088f);

  private final Animation<TextureRegionDrawable> explosionEffect =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "explosion_effect_", 9, 0.05f);

  private final Animation<TextureRegionDrawable> thunderEffect =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "thunder_effect_", 4, 0.125f);

  private final Animation<TextureRegionDrawable> starEffect =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "star_effect_", 12, 0.075f);

  public Animation<TextureRegionDrawable> getBagCreation() {
    return bagCreation;
  }

  public Animation<TextureRegionDrawable> getColorsCreation() {
    return colorsCreation;
  }

  /**
   * Getter names differ from the field names: explosionEffect is returned here and starEffect by
   * getStarAnimation. A caller that changes a returned animation, such as its play mode, changes
   * it for every other caller.
   */
  public Animation<TextureRegionDrawable> getExplosionAnimation() {
    return explosionEffect;
  }

  public Animation<TextureRegionDrawable> getStarAnimation() {
    return starEffect;
  }

  public Animation<TextureRegionDrawable> getStripeCreation() {
    return stripeCreation;
  }

  public Animation<TextureRegionDrawable> getThunderAnimation() {
    return thunderEffect;
  }
}
