/*
 * Builds a dark-green 1080-by-350 band edged by white lines, with a blue bar over the top line and
 * a red bar over the bottom one; setProgress hands its value to both bars' update as their tween
 * time step.
 */
package ui.pullbattle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

import game.theme.GameColors;

public class TugBar extends Group {
	private final FadingBar leftBar;
	private final FadingBar rightBar;

	public TugBar() {
		setSize(1080, 350);

		Image bg = new Image(TextureAssets.whiteTexture);
		bg.setSize(getWidth(), getHeight());
		bg.setColor(GameColors.DARK_GREEN);
		addActor(bg);

		Image topLine = new Image(TextureAssets.whiteTexture);
		topLine.setSize(1080, 22);
		topLine.setColor(Color.WHITE);
		// Alignment 10 is top-left, so the line's top edge meets the group's top; the blue bar
		// reuses this placement to overlap it.
		topLine.setPosition(0, getHeight(), 10);
		addActor(topLine);

		Image bottomLine = new Image(TextureAssets.whiteTexture);
		bottomLine.setSize(1080, 22);
		bottomLine.setColor(Color.WHITE);
		addActor(bottomLine);

		leftBar = new FadingBar(GameColors.BLUE);
		leftBar.setPosition(0, getHeight(), 10);
		addActor(leftBar);

		rightBar = new FadingBar(GameColors.RED);
		addActor(rightBar);
	}

	public void resetBars() {
		leftBar.resetBar();
		rightBar.resetBar();
	}

	public void pulseSide(byte side) {
		// Side 1 pulses the blue bar; every other value pulses the red one.
		if (side == 1) {
			leftBar.playPulse();
		} else {
			rightBar.playPulse();
		}
	}

	public void setProgress(float progress) {
		leftBar.update(progress);
		rightBar.update(progress);
	}

}
