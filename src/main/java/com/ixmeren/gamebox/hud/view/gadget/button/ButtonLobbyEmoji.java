package com.ixmeren.gamebox.hud.view.gadget.button;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import app.game.config.Colors;
import y2.h_2;

/**
 * Lobby button that shows either an emoji or a share icon, plus an optional pulsing alert icon
 * driven by its own TweenManager.
 */
public class ButtonLobbyEmoji extends Group {

    public enum Mode {
        CHAT, SHARE
    }

    private final Image emojiIcon, shareIcon, alertIcon;
    private Runnable callback;
    private final TweenManager tweenManager;

    @Override
    public void M0(float delta) {
        super.M0(delta);
        tweenManager.d(delta);
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void hideAlert() {
        tweenManager.b();
        alertIcon.T1(false);
    }

    public void setMode(Mode mode) {
        // Switching mode always hides the alert, so showAlert must be called again after setMode.
        hideAlert();
        switch (mode) {
            case CHAT:
                emojiIcon.T1(true);
                shareIcon.T1(false);
                break;
            default:
                shareIcon.T1(true);
                emojiIcon.T1(false);
                break;
        }
    }

    public void showAlert() {
        // tweenManager.b() runs before each new timeline, as in hideAlert, so repeated calls start
        // from the same state.
        tweenManager.b();
        alertIcon.T1(true);
        alertIcon.o(Colors.white);
        // Loop the alert icon's tween between 1 and 0 with a pause in between
        Timeline timeline = Timeline.H();
        timeline.J(Tween.T(alertIcon, 5, 0.5f).H(u1.d_2.a).P(1f));
        timeline.K(0.5f);
        timeline.J(Tween.T(alertIcon, 5, 0.5f).H(u1.d_2.a).P(0f));
        timeline.t(-1, 0f);
        timeline.z(tweenManager);
    }

    public ButtonLobbyEmoji() {
        super();
        Q1(120f, 129f);
        H1(1);

        tweenManager = new TweenManager();

        e_2 whiteStroke = new e_2(AtlasAssets.drawableAtlas.h("white_stroke"), 55, 55, 55, 55);
        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new h_2(whiteStroke));
        background.o(Colors.transparentWhite);
        background.Q1(k1(), a1());
        Y1(background);

        emojiIcon = new Image(AtlasAssets.drawableAtlas.h("button_lobby_emoji"));
        emojiIcon.Q1(k1(), a1());
        emojiIcon.S1(Touchable.disabled);
        Y1(emojiIcon);
        // The constructor ends with the same icon T1 states that setMode(SHARE) produces.
        emojiIcon.T1(false);

        shareIcon = new Image(AtlasAssets.drawableAtlas.h("button_lobby_share"));
        shareIcon.Q1(k1(), a1());
        shareIcon.S1(Touchable.disabled);
        Y1(shareIcon);

        alertIcon = new Image(AtlasAssets.drawableAtlas.h("ic_profile_alert"));
        alertIcon.H1(1);
        alertIcon.K1(k1(), a1(), 18);
        Y1(alertIcon);
        alertIcon.T1(false);

        // Listeners sit on background. emojiIcon and shareIcon are Touchable.disabled, so touches
        // over them reach it.
        background.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int keycode) {
                ButtonLobbyEmoji.this.M1(1.05f);
                return super.i(event, x, y, pointer, keycode);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int keycode) {
                ButtonLobbyEmoji.this.M1(1f);
                super.k(event, x, y, pointer, keycode);
            }
        });
        background.O0(new y2.c_2() {
            @Override
            public void b(y2.c_2.a_2 event, Actor actor) {
                // The click sound plays only when a callback is set.
                if (callback != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    callback.run();
                }
            }
        });
    }
}
