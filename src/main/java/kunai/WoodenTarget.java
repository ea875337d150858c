package kunai;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.math.MathUtils;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;


public class WoodenTarget extends com.badlogic.gdx.scenes.scene2d.Group {

    private final Vector2 position;  // posisi awal
    private final aurelienribon.tweenengine.TweenManager tween;         // tween getaran

    private byte durability;        // Putaran target per pembaruan
    private boolean shaking;         // Status apakah target sedang bergetar

    /**
     * Konstruktor WoodenTarget.
     * @param x koordinat X awal
     * @param y koordinat Y awal
     */
    public WoodenTarget(float x, float y) {
        position = new Vector2(x, y);
        setSize(479.0F, 479.0F);
        setOrigin(1);
        setPosition(x, y, 1);
        tween = new aurelienribon.tweenengine.TweenManager();
        com.badlogic.gdx.scenes.scene2d.Actor image = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion("kunaim_wooden"));
        image.setSize(getWidth(), getHeight());
        addActor(image);
        durability = 3;
    }

    /**
     * Menggeser posisi target secara acak saat bergetar.
     */
    private void applyJitter() {
        // The offset is always taken from the stored start position, so the jitter never drifts
        // beyond 4 in either direction.
        if (shaking) {
            float offsetX = MathUtils.random(-4.0F, 4.0F);
            float offsetY = MathUtils.random(-4.0F, 4.0F);
            setPosition(position.x + offsetX,
                    position.y + offsetY, 1);
        }
    }

    /**
     * Memperbarui tween, getaran, dan putaran target.
     * @param duration Selang waktu pembaruan
     */
    public void animate(float duration) {
        tween.update(duration);
        applyJitter();
        // The spin is added per call and not scaled by duration: with the default 3, sixty calls
        // add 180.
        setRotation(getRotation() + durability);
    }

    /**
     * Mengatur putaran target per pembaruan.
     * @param d Putaran per pembaruan
     */
    public void setDurability(byte d) {
        durability = d;
    }

    /**
     * Mendapatkan putaran target per pembaruan.
     * @return Putaran per pembaruan
     */
    public byte getDurability() {
        return durability;
    }

    /**
     * Menghentikan getaran target.
     */
    public void stopShaking() {
        // This does not restore the start position; only the timer callback in startShaking does.
        tween.killAll();
        shaking = false;
    }

    /**
     * Memulai getaran singkat target.
     */
    public void startShaking() {
        AudioPlayer.playMusic(SoundAssets.blockDropped);
        // Any running shake timer is cancelled, so a new hit restarts the 0.1 delay rather than
        // stacking a second one.
        tween.killAll();
        shaking = true;
        applyJitter();
        ((aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int tp, aurelienribon.tweenengine.BaseTween<?> st) {
                // When the 0.1 delay ends, shaking stops and the target snaps back to its start
                // position.
                shaking = false;
                setPosition(position.x, position.y, 1);
            }
        })
                .delay(0.1f))
                .start(tween);
    }
}
