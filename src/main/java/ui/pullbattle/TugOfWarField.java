/*
 * Holds the rope and two pullers and moves the whole field vertically by 38.25 units per pull.
 * setOffset fixes the base y that setPullCount and reset measure from, while addPull steps from
 * the current y.
 */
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
		setSize(407.0f, 1042.0f);

		rope = new Image(AtlasAssets.drawableAtlas.findRegion("pullbattle_rope"));
		rope.setOrigin(1);
		rope.setPosition(getWidth() / 2f, getHeight() / 2f - 24.0f, 1);
		addActor(rope);

		leftMan = new PullMan((byte) 1);
		// Top alignment centered at half its width puts the blue puller's top-left at the field's
		// top-left corner.
		leftMan.setPosition(leftMan.getWidth() / 2f, getHeight(), 2);
		addActor(leftMan);

		rightMan = new PullMan((byte) 2);
		rightMan.setPosition(61, 0);
		addActor(rightMan);
	}

	public void setTension(float progress) {
		leftMan.update(progress);
		rightMan.update(progress);
	}

	public void highlight(boolean hitleft) {
		rope.setColor(hitleft ? Colors.whiteQuarter: Colors.white);
		leftMan.setColor(hitleft ? Colors.whiteHalf: Colors.white);
		rightMan.setColor(hitleft ? Colors.whiteHalf: Colors.white);
	}

	public int getPullCount() {
		return pullCount;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * Relative move: addPull(-2) lowers y by 76.5 and the count by 2, ignoring offset.
	 */
	public void addPull(int count) {
		pullCount += count;
		setPosition(getX(), getY() + (count * 38.25f));
	}

	public void reset() {
		setPullCount(0);
	}

	/**
	 * Absolute move: with offset 100 and a count of 2, y becomes 176.5.
	 */
	public void setPullCount(int pullCount) {
		this.pullCount = pullCount;
		setPosition(getX(), offset + ( pullCount * 38.25f));
	}

	public void celebrateSide(byte playerSide) {
		if (playerSide == 1) {
			leftMan.playSplash();
		} else {
			rightMan.playSplash();
		}
	}
}
