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
     * Owned by this button alone. The blink timeline only advances through the update call in M0
     * below.
     */
    private final TweenManager tweenManager = new TweenManager();
    private final Image icon;
    private final Label countLabel;
    private Runnable onClick;
    private boolean alerted;

    public AlertCountButton(TextureRegion iconRegion, String text) {
        Group container = new Group();
        container.Q1(iconRegion.x(), iconRegion.u());
        container.H1(Align.center);

        v2(container).n(10, 0, 10, 20).z(container.k1()).i(container.a1());
        // Icon image, scaled up while the button is pressed.
        Image background = new Image(iconRegion);
        background.H1(Align.center);
        container.Y1(background);

        // Alert badge (blinks when alerted).
        icon = new Image(AtlasAssets.drawableAtlas.h("ic_profile_alert"));
        icon.H1(Align.center);
        icon.K1(container.k1(), 0f, Align.bottom);
        container.Y1(icon);
        icon.T1(false);

        countLabel = new Label(text, LabelStyles.semiBoldSize50Style);
        v2(countLabel).n(10, 20, 10, 0).z(100);
        this.setTouchable(Touchable.enabled);
        this.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                background.M1(1.1f);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                background.M1(1f);
                // With no callback registered, a release plays no click sound and runs nothing.
                // The value set on press is still put back first.
                if (onClick != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onClick.run();
                }
                super.k(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);
        // This runs after super.M0 with the same delta. Nothing else in this class advances the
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
        tweenManager.b();
        icon.T1(false);
    }

    public boolean isAlerted() {
        return alerted;
    }

    public void setCountText(String text) {
        countLabel.e2(text);
    }

    public void startAlert() {
        alerted = true;
        tweenManager.b();
        icon.T1(true);
        // The colour is reset to white on every call, so a restarted blink begins from the same
        // colour wherever the previous timeline had reached.
        icon.setColor(Colors.white);
        Timeline.H()
                .J(Tween.T(icon, 5, 0.5f).H(u1.d_2.a).P(1f))
                .K(0.5f)
                .J(Tween.T(icon, 5, 0.5f).H(u1.d_2.a).P(0f))
                .t(-1, 0)
                .z(tweenManager);
    }
}
