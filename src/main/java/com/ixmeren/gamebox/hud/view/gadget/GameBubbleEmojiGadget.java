/*
 * Shows a chat bubble that pops up with one emoji and then runs out its animation on its own. A
 * static map built at class load links each EmojiType code to an atlas drawable, and showEmoji
 * swaps the shown emoji by code before running a timeline on the whole group. The position picks
 * which bottom corner the group scales from and mirrors the bubble for the opponent. The group
 * starts at scale 0, so nothing is seen until showEmoji runs, and its tweens advance only in act.
 */
package com.ixmeren.gamebox.hud.view.gadget;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.configuration.game.EmojiType;

import java.util.HashMap;
import java.util.Map;






public class GameBubbleEmojiGadget extends Group {
    /**
     * Keyed by EmojiType code; if two types shared a code, the later one in values() order would
     * replace the earlier.
     */
    private static final Map<Byte, com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable> emojiImages;

    static {
        emojiImages = new HashMap<>();
        for (EmojiType info : EmojiType.values()) {
            emojiImages.put(info.getCode(), new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion(info.getRegionName())));
        }
    }

    private final Image emojiImage;
    private final TweenManager tweens;

    public GameBubbleEmojiGadget(Position position) {
        setSize(134f, 112f);
        tweens = new TweenManager();
        // Scaling about the bottom-left for ME and the bottom-right for OPPONENT keeps that corner
        // in place while the group grows.
        setOrigin(position == Position.ME ? Align.bottomLeft : Align.bottomRight);

        Image bubbleImg = new Image(AtlasAssets.drawableAtlas.findRegion("bubble_chat"));
        bubbleImg.setOrigin(Align.center);
        if (position == Position.OPPONENT) {
            // An X scale of -1 about the centered origin mirrors the bubble in place.
            bubbleImg.setScale(-1f, 1f);
        }
        addActor(bubbleImg);

        // SMILE is only the starting picture; showEmoji replaces it when the code is found.
        emojiImage = new Image(AtlasAssets.drawableAtlas.findRegion(EmojiType.SMILE.getRegionName()));
        emojiImage.setPosition(getWidth() / 2, getHeight() / 2 + 15f, Align.center);
        addActor(emojiImage);
        // Scale 0 keeps the group invisible until showEmoji animates it up.
        setScale(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }

    public void showEmoji(byte emojiKey) {
        // Killing the running timeline and resetting scale and color lets a new call restart the
        // whole animation from the beginning, even mid-show.
        tweens.killAll();
        setScale(0f);
        setColor(Colors.white);

        com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable emojiDrawable = emojiImages.get(emojiKey);
        // An unknown code keeps whatever emoji was shown last, yet the animation still runs.
        if (emojiDrawable != null) {
            emojiImage.setDrawable(emojiDrawable);
        }

        // pop in, hold for two seconds, then fade out
        Timeline.createSequence()
                .push(Tween.to(this, 3, 0.5f)
                        .target(1f, 1f)
                        .ease(aurelienribon.tweenengine.equations.Back.OUT)
                )
                .pushPause(2f)
                .push(Tween.to(this, 5, 1f)
                        .target(0f)
                        .ease(aurelienribon.tweenengine.equations.Linear.INOUT)
                ).start(tweens);
    }

    enum Position {
        ME, OPPONENT
    }
}
