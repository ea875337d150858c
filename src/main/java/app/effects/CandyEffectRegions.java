/*
 * Loads the drawable atlas regions for three effect kinds (horizontal, vertical and combined) into
 * fixed arrays at construction. Each kind has six colour variants in a _1 and a _2 form. Every
 * array uses the same colour order by index: pink, orange, blue, yellow, brown, violet. Only the
 * two combined arrays have getters.
 */
package app.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.assets.AtlasAssets;

public final class CandyEffectRegions {

  private final TextureRegion[] horizontalEffects1 = new TextureRegion[6];
  private final TextureRegion[] horizontalEffects2 = new TextureRegion[6];

  private final TextureRegion[] verticalEffects1 = new TextureRegion[6];
  private final TextureRegion[] verticalEffects2 = new TextureRegion[6];

  private final TextureRegion[] combinedEffects1 = new TextureRegion[6];
  private final TextureRegion[] combinedEffects2 = new TextureRegion[6];

  /**
   * The atlas must already be loaded when this runs; findRegion returns null for a missing name,
   * and that null would be stored in the array.
   */
  public CandyEffectRegions() {
    horizontalEffects1[0] = AtlasAssets.drawableAtlas.findRegion("h_pink_effect_1");
    horizontalEffects1[1] = AtlasAssets.drawableAtlas.findRegion("h_orange_effect_1");
    horizontalEffects1[2] = AtlasAssets.drawableAtlas.findRegion("h_blue_effect_1");
    horizontalEffects1[3] = AtlasAssets.drawableAtlas.findRegion("h_yellow_effect_1");
    horizontalEffects1[4] = AtlasAssets.drawableAtlas.findRegion("h_brown_effect_1");
    horizontalEffects1[5] = AtlasAssets.drawableAtlas.findRegion("h_violet_effect_1");

    // The _2 set repeats the _1 names with the other suffix, slot for slot, so index i in either
    // array is the same colour.
    horizontalEffects2[0] = AtlasAssets.drawableAtlas.findRegion("h_pink_effect_2");
    horizontalEffects2[1] = AtlasAssets.drawableAtlas.findRegion("h_orange_effect_2");
    horizontalEffects2[2] = AtlasAssets.drawableAtlas.findRegion("h_blue_effect_2");
    horizontalEffects2[3] = AtlasAssets.drawableAtlas.findRegion("h_yellow_effect_2");
    horizontalEffects2[4] = AtlasAssets.drawableAtlas.findRegion("h_brown_effect_2");
    horizontalEffects2[5] = AtlasAssets.drawableAtlas.findRegion("h_violet_effect_2");

    verticalEffects1[0] = AtlasAssets.drawableAtlas.findRegion("v_pink_effect_1");
    verticalEffects1[1] = AtlasAssets.drawableAtlas.findRegion("v_orange_effect_1");
    verticalEffects1[2] = AtlasAssets.drawableAtlas.findRegion("v_blue_effect_1");
    verticalEffects1[3] = AtlasAssets.drawableAtlas.findRegion("v_yellow_effect_1");
    verticalEffects1[4] = AtlasAssets.drawableAtlas.findRegion("v_brown_effect_1");
    verticalEffects1[5] = AtlasAssets.drawableAtlas.findRegion("v_violet_effect_1");

    verticalEffects2[0] = AtlasAssets.drawableAtlas.findRegion("v_pink_effect_2");
    verticalEffects2[1] = AtlasAssets.drawableAtlas.findRegion("v_orange_effect_2");
    verticalEffects2[2] = AtlasAssets.drawableAtlas.findRegion("v_blue_effect_2");
    verticalEffects2[3] = AtlasAssets.drawableAtlas.findRegion("v_yellow_effect_2");
    verticalEffects2[4] = AtlasAssets.drawableAtlas.findRegion("v_brown_effect_2");
    verticalEffects2[5] = AtlasAssets.drawableAtlas.findRegion("v_violet_effect_2");

    // The hv regions fill the combined arrays in the same colour order as the other kinds, so
    // index 2 is blue in every array.
    combinedEffects1[0] = AtlasAssets.drawableAtlas.findRegion("hv_pink_effect_1");
    combinedEffects1[1] = AtlasAssets.drawableAtlas.findRegion("hv_orange_effect_1");
    combinedEffects1[2] = AtlasAssets.drawableAtlas.findRegion("hv_blue_effect_1");
    combinedEffects1[3] = AtlasAssets.drawableAtlas.findRegion("hv_yellow_effect_1");
    combinedEffects1[4] = AtlasAssets.drawableAtlas.findRegion("hv_brown_effect_1");
    combinedEffects1[5] = AtlasAssets.drawableAtlas.findRegion("hv_violet_effect_1");

    combinedEffects2[0] = AtlasAssets.drawableAtlas.findRegion("hv_pink_effect_2");
    combinedEffects2[1] = AtlasAssets.drawableAtlas.findRegion("hv_orange_effect_2");
    combinedEffects2[2] = AtlasAssets.drawableAtlas.findRegion("hv_blue_effect_2");
    combinedEffects2[3] = AtlasAssets.drawableAtlas.findRegion("hv_yellow_effect_2");
    combinedEffects2[4] = AtlasAssets.drawableAtlas.findRegion("hv_brown_effect_2");
    combinedEffects2[5] = AtlasAssets.drawableAtlas.findRegion("hv_violet_effect_2");
  }

  /**
   * Returns the array itself, not a copy, so a caller that writes into it changes what every other
   * caller sees.
   */
  public TextureRegion[] getCombinedEffects1() {
    return combinedEffects1;
  }

  /**
   * Same sharing as getCombinedEffects1: the stored array is handed out directly.
   */
  public TextureRegion[] getCombinedEffects2() {
    return combinedEffects2;
  }
}
