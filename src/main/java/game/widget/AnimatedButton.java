package game.widget;

import app.memory.MemoryCaches;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.c_2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import easing.EaseFunction;
import easing.Easing2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import tween.TweenCallback;
import com.badlogic.gdx.math.MathUtils;

/**
 * Shows the back cache until pressed, then flips to the face cache picked by state. Presses, entry
 * moves and shakes are animated.
 */
public class AnimatedButton extends Image {
	private byte state;
	private final MemoryCaches skin;
	private final boolean wobbles;
	private final Vector2 origin;
	private final aurelienribon.tweenengine.d_2 pressTween;
	private final aurelienribon.tweenengine.d_2 releaseTween;
	private final aurelienribon.tweenengine.d_2 idleTween;
	private boolean toggled;
	private boolean locked;
	private boolean pressing;
	private boolean shaking;

	public AnimatedButton(MemoryCaches skin, float x, float y, boolean wobbles) {
		super(skin.getBackCache());
		this.skin = skin;
		this.wobbles = wobbles;
		setOrigin(1);
		this.origin = new Vector2(x, y);
		this.pressTween = new aurelienribon.tweenengine.d_2();
		this.releaseTween = new aurelienribon.tweenengine.d_2();
		this.idleTween = new aurelienribon.tweenengine.d_2();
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
		// A press still animating blocks a new one, so toggled flips exactly once per press.
		if (pressing) return;
		// Only states 1 to 15 can be pressed. State 0, set by resetState, and any other value are
		// ignored.
		if (state < 1 || state > 15) return;

		pressTween.b();
		pressing = true;
		// Captured before the flip because the callback runs mid-animation. A toggled button goes
		// back to the back cache; an untoggled one shows its face.
		final boolean wasToggled = toggled;
		toggled = !toggled;

		Timeline timeline = Timeline.H()
				.J(c_2.T(this, 3, 0.2f).H(Easing2.IN).Q(0f, 1.25f))
				// Đổi skin animation
				.J(c_2.G(new TweenCallback() {
					@Override
					public void onEvent(int type, a_2<?> source) {
						TextureRegionDrawable targetCache = wasToggled
								? skin.getBackCache()
								: skin.getCaches()[state];
						setDrawable(targetCache);
					}
				}))
				.J(c_2.T(this, 3, 0.2f).H(Easing2.OUT).Q(1f, 1f));

		// Khi xong: mở lại nút, rồi gọi onComplete nếu có
		if (onComplete == null) {
			timeline = timeline.w(new TweenCallback() {
				@Override
				public void onEvent(int type, a_2<?> source) {
					pressing = false;
				}
			});
		} else {
			// pressing is cleared in its own step ahead of onComplete, so onComplete may start
			// another press.
			timeline = timeline
					.J(c_2.G(new TweenCallback() {
						@Override
						public void onEvent(int type, a_2<?> source) {
							pressing = false;
						}
					}))
					.w(new TweenCallback() {
						@Override
						public void onEvent(int type, a_2<?> source) {
							onComplete.run();
						}
					});
		}

		timeline.x(8).z(pressTween);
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
		// Returns false while a press animates. Edges are inclusive, so a point exactly on the
		// border is a hit.
		if (pressing) return false;
		boolean insideX = getLeftBound() <= x && getRightBound() >= x;
		boolean insideY = getBottomBound() <= y && getTopBound() >= y;
		return insideX && insideY;
	}

	/**
	 * Xuất hiện nút ở vị trí origin (bay từ ngoài vào)
	 */
	public void playEnter(float delay) {
		// The button always restarts from the same fixed point and moves to origin over 1 second.
		idleTween.b();
		setPosition(540f, -324f, 2);
		Timeline timeline = Timeline.H();
		timeline.K(delay);
		Timeline inner = Timeline.G();
		inner.J(c_2.T(this, 2, 1f).H(Easing2.OUT).Q(origin.x, origin.y));
		if (wobbles) {
			inner.J(c_2.T(this, 4, 1f).H(EaseFunction.INOUT).P(MathUtils.random(-10, 10)));
		}
		timeline.I(inner).z(idleTween);
	}

	/**
	 * After this, state is 0, so the button ignores presses until setState gives it 1 to 15.
	 */
	public void resetState() {
		pressTween.b();
		releaseTween.b();
		idleTween.b();
		state = 0;
		toggled = false;
		locked = false;
		pressing = false;
		shaking = false;
		a2(skin.getBackCache());
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public void startShake() {
		// Shares releaseTween. After 1 second the shake stops and the button snaps back to origin.
		releaseTween.b();
		shaking = true;
		c_2.G(new TweenCallback() {
			@Override
			public void onEvent(int type, a_2<?> source) {
				shaking = false;
				setPosition(origin.x, origin.y, 1);
			}
		}).d(1f).z(releaseTween);
	}

	/**
	 * Tweens advance only here, so this must run every frame. While shaking, each call jitters up
	 * to 4 units per axis around origin.
	 */
	public void updateAnimations(float delta) {
		pressTween.d(delta);
		releaseTween.d(delta);
		idleTween.d(delta);
		if (shaking) {
			float offsetX = MathUtils.random(-4f, 4f);
			float offsetY = MathUtils.random(-4f, 4f);
			setPosition(origin.x + offsetX, origin.y + offsetY, 1);
		}
	}
}
