/*
 * A full-width white strip in a fixed tint that resets to zero horizontal scale and, on each
 * pulse, runs two parallel one-second tweens; they advance only when update is called.
 */
package ui.pullbattle;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

import aurelienribon.tweenengine.equations.Quart;

class FadingBar extends Image {
	private final TweenManager tweenManager;
	private final Color color;

	public FadingBar(Color color) {
		super(TextureAssets.whiteTexture);
		this.color = color;
		setSize(1080, 22);
		// Origin 1 is libGDX Align.center, so horizontal scaling grows from the middle outward.
		setOrigin(1);

		tweenManager = new TweenManager();
		resetBar();
	}

	public void resetBar() {
		// Killing running tweens first keeps a restarted pulse from fighting the previous one.
		tweenManager.killAll();
		setColor(this.color);
		setScale(0f, 1f);
	}

	public void playPulse() {
		resetBar();

		// Two 1-second tweens, both with Quart.OUT.
		Timeline.createParallel()
				.push(Tween.to(this, 3, 1f).ease(Quart.OUT).target(1, 1))
				.push(Tween.to(this, 5, 1f).ease(Quart.OUT).target(1))
				.start(tweenManager);
	}

	public void update(float delta) {
		tweenManager.update(delta);
	}
}
