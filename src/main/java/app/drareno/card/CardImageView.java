/*
 * Shows one card face centred on a grid cell, starting from the memory back sprite until showCard
 * picks a face.
 */
package app.drareno.card;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import shooting.Coordinate;

import app.assets3.SpriteAssets;
import app.board5.GridHelper;

public class CardImageView extends Image {

	private final SpriteAssets theme;

	public CardImageView(SpriteAssets theme) {
		super(theme.getMemoryBackSprite());
		this.theme = theme;
		setOrigin(1);
	}

	public void showCard(byte value, Coordinate coordinate) {
		// Only values 1 to 15 index the face sprite array; any other value leaves both image and
		// position unchanged.
		if (value >= 1 && value <= 15) {
			Vector2 pos = GridHelper.toScreen(coordinate);
			setDrawable(theme.getOnetSprites()[value]);
			setPosition(pos.x, pos.y, 1);
		}
	}

}
