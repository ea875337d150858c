/*
 * Pairs a display Effect with an icon region that is looked up once, at construction, from the
 * shared drawable atlas by the given path; both values are final and only read through getters.
 */
package com.ixmeren.gamebox.game.support.hud;

import app.assets.AtlasAssets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SingleGameItemConfiguration {

    private final Effect effect;
    private final TextureRegion textureIcon;

    public Effect getEffect() {
        return effect;
    }

    public TextureRegion getTextureIcon() {
        return textureIcon;
    }

    public SingleGameItemConfiguration(String iconPath, Effect effect) {
        this.effect = effect;
        // AtlasAssets.drawableAtlas must already be set when an instance is built, since the
        // region is resolved here and not later.
        this.textureIcon = AtlasAssets.drawableAtlas.findRegion(iconPath);
    }

    @Override
    public String toString() {
        return "SingleGameItemConfiguration{" + "textureIcon=" + textureIcon + ", effect=" + effect + '}';
    }

    public enum Effect {

        ROTATION, BLINK, NONE
    }
}
