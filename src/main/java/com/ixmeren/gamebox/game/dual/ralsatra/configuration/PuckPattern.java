/*
 * Starting layouts for pucks. Each enum constant builds a new ArrayList of PuckPlacement entries
 * on every call, each entry giving a Puck.Type and an integer position, so callers can change one
 * list without affecting another.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.configuration;

import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;

import java.util.ArrayList;
import java.util.List;

public enum PuckPattern {

	PATTERN_1 {
		@Override
		public List<PuckPlacement> createPucks() {
			List<PuckPlacement> list = new ArrayList<>();
			// Queen in the centre with eight pucks on two diagonals, at offsets of 45 and 90 on
			// each axis; for example, (585,1005) and (630,1050) lie on the +x+y arm. The inner and
			// outer puck on each arm have opposite colours, giving four blue and four red.
			list.add(new PuckPlacement(Puck.Type.QUEEN, 540, 960));
			list.add(new PuckPlacement(Puck.Type.BLUE, 585, 1005));
			list.add(new PuckPlacement(Puck.Type.RED, 630, 1050));
			list.add(new PuckPlacement(Puck.Type.RED, 585, 915));
			list.add(new PuckPlacement(Puck.Type.BLUE, 630, 870));
			list.add(new PuckPlacement(Puck.Type.BLUE, 495, 915));
			list.add(new PuckPlacement(Puck.Type.RED, 450, 870));
			list.add(new PuckPlacement(Puck.Type.RED, 495, 1005));
			list.add(new PuckPlacement(Puck.Type.BLUE, 450, 1050));
			return list;
		}
	},

	PATTERN_2 {
		@Override
		public List<PuckPlacement> createPucks() {
			List<PuckPlacement> list = new ArrayList<>();
			// Builds an 8-by-8 grid of 64 red pucks spaced 66 apart, filled column by column, with
			// x running from 306 to 768 and y from 726 to 1188.
			for (int column = 0; column < 8; column++) {
				for (int row = 0; row < 8; row++) {
					list.add(new PuckPlacement(Puck.Type.RED, 306 + 66 * column, 726 + 66 * row));
				}
			}
			return list;
		}
	};

	public abstract List<PuckPlacement> createPucks();

	public static final class PuckPlacement {

		public Puck.Type type;
		public int positionX;
		public int positionY;

		public PuckPlacement(Puck.Type type, int positionX, int positionY) {
			this.type = type;
			this.positionX = positionX;
			this.positionY = positionY;
		}

		@Override
		public String toString() {
			return "Configuration{" +
				"type=" + type +
				", x=" + positionX +
				", y=" + positionY +
				'}';
		}
		
	}
}
