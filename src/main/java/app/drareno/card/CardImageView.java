package app.drareno.card;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;

import shooting.Coordinate;

import app.assets3.SpriteAssets;
import app.board5.GridHelper;

public class CardImageView extends d_2 {

	private final SpriteAssets theme;

	public CardImageView(SpriteAssets theme) {
		super(theme.getMemoryBackSprite());
		this.theme = theme;
		H1(1);
	}

	/**
	 * Values outside 1 to 15 are ignored, leaving image and position unchanged.
	 */
	public void showCard(byte value, Coordinate coordinate) {
		if (value >= 1 && value <= 15) {
			Vector2 pos = GridHelper.toScreen(coordinate);
			a2(theme.getOnetSprites()[value]);
			K1(pos.x, pos.y, 1);
		}
	}

}
