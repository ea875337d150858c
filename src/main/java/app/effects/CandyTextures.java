package app.effects;

import java.util.concurrent.atomic.AtomicLong;

import app.assets.AtlasAssets;
import y2.k_2;

/**
 * Builds every candy texture from the drawable atlas at construction. All six-entry arrays share
 * one colour order: 0 pink, 1 orange, 2 blue, 3 yellow, 4 brown, 5 violet. A colour index picked
 * for one array means the same colour in the others.
 */
public final class CandyTextures {

  /**
   * Static, so one counter is shared by every instance and every caller.
   */
  public static final AtomicLong idCounter = new AtomicLong(0L);

  private final k_2[] normalCandies = new k_2[6];
  /**
   * Index 0 is the 5 s clock, 1 the 10 s clock and 2 the 15 s clock.
   */
  private final k_2[] clockTimers = new k_2[3];

  private final k_2[] boosterCandies1 = new k_2[6];
  private final k_2[] boosterCandies2 = new k_2[6];

  private final k_2[] horizontalCandies = new k_2[6];
  private final k_2[] verticalCandies = new k_2[6];

  /**
   * The one candy with no colour variant, so it is a single texture rather than an array.
   */
  private final k_2 allColorsCandy;

  public CandyTextures() {
    normalCandies[0] = new k_2(AtlasAssets.drawableAtlas.h("n_pink_candy"));
    normalCandies[1] = new k_2(AtlasAssets.drawableAtlas.h("n_orange_candy"));
    normalCandies[2] = new k_2(AtlasAssets.drawableAtlas.h("n_blue_candy"));
    normalCandies[3] = new k_2(AtlasAssets.drawableAtlas.h("n_yellow_candy"));
    normalCandies[4] = new k_2(AtlasAssets.drawableAtlas.h("n_brown_candy"));
    normalCandies[5] = new k_2(AtlasAssets.drawableAtlas.h("n_violet_candy"));

    clockTimers[0] = new k_2(AtlasAssets.drawableAtlas.h("clock_5s"));
    clockTimers[1] = new k_2(AtlasAssets.drawableAtlas.h("clock_10s"));
    clockTimers[2] = new k_2(AtlasAssets.drawableAtlas.h("clock_15s"));

    boosterCandies1[0] = new k_2(AtlasAssets.drawableAtlas.h("b_pink_candy_1"));
    boosterCandies1[1] = new k_2(AtlasAssets.drawableAtlas.h("b_orange_candy_1"));
    boosterCandies1[2] = new k_2(AtlasAssets.drawableAtlas.h("b_blue_candy_1"));
    boosterCandies1[3] = new k_2(AtlasAssets.drawableAtlas.h("b_yellow_candy_1"));
    boosterCandies1[4] = new k_2(AtlasAssets.drawableAtlas.h("b_brown_candy_1"));
    boosterCandies1[5] = new k_2(AtlasAssets.drawableAtlas.h("b_violet_candy_1"));

    boosterCandies2[0] = new k_2(AtlasAssets.drawableAtlas.h("b_pink_candy_2"));
    boosterCandies2[1] = new k_2(AtlasAssets.drawableAtlas.h("b_orange_candy_2"));
    boosterCandies2[2] = new k_2(AtlasAssets.drawableAtlas.h("b_blue_candy_2"));
    boosterCandies2[3] = new k_2(AtlasAssets.drawableAtlas.h("b_yellow_candy_2"));
    boosterCandies2[4] = new k_2(AtlasAssets.drawableAtlas.h("b_brown_candy_2"));
    boosterCandies2[5] = new k_2(AtlasAssets.drawableAtlas.h("b_violet_candy_2"));

    horizontalCandies[0] = new k_2(AtlasAssets.drawableAtlas.h("h_pink_candy"));
    horizontalCandies[1] = new k_2(AtlasAssets.drawableAtlas.h("h_orange_candy"));
    horizontalCandies[2] = new k_2(AtlasAssets.drawableAtlas.h("h_blue_candy"));
    horizontalCandies[3] = new k_2(AtlasAssets.drawableAtlas.h("h_yellow_candy"));
    horizontalCandies[4] = new k_2(AtlasAssets.drawableAtlas.h("h_brown_candy"));
    horizontalCandies[5] = new k_2(AtlasAssets.drawableAtlas.h("h_violet_candy"));

    verticalCandies[0] = new k_2(AtlasAssets.drawableAtlas.h("v_pink_candy"));
    verticalCandies[1] = new k_2(AtlasAssets.drawableAtlas.h("v_orange_candy"));
    verticalCandies[2] = new k_2(AtlasAssets.drawableAtlas.h("v_blue_candy"));
    verticalCandies[3] = new k_2(AtlasAssets.drawableAtlas.h("v_yellow_candy"));
    verticalCandies[4] = new k_2(AtlasAssets.drawableAtlas.h("v_brown_candy"));
    verticalCandies[5] = new k_2(AtlasAssets.drawableAtlas.h("v_violet_candy"));

    allColorsCandy = new k_2(AtlasAssets.drawableAtlas.h("all_colors"));
  }

  /**
   * Getters return the internal arrays, not copies. A caller writing into one changes it for every
   * other caller.
   */
  public k_2[] getBoosterCandies1() {
    return boosterCandies1;
  }

  public k_2[] getBoosterCandies2() {
    return boosterCandies2;
  }

  public k_2 getAllColorsCandy() {
    return allColorsCandy;
  }

  public k_2[] getNormalCandies() {
    return normalCandies;
  }

  public k_2[] getClockTimers() {
    return clockTimers;
  }

  public k_2[] getHorizontalCandies() {
    return horizontalCandies;
  }

  public k_2[] getVerticalCandies() {
    return verticalCandies;
  }
}
