package app.syrevia;

import app.assets.AtlasAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Board;

import world.GameContext;

/**
 * Two boards plus two copies of the puck-hole region. Both copies are placed at (540, 960), half
 * of 1080 and 1920.
 */
public final class SyreViaArena extends Group {
    private final Board bottomBoard;
    private final Board topBoard;

    public SyreViaArena(GameContext gameContext) {
        Q1(1080.0f, 1920.0f);
        this.bottomBoard = new Board(gameContext, Board.Position.BOTTOM);
        Y1(this.bottomBoard);
        this.topBoard = new Board(gameContext, Board.Position.TOP);
        Y1(this.topBoard);
        Actor flippedHole = new d_2(AtlasAssets.gameAtlas.h("puck-hole"));
        Y1(flippedHole);
        flippedHole.H1(1);
        // Only the first copy gets the -1 second value. The two copies differ in that and in the
        // last argument to K1.
        flippedHole.N1(1.0f, -1.0f);
        flippedHole.K1(540.0f, 960.0f, 4);
        Actor hole = new d_2(AtlasAssets.gameAtlas.h("puck-hole"));
        Y1(hole);
        hole.K1(540.0f, 960.0f, 2);
    }

    public Board getBottomBoard() {
        return this.bottomBoard;
    }

    public Board getTopBoard() {
        return this.topBoard;
    }
}
