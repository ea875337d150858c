package app.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Wraps the given board in a single cell.
 */
public class IconTable extends Table {

	/**
	 * The board is passed straight to Image; nothing here checks it for null.
	 */
	public IconTable(TextureRegion board) {
		add(new Image(board));
	}
}
