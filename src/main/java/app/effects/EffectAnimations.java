package app.effects;

import com.badlogic.gdx.graphics.g2d.Animation;

import app.assets.AtlasAssets;
import app.assets2.AssetHelper;
import y2.k_2;

/**
 * Each effect is built once from the drawable atlas by frame-name prefix. Reading the last two
 * arguments as frame count and seconds per frame, bag_creation_ runs 16 × 0.0275 = 0.44 s,
 * explosion 9 × 0.05 = 0.45 s, star 12 × 0.075 = 0.9 s and thunder 4 × 0.125 = 0.5 s.
 */
public final class EffectAnimations {
  private final Animation<k_2> bagCreation =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "bag_creation_", 16, 0.0275f);

  private final Animation<k_2> colorsCreation =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "colors_creation_", 5, 0.088f);

  private final Animation<k_2> stripeCreation =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "stripe_creation_", 5, 0.088f);

  private final Animation<k_2> explosionEffect =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "explosion_effect_", 9, 0.05f);

  private final Animation<k_2> thunderEffect =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "thunder_effect_", 4, 0.125f);

  private final Animation<k_2> starEffect =
      AssetHelper.createAnimation(AtlasAssets.drawableAtlas, "star_effect_", 12, 0.075f);

  public Animation<k_2> getBagCreation() {
    return bagCreation;
  }

  public Animation<k_2> getColorsCreation() {
    return colorsCreation;
  }

  public Animation<k_2> getExplosionAnimation() {
    return explosionEffect;
  }

  public Animation<k_2> getStarAnimation() {
    return starEffect;
  }

  public Animation<k_2> getStripeCreation() {
    return stripeCreation;
  }

  public Animation<k_2> getThunderAnimation() {
    return thunderEffect;
  }
}
