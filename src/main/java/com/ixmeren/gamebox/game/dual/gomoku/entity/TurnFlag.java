/*
 * A scene2d group that shows a half-transparent banner, tinted with the given colour, for one
 * player's turn. The banner is built from two copies of the same atlas region, the second mirrored
 * so the pair is symmetric about the group's centre. It owns a private TweenManager: show() resets
 * the group to scale 0 and then tweens it toward (1, 1) over 0.5 s with quart in-out easing. The
 * owner must call update each frame for that tween to advance.
 */
package com.ixmeren.gamebox.game.dual.gomoku.entity;

import app.assets.AtlasAssets;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import aurelienribon.tweenengine.equations.Quart;

public class TurnFlag extends Group {

    public enum Position {
        TOP,
        BOTTOM
    }

    private final TweenManager tweenManager;

    public void reset() {
        tweenManager.killAll();
        setScale(0f);
    }

    public void show() {
        reset();
        Tween.to(this, 3, 0.5f)
                .ease(Quart.INOUT)
                .target(1f, 1f)
                .start(tweenManager);
    }

    public void update(float d) {
        tweenManager.update(d);
    }

    public TurnFlag(Position position, Color color) {
        setSize(422f, 122f);
        // alignment flags: 2 = top, 4 = bottom, 8 = left, 16 = right
        if (position == Position.BOTTOM) {
            // BOTTOM anchors the group at bottom-centre x=540, y=0. TOP anchors it near y=1920 and
            // turns it 180° about its top-centre origin, so the banner faces the opposite edge.
            setOrigin(4);
            setPosition(540f, 0f, 4);
        } else {
            setOrigin(2);
            setPosition(540f, 1920f - getHeight(), 2);
            setRotation(180f);
        }

        tweenManager = new TweenManager();

        Actor ellipse = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        ellipse.setPosition(getWidth() / 2f, getHeight(), 16);
        ellipse.setColor(color.r, color.g, color.b, .5f);
        addActor(ellipse);

        ellipse = new Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
        // Scaling by -1 about the default origin draws the image leftward from its x. Shifting x
        // by the image's width puts it just right of centre, mirroring the first copy, which ends
        // at the centre.
        ellipse.setScale(-1f, 1f);
        ellipse.setPosition(getWidth() / 2f + ellipse.getWidth(), getHeight(), 8);
        ellipse.setColor(color.r, color.g, color.b, .5f);
        addActor(ellipse);

        // Starts hidden at scale 0 with no running tween until show is called.
        reset();
    }

}
