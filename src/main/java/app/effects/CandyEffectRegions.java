package app.effects;

import com.badlogic.gdx.graphics.g2d.m_2;

import app.assets.AtlasAssets;

/**
 * Atlas regions for horizontal, vertical and combined (hv_) candy effects. Each has a _1 and a _2
 * set of six, in the same colour order as CandyTextures: 0 pink through 5 violet.
 */
public final class CandyEffectRegions {

  private final m_2[] horizontalEffects1 = new m_2[6];
  private final m_2[] horizontalEffects2 = new m_2[6];

  private final m_2[] verticalEffects1 = new m_2[6];
  private final m_2[] verticalEffects2 = new m_2[6];

  private final m_2[] combinedEffects1 = new m_2[6];
  private final m_2[] combinedEffects2 = new m_2[6];

  /**
   * Regions are looked up directly, without wrapping, unlike CandyTextures.
   */
  public CandyEffectRegions() {
    horizontalEffects1[0] = AtlasAssets.drawableAtlas.h("h_pink_effect_1");
    horizontalEffects1[1] = AtlasAssets.drawableAtlas.h("h_orange_effect_1");
    horizontalEffects1[2] = AtlasAssets.drawableAtlas.h("h_blue_effect_1");
    horizontalEffects1[3] = AtlasAssets.drawableAtlas.h("h_yellow_effect_1");
    horizontalEffects1[4] = AtlasAssets.drawableAtlas.h("h_brown_effect_1");
    horizontalEffects1[5] = AtlasAssets.drawableAtlas.h("h_violet_effect_1");

    horizontalEffects2[0] = AtlasAssets.drawableAtlas.h("h_pink_effect_2");
    horizontalEffects2[1] = AtlasAssets.drawableAtlas.h("h_orange_effect_2");
    horizontalEffects2[2] = AtlasAssets.drawableAtlas.h("h_blue_effect_2");
    horizontalEffects2[3] = AtlasAssets.drawableAtlas.h("h_yellow_effect_2");
    horizontalEffects2[4] = AtlasAssets.drawableAtlas.h("h_brown_effect_2");
    horizontalEffects2[5] = AtlasAssets.drawableAtlas.h("h_violet_effect_2");

    verticalEffects1[0] = AtlasAssets.drawableAtlas.h("v_pink_effect_1");
    verticalEffects1[1] = AtlasAssets.drawableAtlas.h("v_orange_effect_1");
    verticalEffects1[2] = AtlasAssets.drawableAtlas.h("v_blue_effect_1");
    verticalEffects1[3] = AtlasAssets.drawableAtlas.h("v_yellow_effect_1");
    verticalEffects1[4] = AtlasAssets.drawableAtlas.h("v_brown_effect_1");
    verticalEffects1[5] = AtlasAssets.drawableAtlas.h("v_violet_effect_1");

    verticalEffects2[0] = AtlasAssets.drawableAtlas.h("v_pink_effect_2");
    verticalEffects2[1] = AtlasAssets.drawableAtlas.h("v_orange_effect_2");
    verticalEffects2[2] = AtlasAssets.drawableAtlas.h("v_blue_effect_2");
    verticalEffects2[3] = AtlasAssets.drawableAtlas.h("v_yellow_effect_2");
    verticalEffects2[4] = AtlasAssets.drawableAtlas.h("v_brown_effect_2");
    verticalEffects2[5] = AtlasAssets.drawableAtlas.h("v_violet_effect_2");

    combinedEffects1[0] = AtlasAssets.drawableAtlas.h("hv_pink_effect_1");
    combinedEffects1[1] = AtlasAssets.drawableAtlas.h("hv_orange_effect_1");
    combinedEffects1[2] = AtlasAssets.drawableAtlas.h("hv_blue_effect_1");
    combinedEffects1[3] = AtlasAssets.drawableAtlas.h("hv_yellow_effect_1");
    combinedEffects1[4] = AtlasAssets.drawableAtlas.h("hv_brown_effect_1");
    combinedEffects1[5] = AtlasAssets.drawableAtlas.h("hv_violet_effect_1");

    combinedEffects2[0] = AtlasAssets.drawableAtlas.h("hv_pink_effect_2");
    combinedEffects2[1] = AtlasAssets.drawableAtlas.h("hv_orange_effect_2");
    combinedEffects2[2] = AtlasAssets.drawableAtlas.h("hv_blue_effect_2");
    combinedEffects2[3] = AtlasAssets.drawableAtlas.h("hv_yellow_effect_2");
    combinedEffects2[4] = AtlasAssets.drawableAtlas.h("hv_brown_effect_2");
    combinedEffects2[5] = AtlasAssets.drawableAtlas.h("hv_violet_effect_2");
  }

  /**
   * Returns the internal array, not a copy, so writes by a caller are shared.
   */
  public m_2[] getCombinedEffects1() {
    return combinedEffects1;
  }

  public m_2[] getCombinedEffects2() {
    return combinedEffects2;
  }
}
