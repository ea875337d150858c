/*
 * Moves a ball sprite with simple gravity integration and a STAND, JUMP, FALL, HIT state machine.
 * step must run every frame to move it; jump, stand, hit and crash change velocity and state, and
 * reset returns it to its spawn point. collidesWith tests a tall rectangle that follows only the
 * ball's y.
 */
package com.ixmeren.gamebox.game.single.drareno.entity;

import app.assets.AtlasAssets;
import app.assets.SoundAssets;
import app.settings.AudioPlayer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.single.drareno.entity.component.Obstacle;

import game.body.BodySprite;
import palette.GameConfig;

public class Ball extends BodySprite {

    public enum State {
        STAND, JUMP, FALL, HIT
    }

    private final Vector2 velocity;
    private final Vector2 startPosition;
    private final Vector2 position;

    private final Rectangle bounds;

    private Runnable hitListener;
    private State state;

    private byte colorId;

    public Ball(float x, float y) {
        super(AtlasAssets.drawableAtlas.findRegion("cjump_ball"), 0.5, 0, x, y);
        this.velocity = new Vector2();
        this.startPosition = new Vector2(x, y);
        this.position = new Vector2(x, y);
        // The box stays 1080 by 2880 and its x never changes after this; step and reset move only
        // its y, keeping it 960 below the ball.
        this.bounds = new Rectangle(
                x - 540f,
                y - 960f,
                1080f, 2880f);
        this.state = State.FALL;
    }

    /**
     * Unlike crash, the listener runs and the sound plays only when a hit listener is set; both
     * stop and hide the ball.
     */
    public void hit() {
        velocity.set(0, 0);
        state = State.HIT;

        if (hitListener != null) {
            hitListener.run();
            AudioPlayer.playMusic(SoundAssets.ballHitPost);
        }

        setRendered(false);
    }

    public byte getColorId() {
        return colorId;
    }

    public void crash() {
        velocity.set(0, 0);
        state = State.HIT;
        AudioPlayer.playMusic(SoundAssets.ballHitPost);
        setRendered(false);
    }

    public boolean isStanding() {
        return state == State.STAND;
    }

    public void jump() {
        velocity.y = 720f;
        state = State.JUMP;
        AudioPlayer.playMusic(SoundAssets.shapeAppear);
    }

    public void setHitListener(Runnable listener) {
        hitListener = listener;
    }

    public boolean collidesWith(Obstacle obstacle) {
        return bounds.overlaps(obstacle.getBounds());
    }

    public void reset() {
        velocity.setZero();
        position.set(startPosition);
        setPosition(position.x - 23f, position.y);
        bounds.y = position.y - 960f;
        state = State.FALL;
        setRendered(true);
    }

    /**
     * Ids outside 1 to 3 are ignored, so the previous color and colorId remain.
     */
    public void setColor(byte colorId) {
        if (colorId < 1 || colorId > 3) {
            return;
        }

        this.colorId = colorId;

        setColor(GameConfig.colorOf(colorId));
    }

    public void stand(float delta) {
        velocity.set(0, 0);
        addElapsed(delta);
        state = State.STAND;
        AudioPlayer.playMusic(SoundAssets.blockDropped);
    }

    /**
     * Velocity is updated before position, so each frame's move already includes that frame's
     * gravity. A vertical velocity of exactly zero keeps the current state, and HIT is never
     * replaced here.
     */
    public void step(float delta) {
        if (!isVisible()) {
            return;
        }

        velocity.add(GameConfig.STRONG_GRAVITY.x * delta, GameConfig.STRONG_GRAVITY.y * delta);
        position.add(velocity.x * delta, velocity.y * delta);

        if (velocity.y > 0) {
            if (state != State.HIT && state != State.JUMP) {
                state = State.JUMP;
            }
        } if (velocity.y < 0) {
            if (state != State.HIT && state != State.FALL) {
                state = State.FALL;
            }
        }

        setPosition(position.x - 23f, position.y);
        bounds.y = position.y - 960f;
    }
}
