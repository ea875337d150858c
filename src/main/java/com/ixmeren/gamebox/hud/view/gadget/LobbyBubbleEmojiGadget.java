/*
 * Shows a 201 by 168 bubble that pops up one of six lobby emoji, then runs out its timeline. A
 * static map filled at class load holds codes 1 through 6, each tied to an atlas region whose name
 * ends in that number. showEmoji looks the code up, sizes the emoji to a height of 90 with the
 * region's aspect ratio, re-centers it and starts the timeline on the whole group. hideEmoji stops
 * the animation and collapses the group to scale 0, the state it also starts in; tweens advance
 * only in act.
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

import java.util.HashMap;
import java.util.Map;






public class LobbyBubbleEmojiGadget extends Group {
    private static final Map<Byte, com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable> emojiImages;

    static {
        emojiImages = new HashMap<>();
        // The bound is inclusive, so the keys are exactly 1 to 6; any other code leaves the
        // current emoji in place.
        for (byte i = 1; i <= 6; i++) {
            emojiImages.put(i, new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("ic_lobby_emoji_" + i)));
        }
    }

    private final Image emojiImage;
    private final TweenManager tweens;

    public LobbyBubbleEmojiGadget(Position position) {
        setSize(201, 168);
        tweens = new TweenManager();
        // Scaling about the bottom-left for ME and the bottom-right for OPPONENT keeps that corner
        // in place while the group grows.
        setOrigin(position == Position.ME ? Align.bottomLeft : Align.bottomRight);

        Image bubbleImg = new Image(AtlasAssets.drawableAtlas.findRegion("bubble_chat"));
        // The bubble image is stretched to the group's full size before mirroring, so the flip
        // stays within the group.
        bubbleImg.setSize(getWidth(), getHeight());
        bubbleImg.setOrigin(Align.center);
        if (position == Position.OPPONENT) {
            bubbleImg.setScale(-1f, 1f);
        }
        addActor(bubbleImg);

        // Starts on region 1 at its natural size; showEmoji resizes it only when the code is
        // found.
        emojiImage = new Image(AtlasAssets.drawableAtlas.findRegion("ic_lobby_emoji_1"));
        emojiImage.setPosition(getWidth() / 2, getHeight() / 2 + 15f, Align.center);
        addActor(emojiImage);
        setScale(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }

    /**
     * Stops any running timeline and drops to scale 0 at once, with no animation.
     */
    public void hideEmoji() {
        tweens.killAll();
        setScale(0f);
    }

    public void showEmoji(byte emojiKey) {
        // Killing, then resetting scale to 0 and color to Colors.white, restarts the animation
        // from the beginning even if an earlier run is still going.
        tweens.killAll();
        setScale(0f);
        setColor(Colors.white);

        com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable emojiDrawable = emojiImages.get(emojiKey);
        if (emojiDrawable != null) {
            emojiImage.setDrawable(emojiDrawable);
            // keep the region's aspect ratio at a fixed height of 90
            final float imageRatio = (float) emojiDrawable.getRegion().getRegionWidth() / (float) emojiDrawable.getRegion().getRegionHeight();
            // Example: a region 120 wide and 80 high gives ratio 1.5, so the emoji is drawn 135 by
            // 90.
            emojiImage.setSize(90f * imageRatio, 90f);
            // Re-centering after the resize keeps the emoji centered 15 above the bubble's middle
            // whatever its new width.
            emojiImage.setPosition(getWidth() / 2, getHeight() / 2 + 15f, Align.center);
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

    public enum Position {
        ME, OPPONENT
    }
}
