package game.ui.layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.ixmeren.gamebox.game.mix.match3.support.EffectAnimationHelper;

import app.effects.CandyEffectRegions;
import app.effects.CandyTextures;
import app.effects.EffectAnimations;
import app.stage2.FlashStage;
import app.stage2.TweenStage;

/**
 * Overlay holding the effect helper and two side panels, each built with this layer's k1() and
 * a1() values.
 */
public class BattleEffectLayer extends b_2 {
    private final EffectAnimationHelper effectHelper;
    private final TweenStage leftPanel;
    private final FlashStage rightPanel;

    public BattleEffectLayer(CandyTextures candyTextures, CandyEffectRegions candyEffectRegions, EffectAnimations effectAnimations) {
        // Touchable.disabled keeps this layer and its children out of touch hit detection.
        this.S1(Touchable.disabled);
        this.Q1(1010, 1294);

        effectHelper = new EffectAnimationHelper(effectAnimations, k1(), a1());
        this.Y1(effectHelper);

        leftPanel = new TweenStage(candyEffectRegions, k1(), a1());
        this.Y1(leftPanel);

        rightPanel = new FlashStage(candyTextures, k1() , a1());
        this.Y1(rightPanel);
    }

    public EffectAnimationHelper getEffectHelper() {
        return effectHelper;
    }

    public TweenStage getLeftPanel() {
        return leftPanel;
    }

    public FlashStage getRightPanel() {
        return rightPanel;
    }
}
