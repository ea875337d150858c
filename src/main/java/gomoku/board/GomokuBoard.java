/*
 * Draws a 10-by-10 Gomoku board and tracks play on it: grid lines, one Cell per square for
 * hit-testing and occupancy, placed Markers, a reusable preview marker and animated move
 * highlights. Callers place markers by grid index, map stage points to free cells with cellAt, and
 * must call updateTweens each frame for highlights to animate. clear and loadMarkers reset cells,
 * markers and highlights together so occupancy and visuals stay in step.
 */
package gomoku.board;

import app.theme.GomokuSkin;
import aurelienribon.tweenengine.equations.Linear;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.dual.gomoku.logic.Move;

import shooting.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class GomokuBoard extends Group {
    private final GomokuSkin skin;

    private final Group markerLayer;
    private final TweenManager tweenManager;
    private final List<Marker> markers;
    private final List<MoveHighlight> highlights;
    private final List<Cell> cells;
    private final Marker pendingMarker;

    public GomokuBoard(GomokuSkin skin, float stageW, float stageH) {
        this.skin = skin;

        setSize(960.0F, 960.0F);
        // alignment 1 = center
        setPosition(stageW, stageH, 1);

        markerLayer = new Group();
        markerLayer.setSize(getWidth(), getHeight());
        // Added before the grid lines and markers, so highlights placed in this layer draw beneath
        // them.
        addActor(markerLayer);

        tweenManager = new TweenManager();
        markers = new ArrayList<>(100);
        highlights = new ArrayList<>(100);

        // Board origin in stage coordinates, taken once after positioning; cell bounds build on
        // it, so cellAt expects stage coordinates.
        Vector2 offset = localToStageCoordinates(new Vector2(0, 0));
        cells = new ArrayList<>(100);
        // Eleven lines each way (i from 0 through 10) bound ten cells; lines sit at 25, 115, ...,
        // 925, matching the cell inset and 90-unit cell size.
        for (int i = 0; i <= 10; i++) {
            Actor gridLineH = new HorizontalGridLine();
            gridLineH.setPosition(0, (i * 90) + 25);
            addActor(gridLineH);

            Actor gridLineV = new VerticalGridLine();
            gridLineV.setPosition((i * 90) + 25, 0);
            addActor(gridLineV);
        }

        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 10; ++j) {
                cells.add(new Cell(i, j, offset));
            }
        }

        // One hidden marker reused for previews; showPreview moves and reskins it instead of
        // creating new actors.
        pendingMarker = new Marker(skin, (byte) 1, 0, 0);
        addActor(pendingMarker);
        pendingMarker.setVisible(false);
    }

    private void clearHighlights() {
        // Tweens are stopped before their target actors are detached, so none keeps animating a
        // removed highlight.
        tweenManager.killAll();
        for (MoveHighlight highlight : highlights) {
            highlight.remove();
        }
        highlights.clear();
    }

    private Cell findCell(int i, int j) {
        for (Cell cell : cells) {
            if (cell.getCoordinate().i == i && cell.getCoordinate().j == j) {
                return cell;
            }
        }
        return null;
    }

    public void showMove(Move move) {
        clearHighlights();

        MoveHighlight highlight = new MoveHighlight(move.row, move.col);
        highlights.add(highlight);
        markerLayer.addActor(highlight);

        Tween
                .to(highlight, 5, .5f)
                .ease(Linear.INOUT)
                .target(1.f)
                .start(tweenManager);
    }

    public void showPreview(byte player, int row, int col) {
        pendingMarker.update(player, row, col);
        pendingMarker.setVisible(true);
    }

    /**
     * Replaces all highlights with one per move, all animating together in one parallel timeline;
     * an empty list only clears.
     */
    public void showMoves(List<Move> moves) {
        clearHighlights();

        Timeline timeline = Timeline.createParallel();
        for (Move move : moves) {
            MoveHighlight highlight = new MoveHighlight(move.row, move.col);
            highlights.add(highlight);
            markerLayer.addActor(highlight);

            timeline.push(Tween
                    .to(highlight, 5, .5f)
                    .ease(Linear.INOUT)
                    .target(1.f));
        }
        timeline.start(tweenManager);
    }

    public void updateTweens(float delta) {
        tweenManager.update(delta);
    }

    /**
     * Overrides Group.clear without removing children, so grid lines, the marker layer and the
     * hidden preview marker stay attached; only placed markers and highlights are detached, and
     * every cell is set empty.
     */
    @Override
    public void clear() {
        hidePreview();

        for (Cell cell : cells) {
            cell.reset();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();

        clearHighlights();
    }

    /**
     * Returns the first empty cell whose bounds contain the point; null covers both points off the
     * grid and occupied cells.
     */
    public Coordinate cellAt(float x, float y) {
        for (Cell cell : cells) {
            if (cell.getPlayer() == 0 && cell.getBoundingRectangle().contains(x, y)) {
                return cell.getCoordinate();
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so callers see the board's own markers.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void hidePreview() {
        pendingMarker.setVisible(false);
    }

    /**
     * Indices outside 0 to 9 find no cell, and the call returns without adding a marker.
     */
    public void placeMarker(byte player, int row, int col) {
        Cell cell = findCell(row, col);
        if (cell == null) {
            return;
        }

        Marker marker = new Marker(skin, player, row, col);
        markers.add(marker);
        addActor(marker);
        cell.setPlayer(player);
    }

    /**
     * Clears first so the board shows exactly the given states; each state's position byte is
     * passed on as the player.
     */
    public void loadMarkers(List<MarkerData> states) {
        clear();
        for (MarkerData state : states) {
            placeMarker(state.getPosition(), state.getRow(), state.getCol());
        }
    }
}
