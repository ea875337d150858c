/*
 * Builds the board's card views once and keeps hidden pools of flip images and thin tiles that
 * effects borrow instead of allocating new actors. A pooled actor counts as free while it is
 * invisible. playCellFlip and spawnEffectAt show a free actor, register a TweenState and start a
 * tween into that state's timeline. act then advances every registered timeline each frame. Each
 * tween's completion callback hides the actor, returning it to the pool, and sets the state's
 * active flag so the next act drops the entry. setBoardLayout assigns card types either from a
 * shuffled deck or from supplied lists, then reveals the chosen cards with staggered flips.
 */
package app.game4;

import app.assets3.Colors;
import app.assets3.SpriteAssets;
import app.board5.DeckBuilder;
import app.board5.GridHelper;
import app.drareno.card.CardImageView;
import app.drareno.card.CardView;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;
import shooting.Coordinate;
import shooting.LoopIndex;
import shooting.TweenState;
import functional.Callback;
import functional.InputConsumer;

import aurelienribon.tweenengine.equations.Quart;
import aurelienribon.tweenengine.equations.Linear;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Holds the 5 by 8 card grid plus fixed pools of flip images and highlight tiles. Each pooled
 * effect is driven by a TweenState advanced in act.
 */
public final class GameBoard extends Group {
    /**
     * Indexed [i][j] with i in 0..4 and j in 0..7; act calls update on every one of those 40
     * slots, so each must hold a card view before the first frame.
     */
    private final CardView[][] cells;

    /**
     * Visibility is the in-use marker for both pools: findFree* returns only hidden members, and
     * effect callbacks hide them again when done.
     */
    private final List<CardImageView> cellPool;
    private final List<Image> tilePool;
    /**
     * One entry per running effect; act removes an entry once its active flag is true and
     * otherwise advances its timeline.
     */
    private final List<TweenState> effects;

