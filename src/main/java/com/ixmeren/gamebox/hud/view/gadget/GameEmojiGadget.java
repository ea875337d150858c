/*
 * Builds a 143 by 167 emoji button that slides an EmojiPanel in and out beside it and forwards the
 * picked emoji code. A tap on the transparent click area calls toggle, and a pick from the panel
 * reports the code and then calls dismiss. toggle runs a three-state machine: from HIDE it tweens
 * the panel to target (0, its y) and ends in SHOW, from SHOW it tweens back to (minus its width,
 * its y) and ends in HIDE, and while TRANSITING it ignores requests until a tween callback sets
 * the new state. Tweens advance only in act.
 */
package com.ixmeren.gamebox.hud.view.gadget;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.resource.TextureAssets;

import functional.Callback;



import aurelienribon.tweenengine.equations.Quad;






public class GameEmojiGadget extends Group {
    private final TweenManager tweens;
    private final EmojiPanel panel;
    private State state;
    private Callback<Byte> onEmojiSelected;

    public GameEmojiGadget() {
        setSize(143f, 167f);
        tweens = new TweenManager();
        state = State.HIDE;

        panel = new EmojiPanel();
        // The panel starts at x equal to minus its width, the same as the HIDE target, with its
        // top edge 35 above the group's bottom.
        panel.setPosition(-panel.getWidth(), -panel.getHeight() + 35f);
        addActor(panel);
        // A pick is acted on only when onEmojiSelected is set; otherwise no sound plays and the
        // panel stays open.
        panel.setListener(new Callback<Byte>() {
            @Override
            public void accept(Byte emojiKey) {
                if (onEmojiSelected != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onEmojiSelected.accept(emojiKey);
                    dismiss();
                }
            }
        });
        // Hidden at start to agree with the HIDE state.
        panel.setVisible(false);

        final Image button = new Image(AtlasAssets.drawableAtlas.findRegion("button_emoji"));
        // The image is only a picture; the click area added after it takes the touches.
        button.setTouchable(Touchable.disabled);
        button.setOrigin(Align.left);
        button.setScale(0.8f);
        button.setColor(Colors.whiteHalf);
        addActor(button);

        Actor clickArea = new Button(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.whiteTexture));
        // Matches the drawn size of the scaled button, 0.8 of each side; a 100 by 120 image gives
        // an 80 by 96 click area.
        clickArea.setSize(button.getWidth() * button.getScaleX(), button.getHeight() * button.getScaleY());
        clickArea.setColor(Colors.transparentWhite);
        clickArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
                // Switches to Colors.white while pressed and back to Colors.whiteHalf on release.
                button.setColor(Colors.white);
                return super.touchDown(event, x, y, pointer, buttonCode);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
                button.setColor(Colors.whiteHalf);
                super.touchUp(event, x, y, pointer, buttonCode);
            }
        });
        clickArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Taps during a slide return before the click sound, so they are silent as well as
                // ignored.
                if (state == State.TRANSITING) {
                    return;
                }
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                toggle();
            }
        });
        clickArea.setPosition(0, 30f);
        addActor(clickArea);
    }

    /**
     * Forcing SHOW makes the following toggle always slide the panel out, even over a slide in
     * progress, whose tween toggle then kills.
     */
    private void dismiss() {
        state = State.SHOW;
        toggle();
    }

    private void toggle() {
        if (state == State.TRANSITING) {
            return;
        }
        // A killed tween never fires its callback, so an interrupted slide never sets its own end
        // state.
        tweens.killAll();

        Tween showAction;

        if (state == State.SHOW) {
            state = State.TRANSITING;
            // The tween starts from the panel's current x, so an interrupted slide-in reverses
            // from where it stopped.
            showAction = Tween.to(panel, 1, 0.2f)
                    .target(-panel.getWidth(), panel.getY())
                    .ease(Quad.IN)
                    .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            state = State.HIDE;
                            // Hiding only after the slide keeps the panel drawn while it moves
                            // out.
                            panel.setVisible(false);
                        }
                    });

        } else if (state == State.HIDE) {
            state = State.TRANSITING;
            // Made visible before the slide so the whole move is drawn.
            panel.setVisible(true);
            showAction = Tween.to(panel, 1, 0.2f)
                    .target(0, panel.getY())
                    .ease(Quad.OUT)
                    .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            state = State.SHOW;
                        }
                    });
        } else {
            return;
        }

        showAction.start(tweens);
    }

    public void setOnEmojiSelected(Callback<Byte> onEmojiSelected) {
        this.onEmojiSelected = onEmojiSelected;
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        // Aligned placement is refused; callers must use the two-argument setPosition.
        throw new UnsupportedOperationException();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tweens.update(delta);
    }

    enum State {
        HIDE,
        TRANSITING,
        SHOW
    }
}
