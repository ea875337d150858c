package app.hud;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.SoundAssets;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Tappable icon and count label. An alert badge on the icon can be made to
 * blink; a tap plays the click sound and runs the registered callback.
 */
public class AlertCountButton extends Table {
    /**
     * Owned by this button alone. The blink timeline only advances through the update call in act
     * below.
     */
    private final TweenManager tweenManager = new TweenManager();
    private final Image icon;
    private final Label countLabel;
    private Runnable onClick;
    private boolean alerted;

    public AlertCountButton(TextureRegion iconRegion, String text) {
        Group container = new Group();
        container.setSize(iconRegion.getRegionWidth(), iconRegion.getRegionHeight());
        container.setOrigin(Align.center);

        add(container).pad(10, 0, 10, 20).width(container.getWidth()).height(container.getHeight());
        // Icon image, scaled up while the button is pressed.
        Image background = new Image(iconRegion);
        background.setOrigin(Align.center);
        container.addActor(background);

        // Alert badge (blinks when alerted).
        icon = new Image(AtlasAssets.drawableAtlas.findRegion("ic_profile_alert"));
        icon.setOrigin(Align.center);
        icon.setPosition(container.getWidth(), 0f, Align.bottom);
        container.addActor(icon);
        icon.setVisible(false);

        countLabel = new Label(text, LabelStyles.semiBoldSize50Style);
        add(countLabel).pad(10, 20, 10, 0).width(100);
        this.setTouchable(Touchable.enabled);
        this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                background.setScale(1.1f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                background.setScale(1f);
                // With no callback registered, a release plays no click sound and runs nothing.
                // The value set on press is still put back first.
                if (onClick != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onClick.run();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // This runs after super.act with the same delta. Nothing else in this class advances the
        // tween manager.
        tweenManager.update(delta);
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    public void clearAlert() {
        // isAlerted returns only this flag, not the badge state. Both clearAlert and startAlert
        // write it before touching the badge.
        alerted = false;
        tweenManager.killAll();
        icon.setVisible(false);
    }

    public boolean isAlerted() {
        return alerted;
    }

    public void setCountText(String text) {
        countLabel.setText(text);
    }

    public void startAlert() {
        alerted = true;
        tweenManager.killAll();
        icon.setVisible(true);
        // The colour is reset to white on every call, so a restarted blink begins from the same
        // colour wherever the previous timeline had reached.
        icon.setColor(Colors.white);
        Timeline.createSequence()
                .push(Tween.to(icon, 5, 0.5f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(1f))
                .pushPause(0.5f)
                .push(Tween.to(icon, 5, 0.5f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(0f))
                .repeat(-1, 0)
                .start(tweenManager);
    }
}
