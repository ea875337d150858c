/*
 * Lays game slots out in lines of row items, at most three per line, scaling each slot and sizing
 * its cell to match.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.hud.GameSlot;
import app.config.GameConfiguration;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaledItemGrid extends Table {

	private final List<GameSlot> items;

	public ScaledItemGrid(List<GameConfiguration> configs, int row, float scale,
	                boolean enable, int cellPadding, int topPadding) {
		if(row < 1 || row > 3) throw new UnsupportedOperationException();
		final int len = configs.size();
		// This is the number of lines; for example 5 configs with row 2 gives ceil(2.5) = 3 lines
		// holding 2, 2 and 1 slots. An empty list gives none.
		final int column = MathUtils.ceil(len / ((float)row));
		this.items = new ArrayList<GameSlot>(len);

		for(int i = 0, m = 0; i < column; i++) {
			Table t = new Table();
			for(int j = 0; j < row && m < len; j++, m++) {
				// The scale goes both to the GameSlot constructor and to setScale.
				GameSlot slot = new GameSlot(configs.get(m), scale, enable);
				slot.setScale(scale);
				items.add(slot);
				// setScale leaves the actor's width unchanged, so the cell side is the width times
				// scale; a slot 200 wide at scale 0.5 gets a 100 by 100 cell.
				t.add(slot).pad(cellPadding).size(slot.getWidth()*scale);
			}

			// As in ItemGrid, each line keeps topPadding on the left, right and bottom and none on
			// top.
			add(t).pad(topPadding).padTop(0f).growX();
			row();
		}
	}

	public List<GameSlot> getItems() {
		return items;
	}
}
