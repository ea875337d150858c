/*
 * A memory-game card actor that deals itself onto the board, flips between back and face sprites,
 * shakes in place and shows a player-coloured border. Its animations run on three tween managers
 * that advance only when update is called with the frame delta. The flipping flag blocks hit tests
 * and new flips until a flip ends, and reset returns every field to its starting state so the
 * actor can be reused.
 */
package card;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

import app.assets.AtlasAssets;
import memory.MemoryAssets;

import com.badlogic.gdx.math.MathUtils;

public class CardActor extends Group {
	private final MemoryAssets theme;
	private final Image frontImage;
	private final Image backImage;
	private final boolean shakes;
	private final Vector2 position;

	private final TweenManager moveTween;
	private final TweenManager scaleTween;
	private final TweenManager flipTween;

	/**
	 * Selects the face sprite; flip refuses any value outside 1 to 15, including the 0 that reset
	 * sets.
	 */
	private byte cardIndex;
	private boolean flipped;
	private boolean shown;
	private byte owner;
	private boolean flipping;
	private boolean shaking;

	public byte getOwner() {
		return owner;
	}

	public byte getCardIndex() {
		return cardIndex;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public boolean isShown() {
		return shown;
	}

	public CardActor(MemoryAssets theme, float x, float y, boolean shakes) {
		this.theme = theme;
		setSize(162.0F, 162.0F);

		frontImage = new Image(theme.getBackSprite());
		addActor(frontImage);

		NinePatch border = new NinePatch(AtlasAssets.drawableAtlas.findRegion("memory-border"), 25, 25, 25, 25);

		backImage = new Image(border);
		addActor(backImage);
		backImage.setSize(162.0F, 162.0F);
		backImage.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);

		this.shakes = shakes;

		setOrigin(1);

		position = new Vector2(x, y);
		moveTween = new TweenManager();
		scaleTween = new TweenManager();
		flipTween = new TweenManager();

		flipped = false;
		shown = false;
		flipping = false;
		shaking = false;
		resetFace();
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

	/**
	 * Edges are inclusive; a card in mid-flip reports no hit, so it cannot be picked again before
	 * the flip completes.
	 */
	public boolean contains(float x, float y) {
		if (flipping) {
			return false;
		}
		return (getLeft() <= x) && (getRight() >= x) && (getBottom() <= y) && (getTop() >= y);
	}

	public void dealIn(float delay) {
		flipTween.killAll();
		setPosition(540.0F, -324.0F, 2);

		// After the given delay, the card eases from the fixed start point toward position over
		// one second; when shakes is set, a linear tween runs alongside it with a random integer
		// target from -10 to 10.
		Timeline timeline = Timeline.createSequence();
		timeline.pushPause(delay);

		Timeline anim1Timeline = Timeline.createParallel();
		Tween anim1 =
				Tween.to(this, 2, 1.0F)
						.ease(Quart.OUT)
						.target(position.x, position.y);
		anim1Timeline.push(anim1);
		if (shakes) {
			Tween anim2 =
					Tween.to(this, 4, 1.0F)
							.ease(Linear.INOUT)
							.target(MathUtils.random(-10, 10));

			anim1Timeline.push(anim2);
		}
		timeline.push(anim1Timeline);
		timeline.start(flipTween);
	}

	public void reset() {
		moveTween.killAll();
		scaleTween.killAll();
		flipTween.killAll();
		cardIndex = 0;
		owner = 0;
		flipped = false;
		shown = false;
		flipping = false;
		shaking = false;
		setScale(1.0F);
		frontImage.setDrawable(theme.getBackSprite());
		resetFace();
	}

	public void resetFace() {
		backImage.setColor(Color.WHITE);
		backImage.setVisible(false);
	}

	public void setShown(boolean isShown, byte player) {
		owner = player;
		shown = isShown;
		// Only a true value changes the border: passing false records the state but leaves any
		// visible border as it was. Player 1 gets blue and any other value gets red.
		if (isShown) {
			Color color = MemoryAssets.RED;
			if (player == 1) {
				color = MemoryAssets.BLUE;
			}
			backImage.setVisible(true);
			backImage.setColor(color);
		}
	}

	public void setCardIndex(byte index) {
		cardIndex = index;
	}

	/**
	 * While shaking is set, update jitters the card. After one second the callback clears the
	 * flag, puts the card back exactly on position and then runs onDone if one was given.
	 */
	public void shake(Runnable onDone) {
		scaleTween.killAll();
		shaking = true;

		aurelienribon.tweenengine.TweenCallback callback =
				new aurelienribon.tweenengine.TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						shaking = false;
						setPosition(position.x, position.y, 1);
						if (onDone != null) {
							onDone.run();
						}
					}
				};

		((Tween) Tween.call(callback).delay(1.0F)).start(scaleTween);
	}

	public void highlight(byte player) {
		Color color = MemoryAssets.RED;
		if (player == 1) {
			color = MemoryAssets.BLUE;
		}

		backImage.setVisible(true);
		backImage.setColor(color);
	}

	public void update(float delta) {
		moveTween.update(delta);
		scaleTween.update(delta);
		flipTween.update(delta);

		// Each frame picks a fresh offset of up to 4 in each direction, so the card jitters around
		// position rather than drifting away from it.
		if (shaking) {
			float x = MathUtils.random(-4.0F, 4.0F);
			float y = MathUtils.random(-4.0F, 4.0F);

			setPosition(position.x + x, position.y + y, 1);
		}
	}

	public void flip(Runnable onDone) {
		if (flipping) {
			return;
		}
		// Guards the getCardSprites lookup below, which indexes directly with cardIndex.
		if ((cardIndex < 1) || (cardIndex > 15)) {
			return;
		}
		moveTween.killAll();
		flipping = true;

		boolean wasFlipped = flipped;
		// Toggled before the animation starts, so isFlipped already reports the new side while the
		// card is turning; wasFlipped keeps the old value for the sprite swap.
		flipped = (!flipped);

		Timeline flipTimeline =
				Timeline.createSequence().push(
						Tween.to(this, 3, 0.2F)
								.ease(Quart.IN).target(0.0F, 1.25F))
						.push(Tween.call(
								new aurelienribon.tweenengine.TweenCallback() {
									@Override
									public void onEvent(int type,
														BaseTween<?> source) {
										// Runs between the two 0.2-second tweens: the face sprite
										// goes in if the card was showing its back, and the back
										// sprite otherwise.
										if (!wasFlipped) {
											frontImage.setDrawable(theme.getCardSprites()[cardIndex]);
										} else {
											frontImage.setDrawable(theme.getBackSprite());
										}
									}
								}))
						.push(Tween.to(this, 3, 0.2F)
								.ease(Quart.OUT)
								.target(1.0F, 1.0F));

		if (onDone == null) {
			flipTimeline.setCallback(new aurelienribon.tweenengine.TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					flipping = false;
				}
			});
		} else {
			// flipping is cleared by a call pushed at the end of the sequence, ahead of the
			// timeline's own callback. By the time onDone runs, the card is idle and may start
			// another flip.
			flipTimeline
					.push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
						@Override
						public void onEvent(int type,
											BaseTween<?> source) {
							flipping = false;
						}
					}))
					.setCallback(new aurelienribon.tweenengine.TweenCallback() {
						@Override
						public void onEvent(int type,
											BaseTween<?> source) {
							onDone.run();
						}
					});
		}

		flipTimeline.setCallbackTriggers(8);
		flipTimeline.start(moveTween);
	}
}
