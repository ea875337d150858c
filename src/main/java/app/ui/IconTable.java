package app.ui;

import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;

/**
 * Wraps the given board in a single cell.
 */
public class IconTable extends Table {

	/**
	 * The board is passed straight to d_2; nothing here checks it for null.
	 */
	public IconTable(m_2 board) {
		v2(new d_2(board));
	}
}
