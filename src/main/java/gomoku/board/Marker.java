/*
 * A player's stone image centered on a grid point, keeping a MarkerData of player, row and column
 * that update rewrites in place, so one actor can be moved and reskinned.
 */
package gomoku.board;

import app.assets.AtlasAssets;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.grid2.GridPositions;
import app.theme.GomokuSkin;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Marker extends Image {
    private final MarkerData data;

    private final GomokuSkin board;

    public Marker(GomokuSkin board, byte player, int i, int j) {
        // The atlas region only seeds the Image; the player-specific drawable replaces it right
        // away.
        super(AtlasAssets.drawableAtlas.findRegion("gomoku-x"));
        this.board = board;

        setDrawable(skinForPlayer(player));

        Vector2 position = GridPositions.gridToPosition(i, j);
        setPosition(position.x, position.y, 1);

        data = new MarkerData(player, (byte) i, (byte) j);
    }

    /**
     * Player 1 gets the first marker drawable; any other value, including 0, gets the second.
     */
    private TextureRegionDrawable skinForPlayer(byte player) {
        return player == 1
                ? this.board.getFirstMarker()
                : this.board.getSecondMarker();
    }

    public MarkerData getData() {
        return data;
    }

    public void update(byte player, int i, int j) {
        data.set(player, (byte) i, (byte) j);
        setDrawable(skinForPlayer(player));

        Vector2 position = GridPositions.gridToPosition(i, j);
        setPosition(position.x, position.y, 1);
    }

    @Override
    public String toString() {
        return "Marker{" +
                "data=" + data +
                '}';
    }
}
