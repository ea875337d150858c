/*
 * Builds the 1080 by 1920 arena group: a bottom and a top Board, then two puck-hole images meeting
 * at the centre point (540, 960). Children draw in order of addition, so both holes draw over the
 * boards.
 */
package app.syrevia;

import app.assets.AtlasAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.game.dual.syrevia.entity.Board;

import com.nordebex.client.physics2d.dynamic.World;

public final class SyreViaArena extends Group {
    private final Board bottomBoard;
    private final Board topBoard;

    public SyreViaArena(World gameContext) {
        setSize(1080.0f, 1920.0f);
        this.bottomBoard = new Board(gameContext, Board.Position.BOTTOM);
        addActor(this.bottomBoard);
        this.topBoard = new Board(gameContext, Board.Position.TOP);
        addActor(this.topBoard);
        Actor flippedHole = new Image(AtlasAssets.drawableAtlas.findRegion("puck-hole"));
        addActor(flippedHole);
        // Origin 1 is the centre alignment, so the vertical flip mirrors the image about its own
        // middle.
        flippedHole.setOrigin(1);
        // Only the first copy gets the -1 second value. The two copies differ in that and in the
        // last argument to setPosition.
        flippedHole.setScale(1.0f, -1.0f);
        // Alignment 4 is bottom, so this copy's bottom edge sits on the midline and it extends
        // upward.
        flippedHole.setPosition(540.0f, 960.0f, 4);
        Actor hole = new Image(AtlasAssets.drawableAtlas.findRegion("puck-hole"));
        addActor(hole);
        // Alignment 2 is top, so this copy hangs below the midline, forming a mirrored pair with
        // the flipped one.
        hole.setPosition(540.0f, 960.0f, 2);
    }

    public Board getBottomBoard() {
        return this.bottomBoard;
    }

    public Board getTopBoard() {
        return this.topBoard;
    }
}
