/*
 * Displays one memory card tied to a fixed grid cell and animates it with three tween managers,
 * one each for moving, shaking and flipping. The owner must call update every frame: it advances
 * all three managers and, while jittering, re-randomises the position around the home cell. The
 * face drawn comes from the stored type only when updateImage runs, which flip schedules midway
 * through its animation.
 */
package app.drareno.card;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import shooting.Coordinate;

import app.assets3.SpriteAssets;
import app.board5.GridHelper;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;
import com.badlogic.gdx.math.MathUtils;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenCallback;

public class CardView extends Image {

	private final Vector2 homePosition;
	private final Coordinate coordinate;
	private final TweenManager moveTimeline;
	private final TweenManager shakeTimeline;
	private final TweenManager flipTimeline;
	private boolean jittering;
	private byte type;
	private final SpriteAssets theme;

	public CardView(final SpriteAssets theme,
			int x, int y) {
		super(theme.getMemoryBackSprite());
		this.theme = theme;
		// Origin alignment 1 is libGDX's centre alignment, so scaling and rotation pivot on the
		// card's middle.
		setOrigin(1);

		// Cells are 174 units apart, starting at (195, 300)
		homePosition = new Vector2(
			x * 174 + 195,
			y * 174 + 300);

		// The same centre alignment makes home the card's centre: cell (2, 1) centres at (543,
		// 474), and jitter and stopJitter return here even after moveToCoordinate or
		// animateMoveTo.
		setPosition(homePosition.x, homePosition.y, 1);
		coordinate = new Coordinate(x, y);

		moveTimeline = new TweenManager();
		shakeTimeline = new TweenManager();
		flipTimeline = new TweenManager();
		jittering = false;
	}

	public float getRight() {
		return getX() + getWidth();
	}

	public float getTop() {
		return getY() + getHeight();
	}

	private float getLeft() {
		return getX();
	}

	private float getBottom() {
		return getY();
	}

	public void setDefaultImage() {
		setDrawable(theme.getMemoryBackSprite());
	}

	/**
	 * Shows the back at once, waits duration seconds, tweens type 3 to (0, 1.25) over 0.2 s, swaps
	 * in the face, then tweens back to (1, 1); killing first stops an earlier flip from swapping
	 * the image later.
	 */
	public void flip(final float duration) {
		flipTimeline.killAll();
		setDrawable(theme.getMemoryBackSprite());
		Timeline timeline = Timeline.createSequence()
				.pushPause(duration)
				.push(Tween.to(this, 3, 0.2f)
						.ease(Quart.IN)
						.target(0, 1.25f))
				.push(Tween.call(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> abstractTween) {
						updateImage();
					}
				}))
				.push(Tween.to(this, 3, 0.2f)
						.ease(Quart.OUT)
						.target(1f, 1f));
		timeline.start(flipTimeline);
	}

	public Coordinate getCoordinate() {
		return coordinate;
	}

	public byte getType() {
		return type;
	}

	/**
	 * Bounds are inclusive on every edge and use width and height without any scale applied.
	 */
	public boolean containsPoint(final float x, final float y) {
		return getLeft() <= x && getRight() >= x
				&& getBottom() <= y && getTop() >= y;
	}

	public void moveToCoordinate(final Coordinate coordinate) {
		final Vector2 points = GridHelper.toScreen(coordinate);
		setPosition(points.x, points.y, 1);
	}

	/**
	 * The callback argument is the easing equation; the 0.25 s tween sits on moveTimeline, so it
	 * only advances through update.
	 */
	public void animateMoveTo(final Coordinate coordinate, final TweenEquation callback) {
		Vector2 pos = GridHelper.toScreen(coordinate);
		Tween.to(this, 2, 0.25f)
				.ease(callback)
				.target(pos.x, pos.y)
				.start(moveTimeline);
	}

	/**
	 * Resets the colour to white, then tweens type 5 toward 0.35 and back endlessly until
	 * stopJitter kills it; it does not set jittering.
	 */
	public void shake() {
		shakeTimeline.killAll();
		setColor(com.badlogic.gdx.graphics.Color.WHITE);
		Tween.to(this, 5, 0.35f)
				.ease(Linear.INOUT)
				.target(0.35f)
				.repeatYoyo(-1, -1F)
				.start(shakeTimeline);
	}

	public void setType(final byte type) {
		this.type = type;
	}

	public void startJitter() {
		jittering = true;
	}

	public void updateImage() {
		if (type >= 1 && type <= 15) {
			setDrawable(theme.getOnetSprites()[type]);
		}
	}

	/**
	 * Ends both the shake tween and the random offset, restoring white and the home centre.
	 */
	public void stopJitter() {
		shakeTimeline.killAll();
		setColor(com.badlogic.gdx.graphics.Color.WHITE);
		jittering = false;
		setPosition(homePosition.x, homePosition.y, 1);
	}

	public void update(final float delta) {
		moveTimeline.update(delta);
		shakeTimeline.update(delta);
		flipTimeline.update(delta);
		if (jittering) {
			// Each frame picks a fresh offset of up to 6 units per axis from home, not from the
			// last frame's position.
			float x = MathUtils.random(-6f, 6f);
			float y = MathUtils.random(-6f, 6f);
			setPosition(homePosition.x + x, homePosition.y + y, 1);
		}
	}

	@Override
	public String toString() {
		return "Card{" +
				", coordinate=" + coordinate +
				", type=" + type +
				'}';
	}

}
