/*
 * Lays out the memory-game cards on a 1080 by 1920 group. It deals their faces either from a
 * freshly built deck or from saved types and states, returning the number of pairs already found.
 */
package memory2;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

import memory.MemoryAssets;
import functional.InputConsumer;
import app.board.util.GridIterator;
import app.board.util.TileDeck;
import game.widget.AnimatedButton;

public final class MemoryBoardScene extends Group {

	/**
	 * Cards are kept in creation order, and applyLayout indexes them by that position.
	 */
	private final List<AnimatedButton> cards = new ArrayList<>(28);

	public MemoryBoardScene(final MemoryAssets caches) {
		setSize(1080.0f, 1920.0f);
		GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {

			@Override
			public void accept(Integer column, Integer row) {
				// Cells are 238 wide and 187 tall; for example, column 1 row 2 sits at (418, 674).
				AnimatedButton tile = new AnimatedButton(caches, column * 238 + 180, row * 187 + 300, true);
				addActor(tile);
				cards.add(tile);
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (AnimatedButton i : cards) {
			i.updateAnimations(delta);
		}
	}

	public List<AnimatedButton> getCards() {
		return cards;
	}

	/**
	 * The random path builds a deck from difficulty and always returns 0. The deterministic path
	 * ignores difficulty and needs types and states to have at least one entry per card.
	 */
	public int applyLayout(int difficulty, boolean deterministic, List<Integer> types, List<Integer> states) {
		int initialScore = 0;
		if (!deterministic) {
			List<Byte> gameData = TileDeck.buildDeck(difficulty);
			for (int i = 0; i < cards.size(); i++) {
				cards.get(i).resetState();
				cards.get(i).setState(gameData.get(i));
				// Entrance animations are staggered by 0.05 s per index, so card 10 starts at 0.5
				// s.
				cards.get(i).playEnter(i * 0.05f);
			}
		} else {
			for (int i = 0; i < cards.size(); i++) {
				cards.get(i).resetState();
				byte type = types.get(i).byteValue();
				cards.get(i).setState((byte) type);
				cards.get(i).playEnter(i * 0.05f);
				int state = states.get(i).intValue();
				// State 1 marks a card as already matched: it is shown pressed and locked. For
				// example, 6 locked cards give a score of 3.
				if (state == 1) {
					cards.get(i).playPress(null);
					cards.get(i).setLocked(true);
					initialScore++;
				}
			}
			// locked cards are counted in pairs
			initialScore /= 2;
		}
		return initialScore;
	}
}
