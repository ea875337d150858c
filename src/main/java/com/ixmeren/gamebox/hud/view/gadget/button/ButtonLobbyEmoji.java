/*
 * Draws a lobby button that shows either an emoji icon or a share icon over a tinted nine-patch
 * background, with an optional blinking alert badge at a corner. The button owns a TweenManager
 * that is advanced from act, so the alert animation only moves while the group is being acted on.
 * Presses scale the whole group. A change event from the background Button plays the click sound
 * and runs the callback.
 */
package com.ixmeren.gamebox.hud.view.gadget.button;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import app.game.config.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class ButtonLobbyEmoji extends Group {

    public enum Mode {
        CHAT, SHARE
    }

    private final Image emojiIcon, shareIcon, alertIcon;
    private Runnable callback;
    /**
     * Private to this button, so killAll in hideAlert and showAlert stops only this button's alert
     * tweens.
     */
    private final TweenManager tweenManager;

    @Override
    public void act(float delta) {
        super.act(delta);
        tweenManager.update(delta);
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void hideAlert() {
        tweenManager.killAll();
        alertIcon.setVisible(false);
    }

    public void setMode(Mode mode) {
        // Changing mode always clears the alert first, so a badge shown before the switch does not
        // survive it.
        hideAlert();
        switch (mode) {
            case CHAT:
                emojiIcon.setVisible(true);
                shareIcon.setVisible(false);
                break;
            // Covers SHARE and any other constant, so only CHAT shows the emoji icon.
            default:
                shareIcon.setVisible(true);
                emojiIcon.setVisible(false);
                break;
        }
    }

    public void showAlert() {
        // tweenManager.killAll() runs before each new timeline, as in hideAlert, so repeated calls start
        // from the same state.
        tweenManager.killAll();
        alertIcon.setVisible(true);
        alertIcon.setColor(Colors.white);
        // Loop the alert icon's tween between 1 and 0 with a pause in between
        Timeline timeline = Timeline.createSequence();
        timeline.push(Tween.to(alertIcon, 5, 0.5f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(1f));
        timeline.pushPause(0.5f);
        timeline.push(Tween.to(alertIcon, 5, 0.5f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(0f));
        // A repeat count of -1 loops forever with no delay, giving a 0.5 + 0.5 + 0.5 = 1.5 second
        // cycle until hideAlert or another showAlert kills it.
        timeline.repeat(-1, 0f);
        timeline.start(tweenManager);
    }

    public ButtonLobbyEmoji() {
        super();
        setSize(120f, 129f);
        setOrigin(1);

        tweenManager = new TweenManager();

        NinePatch whiteStroke = new NinePatch(AtlasAssets.drawableAtlas.findRegion("white_stroke"), 55, 55, 55, 55);
        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Button(new NinePatchDrawable(whiteStroke));
        background.setColor(Colors.transparentWhite);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        emojiIcon = new Image(AtlasAssets.drawableAtlas.findRegion("button_lobby_emoji"));
        emojiIcon.setSize(getWidth(), getHeight());
        // Both icons are untouchable, so presses fall through to the background Button underneath;
        // the alert badge keeps default touch handling.
        emojiIcon.setTouchable(Touchable.disabled);
        addActor(emojiIcon);
        // The constructor leaves the share icon visible and the emoji icon hidden, so the button
        // shows the share look until setMode is called.
        emojiIcon.setVisible(false);

        shareIcon = new Image(AtlasAssets.drawableAtlas.findRegion("button_lobby_share"));
        shareIcon.setSize(getWidth(), getHeight());
        shareIcon.setTouchable(Touchable.disabled);
        addActor(shareIcon);

        alertIcon = new Image(AtlasAssets.drawableAtlas.findRegion("ic_profile_alert"));
        alertIcon.setOrigin(1);
        alertIcon.setPosition(getWidth(), getHeight(), 18);
        addActor(alertIcon);
        alertIcon.setVisible(false);

        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode) {
                // Scaling the group rather than the background enlarges every child together
                // around the origin set earlier.
                ButtonLobbyEmoji.this.setScale(1.05f);
                return super.touchDown(event, x, y, pointer, keycode);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int keycode) {
                ButtonLobbyEmoji.this.setScale(1f);
                super.touchUp(event, x, y, pointer, keycode);
            }
        });
        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                // The click sound plays only when a callback is set, so a button with no callback
                // stays silent.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
    }
}
