/*
 * Scene2d group that shows two tinted, mirrored ellipse images and animates them in and out with
 * its own TweenManager. show and hide each kill running tweens, then start a 0.5 second tween
 * toward 1,1 or 0,0, and act advances that tween every frame. The constructor ends in reset, so
 * the flag starts at scale 0.
 */
package com.ixmeren.gamebox.game.mix.match3.entity;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.assets.AtlasAssets;
import aurelienribon.tweenengine.equations.Quart;

public class TurnFlag extends Group
{
	/**
	 * Owned by this flag and advanced only from act, so tweens stall whenever the group is not
	 * being acted on.
	 */
	private final TweenManager tweenManager;
	
	@Override
	public void act(float deltaTime)
	{
		super.act(deltaTime);
		this.tweenManager.update(deltaTime);
	}
	
	public void hide()
	{
		// Killing first keeps an unfinished show tween from fighting this one.
		this.tweenManager.killAll();
		Tween.to(this, 3, 0.5F).ease(Quart.IN).target(0, 0).start(this.tweenManager);
	}
	
	public void reset()
	{
		this.tweenManager.killAll();
		// Scale 0 with nothing running keeps the flag collapsed until show is called.
		setScale(0f);
	}
	
	public void show()
	{
		this.tweenManager.killAll();
		Tween.to(this, 3, 0.5F).ease(Quart.OUT).target(1, 1).start(this.tweenManager);
	}
	
	public TurnFlag(Position position, Color color)
	{
		setSize(422.0F, 122.0F);
		if (position == Position.BOTTOM)
		{
			// 4 is Align.bottom in libGDX, so the bottom-centre point sits at x 540, y 0.
			setOrigin(4);
			setPosition(1080 / 2F, 0.0F, 4);
		}
		else
		{
			// 2 is Align.top, so the top edge lands at 1920 - 122 = 1798. Turning 180 degrees
			// about that top-centre origin swings the flag up to cover y 1798 to 1920.
			setOrigin(2);
			setPosition(1080 / 2F, 1920.0F - getHeight(), 2);
			setRotation(180);
		}
		// This must exist before reset runs below, because reset calls killAll on it.
		this.tweenManager = new TweenManager();
		Actor leftEllipse = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
		// 16 is Align.right, so the right edge meets the flag's centre x 211, and the image is
		// centred vertically on the flag's top edge at y 122.
		leftEllipse.setPosition(getWidth() / 2F, getHeight(), 16);
		leftEllipse.setColor(color.r, color.g, color.b, 0.5F);
		addActor(leftEllipse);
		Actor rightEllipse = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasAssets.drawableAtlas.findRegion("popup_ellipse"));
		// Mirroring about the default bottom-left origin draws the image leftward from its x. With
		// Align.left (8) at 211 plus its width, it spans rightward from 211 and meets the left
		// ellipse.
		rightEllipse.setScale(-1, 1);
		rightEllipse.setPosition(getWidth() / 2F + rightEllipse.getWidth(), getHeight(), 8);
		rightEllipse.setColor(color.r, color.g, color.b, 0.5F);
		addActor(rightEllipse);
		reset();
	}
	
	public enum Position
	{ TOP, BOTTOM }
}
