package ui.pullbattle;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;
import app.game.config.Colors;

public class TugOfWarField extends Group {
	private final PullMan leftMan;
	private final PullMan rightMan;

	private final Image rope;
	private int pullCount;
	private float offset;

	public TugOfWarField() {
		Q1(407.0f, 1042.0f);

		rope = new Image(AtlasAssets.drawableAtlas.h("pullbattle_rope"));
		rope.H1(1);
		rope.K1(k1() / 2f, a1() / 2f - 24.0f, 1);
		Y1(rope);

		// Side byte 1 selects the blue sprite in PullMan; 2 selects red.
		leftMan = new PullMan((byte) 1);
		leftMan.K1(leftMan.k1() / 2f, a1(), 2);
		Y1(leftMan);

		rightMan = new PullMan((byte) 2);
		rightMan.J1(61, 0);
		Y1(rightMan);
	}

	public void setTension(float progress) {
		leftMan.update(progress);
		rightMan.update(progress);
	}

	/**
	 * Both men always get the same tint. hitleft only chooses between the two tints.
	 */
	public void highlight(boolean hitleft) {
		rope.o(hitleft ? Colors.whiteQuarter: Colors.white);
		leftMan.o(hitleft ? Colors.whiteHalf: Colors.white);
		rightMan.o(hitleft ? Colors.whiteHalf: Colors.white);
	}

	public int getPullCount() {
		return pullCount;
	}

	/**
	 * Only stored here; it takes effect at the next setPullCount or reset.
	 */
	public void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * Relative move: the second argument shifts from its current value by 38.25 per pull, so
	 * addPull(2) adds 76.5. Negative counts move back.
	 */
	public void addPull(int count) {
		pullCount += count;
		J1(l1(), n1() + (count * 38.25f));
	}

	public void reset() {
		setPullCount(0);
	}

	/**
	 * Absolute move from offset, e.g. offset 0 and pullCount 4 give 153.
	 */
	public void setPullCount(int pullCount) {
		this.pullCount = pullCount;
		J1(l1(), offset + ( pullCount * 38.25f));
	}

	/**
	 * Only side 1 splashes the left man; anything else splashes the right.
	 */
	public void celebrateSide(byte playerSide) {
		if (playerSide == 1) {
			leftMan.playSplash();
		} else {
			rightMan.playSplash();
		}
	}
}
