/*
 * Card-like button image that flips between a back sprite and a card sprite picked by its state,
 * animated with the Universal Tween Engine. Separate tween managers for the press flip, the shake
 * timer and the entry flight let each be killed alone. updateAnimations must be called every frame
 * with the delta to advance all three and apply shake jitter. playPress does nothing until the
 * state is set to 1 through 15, and resetState kills every tween and returns to state 0 with the
 * back sprite.
 */
package game.widget;

import memory.MemoryAssets;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.math.MathUtils;

public class AnimatedButton extends Image {
	/**
	 * Defaults to 0, so a new button ignores playPress until setState gives it a value from 1 to
	 * 15.
	 */
	private byte state;
	private final MemoryAssets skin;
	private final boolean wobbles;
	private final Vector2 origin;
	private final aurelienribon.tweenengine.TweenManager pressTween;
	private final aurelienribon.tweenengine.TweenManager releaseTween;
	private final aurelienribon.tweenengine.TweenManager idleTween;
	private boolean toggled;
	private boolean locked;
	private boolean pressing;
	private boolean shaking;

	public AnimatedButton(MemoryAssets skin, float x, float y, boolean wobbles) {
		super(skin.getBackSprite());
		this.skin = skin;
		this.wobbles = wobbles;
		setOrigin(1);
		this.origin = new Vector2(x, y);
		this.pressTween = new aurelienribon.tweenengine.TweenManager();
		this.releaseTween = new aurelienribon.tweenengine.TweenManager();
		this.idleTween = new aurelienribon.tweenengine.TweenManager();
		this.toggled = false;
		this.locked = false;
		this.pressing = false;
		this.shaking = false;
	}

	private float getRightBound() {
		return getX() + getWidth();
	}

	private float getTopBound() {
		return getY() + getHeight();
	}

	private float getLeftBound() {
		return getX();
	}

	private float getBottomBound() {
		return getY();
	}

	/**
	 * Phát hiệu ứng bấm nút, lật trạng thái, rồi đổi hình hiển thị.
	 */
	public void playPress(final Runnable onComplete) {
		// A press already running, or a state outside 1 to 15 (such as 0 after resetState), makes
		// the call a no-op, and onComplete is then never run.
		if (pressing) return;
		if (state < 1 || state > 15) return;

		pressTween.killAll();
		pressing = true;
		// The old toggle value picks the sprite set at the midpoint: untoggled shows card sprite
		// [state], and toggled returns to the back sprite. For example, with state 5, pressing
		// twice shows card 5 and then the back.
		final boolean wasToggled = toggled;
		toggled = !toggled;

		Timeline timeline = Timeline.createSequence()
				.push(Tween.to(this, 3, 0.2f).ease(Quart.IN).target(0f, 1.25f))
				// Đổi skin animation
				.push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						TextureRegionDrawable targetCache = wasToggled
								? skin.getBackSprite()
								: skin.getCardSprites()[state];
						setDrawable(targetCache);
					}
				}))
				.push(Tween.to(this, 3, 0.2f).ease(Quart.OUT).target(1f, 1f));

		// Khi xong: mở lại nút, rồi gọi onComplete nếu có
		if (onComplete == null) {
			// Without onComplete, the timeline's own callback clears pressing. With onComplete, a
			// final call step clears pressing and the timeline callback runs onComplete.
			timeline = timeline.setCallback(new aurelienribon.tweenengine.TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					pressing = false;
				}
			});
		} else {
			timeline = timeline
					.push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							pressing = false;
						}
					}))
					.setCallback(new aurelienribon.tweenengine.TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							onComplete.run();
						}
					});
		}

		timeline.setCallbackTriggers(8).start(pressTween);
	}

	public byte getState() {
		return state;
	}

	public boolean isToggled() {
		return toggled;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean hitTest(float x, float y) {
		// Hits are refused while a press runs. Bounds are inclusive, so an x of 10 with width 50
		// accepts 10 through 60.
		if (pressing) return false;
		boolean insideX = getLeftBound() <= x && getRightBound() >= x;
		boolean insideY = getBottomBound() <= y && getTopBound() >= y;
		return insideX && insideY;
	}

	/**
	 * Xuất hiện nút ở vị trí origin (bay từ ngoài vào)
	 */
	public void playEnter(float delay) {
		idleTween.killAll();
		// The button jumps to the fixed start point, waits for the delay, then moves to origin
		// over one second. A wobbling button also tweens type 4 toward a random whole number from
		// -10 to 10 in parallel.
		setPosition(540f, -324f, 2);
		Timeline timeline = Timeline.createSequence();
		timeline.pushPause(delay);
		Timeline inner = Timeline.createParallel();
		inner.push(Tween.to(this, 2, 1f).ease(Quart.OUT).target(origin.x, origin.y));
		if (wobbles) {
			inner.push(Tween.to(this, 4, 1f).ease(Linear.INOUT).target(MathUtils.random(-10, 10)));
		}
		timeline.push(inner).start(idleTween);
	}

	public void resetState() {
		pressTween.killAll();
		releaseTween.killAll();
		idleTween.killAll();
		state = 0;
		toggled = false;
		locked = false;
		pressing = false;
		shaking = false;
		setDrawable(skin.getBackSprite());
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public void startShake() {
		// After one second, shaking ends and the button snaps back to origin. Until then,
		// updateAnimations jitters it every frame.
		releaseTween.killAll();
		shaking = true;
		Tween.call(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				shaking = false;
				setPosition(origin.x, origin.y, 1);
			}
		}).delay(1f).start(releaseTween);
	}

	public void updateAnimations(float delta) {
		pressTween.update(delta);
		releaseTween.update(delta);
		idleTween.update(delta);
		if (shaking) {
			// Each frame draws a fresh offset within 4 units of origin on both axes, so the jitter
			// never accumulates.
			float offsetX = MathUtils.random(-4f, 4f);
			float offsetY = MathUtils.random(-4f, 4f);
			setPosition(origin.x + offsetX, origin.y + offsetY, 1);
		}
	}
}
