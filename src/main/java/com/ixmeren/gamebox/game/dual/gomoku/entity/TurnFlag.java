package com.ixmeren.gamebox.game.dual.gomoku.entity;

import app.assets.AtlasAssets;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import easing.Easing2;

/**
 * Turn indicator anchored to the top or bottom edge. Its appearance is driven by a private tween
 * manager.
 */
public class TurnFlag extends Group {

    /**
     * Chooses which constructor branch runs. TOP also applies the 180f call that BOTTOM skips.
     */
    public enum Position {
        TOP,
        BOTTOM
    }

    private final TweenManager tweenManager;

    /**
     * Called by show and by the constructor, so it must work before any tween has started.
     */
    public void reset() {
        tweenManager.b();
        M1(0f);
    }

    public void show() {
        // Resets first so that calling show again restarts the tween instead of stacking onto one
        // already running.
        reset();
        Tween.T(this, 3, 0.5f)
                .H(Easing2.easeInOut)
                .Q(1f, 1f)
                .z(tweenManager);
    }

    /**
     * Tweens started in show are given to tweenManager, so they advance only when this is called
     * with the frame delta.
     */
    public void update(float d) {
        tweenManager.d(d);
    }

    public TurnFlag(Position position, Color color) {
        Q1(422f, 122f);
        // alignment flags: 2 = top, 4 = bottom, 8 = left, 16 = right
        if (position == Position.BOTTOM) {
            H1(4);
            K1(540f, 0f, 4);
        } else {
            H1(2);
            K1(540f, 1920f - a1(), 2);
            L1(180f);
        }

        // Must be assigned before reset runs at the end of the constructor, because reset uses it.
        tweenManager = new TweenManager();

        // The two ellipse images get the flag color at half alpha.
        Actor ellipse = new Image(AtlasAssets.drawableAtlas.h("popup_ellipse"));
        ellipse.K1(k1() / 2f, a1(), 16);
        ellipse.v0(color.a, color.b, color.c, .5f);
        Y1(ellipse);

        ellipse = new Image(AtlasAssets.drawableAtlas.h("popup_ellipse"));
        ellipse.N1(-1f, 1f);
        ellipse.K1(k1() / 2f + ellipse.k1(), a1(), 8);
        ellipse.v0(color.a, color.b, color.c, .5f);
        Y1(ellipse);

        // Runs after both children are added, so the flag starts in the reset state.
        reset();
    }

}
