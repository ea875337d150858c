package ui.pullbattle;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

import easing.Easing2;

/**
 * Package-private; only TugBar creates these, one blue and one red.
 */
class FadingBar extends Image {
	private final TweenManager tweenManager;
	private final Color color;

	public FadingBar(Color color) {
		super(TextureAssets.whiteTexture);
		this.color = color;
		setSize(1080, 22);
		setOrigin(1);

		tweenManager = new TweenManager();
		resetBar();
	}

	/**
	 * Restores the color given at construction. The constructor calls this too, so reset matches a
	 * new bar.
	 */
	public void resetBar() {
		tweenManager.b();
		setColor(this.color);
		setScale(0f, 1f);
	}

	/**
	 * Starts with resetBar, so a pulse during a running one begins again.
	 */
	public void playPulse() {
		resetBar();

		// Two 1-second tweens, both with Easing2.OUT.
		Timeline.G()
				.J(Tween.T(this, 3, 1f).H(Easing2.OUT).Q(1, 1))
				.J(Tween.T(this, 5, 1f).H(Easing2.OUT).P(1))
				.z(tweenManager);
	}

	public void update(float delta) {
		tweenManager.d(delta);
	}
}
