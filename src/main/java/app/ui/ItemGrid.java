/*
 * Lays avatar gadgets out in lines of row items, at most three per line, each line built as its
 * own nested Table and stacked in the outer table.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.hud.AvatarIconGadget;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemGrid extends Table {

	private final List<AvatarIconGadget> items;

	public ItemGrid(List<FileHandle> avatars, int row,
	                boolean enable, int cellPadding, int topPadding) {
		if(row < 1 || row > 3) throw new UnsupportedOperationException();
		final int len = avatars.size();
		// This is the number of lines, despite the name; for example 7 avatars with row 3 gives
		// ceil(2.33) = 3 lines holding 3, 3 and 1 gadgets. An empty list gives 0 lines and no
		// tables.
		final int column = MathUtils.ceil(len / ((float)row));
		this.items = new ArrayList<AvatarIconGadget>(len);

		// m runs across all lines, so each gadget gets its 1-based position in the whole list, m +
		// 1.
		for(int i = 0, m = 0; i < column; i++) {
			Table t = new Table();
			for(int j = 0; j < row && m < len; j++, m++) {
				final AvatarIconGadget g = new AvatarIconGadget(m + 1, avatars.get(m), enable);
				items.add(g);
				t.add(g).pad(cellPadding).size(g.getWidth());
			}

			// Each line is padded left, right and bottom by topPadding, while padTop(0f) removes
			// the top padding.
			add(t).pad(topPadding).padTop(0f).growX();
			row();
		}
	}

	public List<AvatarIconGadget> getItems() {
		return items;
	}
}
