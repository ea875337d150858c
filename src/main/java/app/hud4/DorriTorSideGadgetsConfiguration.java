/*
 * Immutable pair of vertical positions for a score gadget and a button gadget, with a readable
 * toString.
 */
package app.hud4;

import app.config3.GameConfig;

import app.util2.ScaleHelper;

public class DorriTorSideGadgetsConfiguration {

    private final float scoreGadgetY;
    private final float buttonGadgetY;

    public DorriTorSideGadgetsConfiguration() {
        // The default constructor puts both at the scaled half design height, the vertical middle.
        // The second constructor takes any two values.
        this.scoreGadgetY = ScaleHelper.scaleValue(GameConfig.halfDesignHeight);
        this.buttonGadgetY = ScaleHelper.scaleValue(GameConfig.halfDesignHeight);
    }

    public float getButtonGadgetY() {
        return buttonGadgetY;
    }

    public float getScoreGadgetY() {
        return scoreGadgetY;
    }

    @Override
    public String toString() {
        return "DorriTorSideGadgetsConfiguration{" +
                "scoreGadgetY=" + scoreGadgetY +
                ", buttonGadgetY=" + buttonGadgetY +
                '}';
    }

    public DorriTorSideGadgetsConfiguration(float scoreGadgetY, float buttonGadgetY) {
        this.scoreGadgetY = scoreGadgetY;
        this.buttonGadgetY = buttonGadgetY;
    }
}
