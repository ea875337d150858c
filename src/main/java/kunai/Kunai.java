package kunai;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.math.Vector2;

import easing.EaseFunction;
import easing.Easing2;

import com.badlogic.gdx.math.MathUtils;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;
import app.game.config.Colors;
import tween.TweenCallback;

/**
 * Objek kunai yang dapat ditembakkan dengan animasi dan visual.
 */
public class Kunai extends com.badlogic.gdx.scenes.scene2d.ui.Image {

    private final Vector2 position;           // posisi awal
    private final byte side;                  // sisi kunai (1 atau 2)
    private final aurelienribon.tweenengine.d_2 slideTween, spinTween;  // tween gerak dan putar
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
        slideTween = new aurelienribon.tweenengine.d_2();
        spinTween = new aurelienribon.tweenengine.d_2();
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
        // 1. x moves to 1920 + 3 * a1() for side 1 and to -3 * a1() otherwise, and reset runs when
        // the timeline ends.
        spinTween.b();
        ((Timeline) Timeline.G()
                .J(aurelienribon.tweenengine.c_2.T(this, 4, 0.6f)
                .H(EaseFunction.DEFAULT)
                .P((side == 1 ? -1 : 1) * 360 * MathUtils.random(1, 2)))
                .J(aurelienribon.tweenengine.c_2.T(this, 2, 0.6f)
                .H(Easing2.IN)
                .Q(position.x, side == 1 ? getHeight() * 3.0F + 1920.0F : -getHeight() * 3.0F))
                .w(new TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.a_2<?> source) {
                        reset();
                    }
                })
                .x(8))
                .z(spinTween);
    }

    /**
     * Mengembalikan KunaiData yang merepresentasikan kunai saat ini.
     */
    public KunaiData getData() {
        // The depth field of the result is this speed value, copied together with f1() and side.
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
        // otherwise from its current n1().
        slideTween.b();

        Timeline.G()
                .J(aurelienribon.tweenengine.c_2.T(this, 4, 0.25f)
                .H(Easing2.OUT)
                .P(60))
                .J(aurelienribon.tweenengine.c_2.T(this, 1, 0.25f)
                .H(EaseFunction.DEFAULT)
                .Q(getX(), getY() + (side == 1 ? 20 : -20)))
                .z(slideTween);
    }

    /**
     * Mengatur ulang posisi dan status kunai.
     */
    public void reset() {
        spinTween.b();
        ready = true;
        aiming = false;
        setOrigin(1);
        setRotation(0);
        setPosition(position.x, side == 1
                ? 2170.0F : -250.0F, 1);
        // The kunai shows half white while sliding in. It turns full white and ready goes false
        // only when the slide ends.
        setColor(Colors.whiteHalf);
        ((aurelienribon.tweenengine.c_2) aurelienribon.tweenengine.c_2.T(this, 2, 0.5f)
                .H(Easing2.OUT)
                .Q(position.x, position.y)
                .w(new TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.a_2<?> source) {
                        setColor(Colors.white);
                        ready = false;
                    }
                })
                .x(8))
                .z(spinTween);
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
        spinTween.b();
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
        slideTween.b();
        spinTween.b();
        ((Timeline) Timeline.G()
                .J(aurelienribon.tweenengine.c_2.T(this, 4, 0.05f)
                .H(EaseFunction.DEFAULT)
                .P(0))
                .J(aurelienribon.tweenengine.c_2.T(this, 2, 0.15f)
                .H(EaseFunction.DEFAULT)
                .Q(targetX, targetY)
                .w(new TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.a_2<?> source) {
                        setOrigin(1);
                        if (cb != null) {
                            cb.run();
                        }
                    }
                }))
                .x(8))
                .z(spinTween);
    }

    /**
     * Update animasi sliding dan spinning.
     */
    public void updateTweens(float dt) {
        slideTween.d(dt);
        spinTween.d(dt);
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
                ? -1 : 1) * 90) * 0.017453292F;
        // The radius is half of speed; the starting 479 gives about 239.5 from (cx, cy).
        setPosition(cx + speed / 2f * MathUtils.cos(rad),
                cy + speed / 2f * MathUtils.sin(rad),
                1);
    }
}
