/*
 * Wraps atlas regions in TextureRegionDrawables for six candy colours in several forms, three
 * clock timers and one all-colours candy, all built once in the constructor. Colour arrays share
 * one index order: pink, orange, blue, yellow, brown, violet. Each getter hands back the stored
 * drawable or array itself.
 */
package app.effects;

import java.util.concurrent.atomic.AtomicLong;

import app.assets.AtlasAssets;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class CandyTextures {

  /**
   * One counter is shared by all instances and threads, and AtomicLong keeps concurrent increments
   * from losing updates. Nothing in this class reads or changes it.
   */
  public static final AtomicLong idCounter = new AtomicLong(0L);

  private final TextureRegionDrawable[] normalCandies = new TextureRegionDrawable[6];
  /**
   * Index 0 is the 5 s clock, 1 the 10 s clock and 2 the 15 s clock.
   */
  private final TextureRegionDrawable[] clockTimers = new TextureRegionDrawable[3];

  private final TextureRegionDrawable[] boosterCandies1 = new TextureRegionDrawable[6];
  private final TextureRegionDrawable[] boosterCandies2 = new TextureRegionDrawable[6];

  private final TextureRegionDrawable[] horizontalCandies = new TextureRegionDrawable[6];
  private final TextureRegionDrawable[] verticalCandies = new TextureRegionDrawable[6];

  private final TextureRegionDrawable allColorsCandy;

  /**
   * Each instance creates its own drawables, so two CandyTextures hold different drawable objects
   * over the same atlas regions; the atlas must be loaded first.
   */
  public CandyTextures() {
    normalCandies[0] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("n_pink_candy"));
    normalCandies[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("n_orange_candy"));
    normalCandies[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("n_blue_candy"));
    normalCandies[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("n_yellow_candy"));
    normalCandies[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("n_brown_candy"));
    normalCandies[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("n_violet_candy"));

    clockTimers[0] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("clock_5s"));
    clockTimers[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("clock_10s"));
    clockTimers[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("clock_15s"));

    // The _1 and _2 booster arrays pair slot for slot by colour.
    boosterCandies1[0] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_pink_candy_1"));
    boosterCandies1[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_orange_candy_1"));
    boosterCandies1[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_blue_candy_1"));
    boosterCandies1[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_yellow_candy_1"));
    boosterCandies1[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_brown_candy_1"));
    boosterCandies1[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_violet_candy_1"));

    boosterCandies2[0] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_pink_candy_2"));
    boosterCandies2[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_orange_candy_2"));
    boosterCandies2[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_blue_candy_2"));
    boosterCandies2[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_yellow_candy_2"));
    boosterCandies2[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_brown_candy_2"));
    boosterCandies2[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("b_violet_candy_2"));

    horizontalCandies[0] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("h_pink_candy"));
    horizontalCandies[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("h_orange_candy"));
    horizontalCandies[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("h_blue_candy"));
    horizontalCandies[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("h_yellow_candy"));
    horizontalCandies[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("h_brown_candy"));
    horizontalCandies[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("h_violet_candy"));

    verticalCandies[0] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("v_pink_candy"));
    verticalCandies[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("v_orange_candy"));
    verticalCandies[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("v_blue_candy"));
    verticalCandies[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("v_yellow_candy"));
    verticalCandies[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("v_brown_candy"));
    verticalCandies[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("v_violet_candy"));

    // all_colors has no colour variants, so it is a single drawable rather than an array.
    allColorsCandy = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("all_colors"));
  }

  /**
   * Returning the array, not a copy, means a caller that replaces an entry changes it for every
   * later caller of this getter.
   */
  public TextureRegionDrawable[] getBoosterCandies1() {
    return boosterCandies1;
  }

  public TextureRegionDrawable[] getBoosterCandies2() {
    return boosterCandies2;
  }

  public TextureRegionDrawable getAllColorsCandy() {
    return allColorsCandy;
  }

  public TextureRegionDrawable[] getNormalCandies() {
    return normalCandies;
  }

  public TextureRegionDrawable[] getClockTimers() {
    return clockTimers;
  }

  public TextureRegionDrawable[] getHorizontalCandies() {
    return horizontalCandies;
  }

  public TextureRegionDrawable[] getVerticalCandies() {
    return verticalCandies;
  }
}