    public GameBoard(final SpriteAssets assets) {
        setSize(1080.0F, 1920.0F);

        // Sinh card cho board
        cells = new CardView[5][8];
        GridHelper.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                CardView cell = new CardView(assets, i, j);
                GameBoard.this.addActor(cell);
                cells[i][j] = cell;
            }
        });

        // Cell
        cellPool = new ArrayList<CardImageView>();
        // Ten flip images exist, so at most ten flips run at once; further calls to playCellFlip
        // return without doing anything.
        for (int i = 0; i < 10; i++) {
            Actor cell = new CardImageView(assets);
            addActor(cell);
            cell.setVisible(false);
            cellPool.add((CardImageView)cell);
        }

        // Tile
        tilePool = new ArrayList<Image>();
        // Twenty white tiles cap the number of highlight effects that can run together.
        for (int i = 0; i < 20; i++) {
            Actor tile = new Image(TextureAssets.whiteTexture);
            addActor(tile);
            tile.setVisible(false);
            tilePool.add((Image) tile);
        }

        // Effect
        effects = new ArrayList<TweenState>();
    }

    /**
     * Returns the first pooled image for which isVisible() is false, or null when every one is in use.
     */
    private CardImageView findFreeCell() {
        for (CardImageView cell : cellPool) {
            if (!cell.isVisible()) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Same linear scan as findFreeCell over the tile pool; a null result makes spawnEffectAt
     * return without doing anything.
     */
    private Image findFreeTile() {
        for (Image tile : tilePool) {
            if (!tile.isVisible()) {
                return tile;
            }
        }
        return null;
    }

    @Override
    public void act(float delta) {
        // Runs child actions first, then advances the cards and pooled effects by the same delta.
        super.act(delta);
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 8; j++) {
                cells[i][j].update(delta);
            }
        }

        // A ListIterator allows finished entries to be removed during the walk without a
        // ConcurrentModificationException.
        ListIterator<TweenState> it = effects.listIterator();
        while (it.hasNext()) {
            TweenState state = it.next();
            // A finished entry is dropped without another update, because its callback has already
            // hidden the actor.
            if (state.active) {
                it.remove();
            } else {
                state.timeline.update(delta);
            }
        }
    }

    public void playCellFlip(byte type, Coordinate coordinate, final Runnable onFinished) {
        final CardImageView cell = findFreeCell();
        // When all ten images are busy, the flip is skipped and onFinished is never run, so
        // callers cannot rely on it being called.
        if (cell == null) {
            return;
        }
        cell.showCard(type, coordinate);
        // A reused image keeps whatever rotation and colour its previous tween left, so these are
        // reset before it is shown.
        cell.setRotation(0);
        cell.setColor(Color.WHITE);
        cell.setVisible(true);

        // Khởi tạo tween
        final TweenState state = new TweenState();
        // The state is registered before the timeline is built, so the next act already advances
        // it.
        effects.add(state);
        // Both 0.5 s tweens run in parallel inside one timeline, so the callback runs once, when
        // the whole timeline completes.
        Timeline.createParallel()
                .push(Tween.to(cell, 4, 0.5f).ease(Quart.OUT).target(360))
                .push(Tween.to(cell, 5, 0.5f).ease(Linear.INOUT).target(0))
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        cell.setVisible(false);
                        if (onFinished != null) {
                            onFinished.run();
                        }
                        // Set last, so act removes this entry only after the image is hidden and
                        // the callback has run.
                        state.active = true;
                    }
                }).start(state.timeline);
    }

    public void spawnEffectAt(Vector2 center, float rotation, int width) {
        final Image tile = findFreeTile();
        // With no free tile, the highlight is silently skipped.
        if (tile == null) {
            return;
        }
        // The tile is 7 wide and width tall, and the origin is centred so the rotation turns it
        // about its middle.
        tile.setSize(7, width);
        tile.setOrigin(1);
        tile.setColor(Colors.HIGHLIGHT_COLOR);
        tile.setRotation(rotation);
        // Alignment 1 places the tile's centre on the given point rather than its lower-left
        // corner.
        tile.setPosition(center.x, center.y, 1);
        tile.setVisible(true);

        // Khởi tạo tween
        final TweenState state = new TweenState();
        // The entry is registered before start, like the flip, so the next act both advances it
        // and removes it once the callback has set the flag.
        effects.add(state);
        Tween.to(tile, 5, 0.5f).ease(Linear.INOUT).target(0)
                .setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        tile.setVisible(false);
                        state.active = true;
                    }
                }).start(state.timeline);
    }

    /**
     * Returns the live array, so writes by callers change the board itself.
     */
    public CardView[][] getCells() {
        return cells;
    }

    /**
     * In shuffled mode every cell receives a deck type and is revealed. In layout mode both lists
     * are read at p.k, so each must have an entry for every index the loop visits. Only cells with
     * status 1 are revealed; the others are updated and then hidden.
     */
    public void setBoardLayout(int numberOfTypes, boolean useNewLayout, final List<Integer> layoutTypes, final List<Integer> layoutStatuses) {
        final List<CardView> flipped = new ArrayList<>();
        if (!useNewLayout) {
            final List<Byte> deck = DeckBuilder.buildShuffledDeck(numberOfTypes);
            GridHelper.forEachCellReusing(new Callback<LoopIndex>() {
                @Override
                public void accept(LoopIndex p) {
                    cells[p.i][p.j].setType(deck.get(p.k));
                    flipped.add(cells[p.i][p.j]);
                }
            });
        } else {
            GridHelper.forEachCellReusing(new Callback<LoopIndex>() {
                @Override
                public void accept(LoopIndex p) {
                    int type = layoutTypes.get(p.k);
                    // The cast keeps only the low 8 bits of the stored integer.
                    cells[p.i][p.j].setType((byte) type);
                    int t = layoutStatuses.get(p.k);
                    if (t == 1) {
                        flipped.add(cells[p.i][p.j]);
                    } else {
                        cells[p.i][p.j].updateImage();
                        cells[p.i][p.j].setVisible(false);
                    }
                }
            });
        }

        // Action for cells which is flipped
        for (int i = 0; i < flipped.size(); i++) {
            flipped.get(i).setVisible(true);
            flipped.get(i).flip(0.05f * i);
        }
    }
}
