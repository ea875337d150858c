package com.ixmeren.gamebox.game.mix.match3.entity;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.assets.AtlasAssets;
import easing.Easing2;

public class TurnFlag extends Group
{
	private final TweenManager tweenManager;
	
	@Override
	public void M0(float deltaTime)
	{
		super.M0(deltaTime);
		// Tweens started by show and hide run on this private manager and advance only here.
		this.tweenManager.update(deltaTime);
	}
	
	public void hide()
	{
		this.tweenManager.b();
		Tween.T(this, 3, 0.5F).H(Easing2.HIDING).Q(0, 0).start(this.tweenManager);
	}
	
	public void reset()
	{
		this.tweenManager.b();
		M1(0f);
	}
	
	public void show()
	{
		this.tweenManager.b();
		Tween.T(this, 3, 0.5F).H(Easing2.SHOWING).Q(1, 1).start(this.tweenManager);
	}
	
	public TurnFlag(Position position, b_2 color)
	{
		Q1(422.0F, 122.0F);
		// Any value other than BOTTOM, including null, takes the else branch.
		if (position == Position.BOTTOM)
		{
			H1(4);
			// 1080 / 2F is 540.
			setPosition(1080 / 2F, 0.0F, 4);
		}
		else
		{
			H1(2);
			setPosition(1080 / 2F, 1920.0F - a1(), 2);
			L1(180);
		}
		// Must be assigned before reset() below, which uses it, so reset() is called last.
		this.tweenManager = new TweenManager();
		Actor leftEllipse = new com.badlogic.gdx.scenes.scene2d.ui.d_2(AtlasAssets.drawableAtlas.h("popup_ellipse"));
		leftEllipse.setPosition(k1() / 2F, a1(), 16);
		leftEllipse.v0(color.a, color.b, color.c, 0.5F);
		Y1(leftEllipse);
		Actor rightEllipse = new com.badlogic.gdx.scenes.scene2d.ui.d_2(AtlasAssets.drawableAtlas.h("popup_ellipse"));
		rightEllipse.N1(-1, 1);
		rightEllipse.setPosition(k1() / 2F + rightEllipse.k1(), a1(), 8);
		rightEllipse.v0(color.a, color.b, color.c, 0.5F);
		Y1(rightEllipse);
		reset();
	}
	
	public enum Position
	{ TOP, BOTTOM }
}
