/*
 * Builds a board of card actors in three bands: a row at the top, a grid in the middle and a row
 * at the bottom. All tiles are kept in one list in that order. Snapshots from getTileStates and
 * restores through restoreTiles both index that list, so a saved list maps back to the same
 * positions. A private tween manager runs delayed callbacks and is advanced, together with each
 * tile, by updateTiles. Offline mode places every band 100 units lower in y.
 */
package tiles;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;

import memory.MemoryAssets;
import card.CardActor;
import card.CardData;
import functional.Callback;
import functional.InputConsumer;
import app.util.board.GridLoops;
import app.game.config.Colors;

import java.util.ArrayList;
import java.util.List;

public final class TileBoardScene extends Group {

	private final TweenManager tweenManager = new TweenManager();
	private final List<CardActor> tiles = new ArrayList<>(30);

	public TileBoardScene(final MemoryAssets assets, final boolean offline) {
		setSize(1080.0f, 1920.0f);
		GridLoops.forEachIndex(new Callback<Integer>() {

			@Override
			public void accept(Integer column) {
				// Top row: x is column * 238 + 300, so column 2 gives 776; y is 1520 offline and
				// 1620 online.
				CardActor tile = new CardActor(assets, column * 238 + 300, offline ? 1520.0f : 1620.0f, true);
				addActor(tile);
				tiles.add(tile);
			}
		});
		GridLoops.forEachCell(new InputConsumer<Integer, Integer>() {

			@Override
			public void accept(Integer column, Integer row) {
				// The grid rows are 187 apart, starting at y 401 offline or 501 online.
				CardActor tile = new CardActor(assets, column * 238 + 180, (offline ? 401 : 501) + row * 187, true);
				addActor(tile);
				tiles.add(tile);
			}
		});
		GridLoops.forEachIndex(new Callback<Integer>() {

			@Override
			public void accept(Integer column) {
				// The bottom row sits at y 215 offline or 315 online.
				CardActor tile = new CardActor(assets, column * 238 + 300, offline ? 215.0f : 315.0f, true);
				addActor(tile);
				tiles.add(tile);
			}
		});
	}

	public void setAllTileState(boolean state) {
		for (CardActor i : tiles) {
			// true paints tiles full white; false paints them half white.
			i.setColor(
					state ? Colors.white : Colors.whiteHalf);
		}
	}

	public void setUnlockedTiles(byte state) {
		for (CardActor i : tiles) {
			// Tiles already shown keep their owner's border.
			if (!i.isShown()) {
				i.highlight(state);
			}
		}
	}

	public void updateTiles(float dt) {
		// The tween manager is advanced first, so a delayed callback fires before the tiles update
		// in the same frame.
		tweenManager.update(dt);
		for (CardActor i : tiles) {
			i.update(dt);
		}
	}

	public void runAfterDelay(final Runnable action) {
		// killAll cancels any pending earlier call, so only the latest action runs. It fires once
		// 0.5 s of updateTiles time has passed.
		tweenManager.killAll();
		Tween.call(new aurelienribon.tweenengine.TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				action.run();
			}
		}).delay(0.5f).start(tweenManager);
	}

	public List<CardActor> getTiles() {
		return tiles;
	}

	public List<CardData> getTileStates() {
		List<CardData> states = new ArrayList<>(30);
		for (CardActor i : tiles) {
			// Each snapshot records a tile's index, owner and shown flag, in list order.
			CardData state = new CardData(i.getCardIndex(), i.getOwner(), i.isShown());
			states.add(state);
		}
		return states;
	}

	/**
	 * types needs an entry for every tile; the returned score is always 0.
	 */
	public int applyTileValues(List<Byte> types) {
		int initialScore = 0;
		for (int i = 0; i < tiles.size(); i++) {
			tiles.get(i).reset();
			tiles.get(i).setCardIndex(types.get(i));
			// Tiles deal in staggered by 0.05 s per index.
			tiles.get(i).dealIn(i * 0.05f);
		}
		return initialScore;
	}

	public void resetTiles() {
		for (CardActor i : tiles) {
			i.reset();
		}
	}

	public void restoreTiles(List<CardData> states) {
		// The loop is bounded by states, so tiles past its end are left untouched, and states must
		// not be longer than tiles.
		for (int i = 0; i < states.size(); i++) {
			tiles.get(i).reset();
			tiles.get(i).setCardIndex(states.get(i).type);
			if (states.get(i).shown) {
				// Shown tiles are flipped and given their owner; the others stay in their reset
				// state.
				tiles.get(i).flip(null);
				tiles.get(i).setShown(true, states.get(i).player);
			}
		}
	}
}
