package kunai;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.math.Vector2;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.math.MathUtils;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import app.game.config.Colors;


/**
 * Objek kunai yang dapat ditembakkan dengan animasi dan visual.
 */
public class Kunai extends com.badlogic.gdx.scenes.scene2d.ui.Image {

    private final Vector2 position;           // posisi awal
    private final byte side;                  // sisi kunai (1 atau 2)
    private final aurelienribon.tweenengine.TweenManager slideTween, spinTween;  // tween gerak dan putar
    private float speed;                      // jarak tancapan ke pusat target
    private boolean aiming, ready;            // status bidik dan siap

    /**
     * Konstruktor Kunai, inisialisasi sprite.
     */
    public Kunai(byte side, float ha, float hb, float hc) {
        super(AtlasAssets.drawableAtlas.findRegion(side == 1
                ? "kunaim_kunai_blue"
                : "kunaim_kunai_red"));
        this.side = side;
        // Side 1 rests at (ha, hb), and any other side rests at (ha, hc).
        this.position = new Vector2(ha, side != 1 ? hc : hb);
        setOrigin(1);
        setPosition(position.x, position.y, 1);
        slideTween = new aurelienribon.tweenengine.TweenManager();
        spinTween = new aurelienribon.tweenengine.TweenManager();
        speed = 479.0F;
        // Calling reset here starts the entry slide at once. ready stays true until that slide's
        // callback clears it.
        reset();
    }

    /**
     * Menjalankan animasi terlempar keluar, lalu mengatur ulang kunai.
     */
    public void flyOut() {
        AudioPlayer.playMusic(SoundAssets.playerHitPlayer);
        setOrigin(1);
        // Only spinTween is cancelled here. The spin is one or two full turns, negative for side
        // 1. x moves to 1920 + 3 * getHeight() for side 1 and to -3 * getHeight() otherwise, and
        // reset runs when the timeline ends.
        spinTween.killAll();
        ((Timeline) Timeline.createParallel()
                .push(aurelienribon.tweenengine.Tween.to(this, 4, 0.6f)
                .ease(Linear.INOUT)
                .target((side == 1 ? -1 : 1) * 360 * MathUtils.random(1, 2)))
                .push(aurelienribon.tweenengine.Tween.to(this, 2, 0.6f)
                .ease(Quart.IN)
                .target(position.x, side == 1 ? getHeight() * 3.0F + 1920.0F : -getHeight() * 3.0F))
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        reset();
                    }
                })
                .setCallbackTriggers(8))
                .start(spinTween);
    }

    /**
     * Mengembalikan KunaiData yang merepresentasikan kunai saat ini.
     */
    public KunaiData getData() {
        // The depth field of the result is this speed value, copied together with getRotation() and
        // side.
        return new KunaiData(speed, getRotation(), side);
    }

    /**
     * Mengembalikan nilai flag ready.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Tandai kunai sebagai siap.
     */
    public void markReady() {
        ready = true;
    }

    /**
     * Menempelkan kunai ke target.
     */
    public void stick() {
        ready = true;
        if (side == 1) {
            setOrigin(2);
        } else {
            setOrigin(4);
        }
        // Any running slide is cancelled first, then the kunai shifts by +20 for side 1 or -20
        // otherwise from its current getY().
        slideTween.killAll();

        Timeline.createParallel()
                .push(aurelienribon.tweenengine.Tween.to(this, 4, 0.25f)
                .ease(Quart.OUT)
                .target(60))
                .push(aurelienribon.tweenengine.Tween.to(this, 1, 0.25f)
                .ease(Linear.INOUT)
                .target(getX(), getY() + (side == 1 ? 20 : -20)))
                .start(slideTween);
    }

    /**
     * Mengatur ulang posisi dan status kunai.
     */
    public void reset() {
        spinTween.killAll();
        ready = true;
        aiming = false;
        setOrigin(1);
        setRotation(0);
        setPosition(position.x, side == 1
                ? 2170.0F : -250.0F, 1);
        // The kunai shows half white while sliding in. It turns full white and ready goes false
        // only when the slide ends.
        setColor(Colors.whiteHalf);
        ((aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(this, 2, 0.5f)
                .ease(Quart.OUT)
                .target(position.x, position.y)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        setColor(Colors.white);
                        ready = false;
                    }
                })
                .setCallbackTriggers(8))
                .start(spinTween);
    }

    /**
     * Atur ketampakan highlight kunai.
     */
    public void setHighlight(boolean apply) {
        setColor(apply ? Colors.white : Colors.whiteHalf);
    }

    /**
     * Mulai mode bidik dengan jarak tancapan tertentu.
     */
    public void launch(float s) {
        // Cancelling spinTween drops any pending reset callback, which is why ready is cleared
        // directly below.
        spinTween.killAll();
        aiming = true;
        speed = s;
        ready = false;
        setColor(Colors.white);
    }

    /**
     * Menembak target dengan animasi dan callback.
     */
    public void strikeWithCallback(float targetX, float targetY, Runnable cb) {
        ready = true;
        AudioPlayer.playMusic(SoundAssets.playerSlide);
        // Both tweens are cancelled so neither an earlier stick nor an earlier reset can move the
        // kunai during the strike. cb may be null.
        slideTween.killAll();
        spinTween.killAll();
        ((Timeline) Timeline.createParallel()
                .push(aurelienribon.tweenengine.Tween.to(this, 4, 0.05f)
                .ease(Linear.INOUT)
                .target(0))
                .push(aurelienribon.tweenengine.Tween.to(this, 2, 0.15f)
                .ease(Linear.INOUT)
                .target(targetX, targetY)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        setOrigin(1);
                        if (cb != null) {
                            cb.run();
                        }
                    }
                }))
                .setCallbackTriggers(8))
                .start(spinTween);
    }

    /**
     * Update animasi sliding dan spinning.
     */
    public void updateTweens(float dt) {
        slideTween.update(dt);
        spinTween.update(dt);
    }

    /**
     * Menyimulasikan gerakan orbit mengitari titik pusat.
     */
    public void orbitAround(float cx, float cy, byte sa) {
        // This does nothing unless launch has been called since the last reset.
        if (!aiming) return;
        // Each call adds sa to the angle, so the orbit speed is sa per call and does not depend on
        // time.
        float ang = getRotation() + sa;
        float rad;
        setRotation(ang);
        // derajat ke radian
        rad = (ang + (side == 2
                ? -1 : 1) * 90) * MathUtils.degreesToRadians;
        // The radius is half of speed; the starting 479 gives about 239.5 from (cx, cy).
        setPosition(cx + speed / 2f * MathUtils.cos(rad),
                cy + speed / 2f * MathUtils.sin(rad),
                1);
    }
}
