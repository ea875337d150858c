/*
 * An input-free 1010 by 1294 overlay that stacks an effect animation helper and two effect stages.
 * Game code reaches all three through getters to play animations over the board.
 */
package game.ui.layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.mix.match3.support.EffectAnimationHelper;

import app.effects.CandyEffectRegions;
import app.effects.CandyTextures;
import app.effects.EffectAnimations;
import app.stage2.FlashStage;
import app.stage2.TweenStage;

/**
 * Overlay holding the effect helper and two side panels, each built with this layer's getWidth() and
 * getHeight() values.
 */
public class BattleEffectLayer extends Group {
    private final EffectAnimationHelper effectHelper;
    private final TweenStage leftPanel;
    private final FlashStage rightPanel;

    public BattleEffectLayer(CandyTextures candyTextures, CandyEffectRegions candyEffectRegions, EffectAnimations effectAnimations) {
        // Touchable.disabled makes scene2d skip this group and its children in hit tests, so
        // touches pass through to what lies beneath.
        this.setTouchable(Touchable.disabled);
        // The size must be set before the children are built, because each is sized from
        // getWidth() and getHeight(); earlier, both would still be 0.
        this.setSize(1010, 1294);

        effectHelper = new EffectAnimationHelper(effectAnimations, getWidth(), getHeight());
        this.addActor(effectHelper);

        leftPanel = new TweenStage(candyEffectRegions, getWidth(), getHeight());
        this.addActor(leftPanel);

        rightPanel = new FlashStage(candyTextures, getWidth() , getHeight());
        // Children draw in the order they are added: the helper at the bottom, then leftPanel,
        // with rightPanel on top.
        this.addActor(rightPanel);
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
