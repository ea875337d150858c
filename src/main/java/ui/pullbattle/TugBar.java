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
		Q1(1080, 350);

		Image bg = new Image(TextureAssets.whiteTexture);
		app.ui.Q1(k1(), a1());
		bg.o(GameColors.DARK_GREEN);
		Y1(bg);

		Image topLine = new Image(TextureAssets.whiteTexture);
		topLine.Q1(1080, 22);
		topLine.o(Color.e);
		topLine.K1(0, a1(), 10);
		Y1(topLine);

		Image bottomLine = new Image(TextureAssets.whiteTexture);
		bottomLine.Q1(1080, 22);
		bottomLine.o(Color.e);
		Y1(bottomLine);

		leftBar = new FadingBar(GameColors.BLUE);
		leftBar.K1(0, a1(), 10);
		Y1(leftBar);

		rightBar = new FadingBar(GameColors.RED);
		Y1(rightBar);
	}

	/**
	 * Returns both bars to the state FadingBar sets up in its constructor.
	 */
	public void resetBars() {
		leftBar.resetBar();
		rightBar.resetBar();
	}

	/**
	 * Only side 1 pulses the blue bar. Any other value, 0 included, pulses the red one.
	 */
	public void pulseSide(byte side) {
		if (side == 1) {
			leftBar.playPulse();
		} else {
			rightBar.playPulse();
		}
	}

	/**
	 * The same value goes to both bars. It is handed to their TweenManager rather than stored.
	 */
	public void setProgress(float progress) {
		leftBar.update(progress);
		rightBar.update(progress);
	}

}
