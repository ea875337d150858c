/*
 * Lays out a 1080 by 1920 Gomoku scene: a centred board and two turn flags, with a private tween
 * manager for delayed effects. Most methods delegate straight to the board, either changing
 * markers and previews or reading cells and marker data. The owner must call update each frame. It
 * advances the board tweens, both flags and the effect manager, and without it the delayed
 * playTween actions never run.
 */
package app.game.gomoku;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.dual.gomoku.entity.TurnFlag;
import com.ixmeren.gamebox.game.dual.gomoku.logic.Move;

import gomoku.board.GomokuBoard;
import gomoku.board.Marker;
import gomoku.board.MarkerData;
import app.theme.GomokuSkin;
import shooting.Coordinate;
import app.game.config.Colors;
import aurelienribon.tweenengine.TweenCallback;

import java.util.ArrayList;
import java.util.List;

public final class GomokuGameScene extends Group {
    private final GomokuBoard board;
    private final TweenManager effects;
    private final TurnFlag topFlag;
    private final TurnFlag bottomFlag;

    /**
     * When flipped, the sky-blue flag also takes the bottom position, so both flags share that
     * position.
     */
    public GomokuGameScene(GomokuSkin gomokuContext, boolean flipped) {
        setSize(1080.0f, 1920.0f);
        this.effects = new TweenManager();
        GomokuBoard gomokuBoard = new GomokuBoard(gomokuContext, getWidth() / 2.0f, getHeight() / 2.0f);
        this.board = gomokuBoard;
        addActor(gomokuBoard);
        if (flipped) {
            this.topFlag = new TurnFlag(TurnFlag.Position.BOTTOM, Colors.skyBlue);
        } else {
            this.topFlag = new TurnFlag(TurnFlag.Position.TOP, Colors.skyBlue);
        }
        addActor(this.topFlag);
        TurnFlag turnFlag = new TurnFlag(TurnFlag.Position.BOTTOM, Colors.coralRed);
        this.bottomFlag = turnFlag;
        addActor(turnFlag);
    }

    public void applyMoves(List<Move> list) {
        this.board.showMoves(list);
    }

    public void clearBoard() {
        this.board.clear();
    }

    public Coordinate getCellAt(float x, float y) {
        return this.board.cellAt(x, y);
    }

    public List<MarkerData> getBoardPieces() {
        // Wraps each marker's data in a new MarkerData, so the returned list and its elements are
        // new objects.
        List<MarkerData> arrayList = new ArrayList<>();
        for (Marker marker : this.board.getMarkers()) {
            arrayList.add(new MarkerData(marker.getData()));
        }
        return arrayList;
    }

    /**
     * Places the marker first, then passes the same cell to showMove as a Move.
     */
    public void makeMove(byte side, int x, int y) {
        this.board.placeMarker(side, x, y);
        this.board.showMove(new Move(x, y));
    }

    /** Runs the given action after a short delay driven by the scene's tween manager. */
    public void playTween(Runnable onComplete) {
        // Kills any pending tween first, so only the latest action runs; an earlier action whose
        // 0.5 s delay had not yet elapsed is dropped.
        this.effects.killAll();
        Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                onComplete.run();
            }
        }).delay(0.5f).start(this.effects);
    }

    public void placeStone(byte side, int x, int y) {
        this.board.showPreview(side, x, y);
    }

    public void resetBoard() {
        this.board.hidePreview();
    }

    public void resetFlags() {
        this.topFlag.reset();
        this.bottomFlag.reset();
    }

    public void setBoardState(List<MarkerData> list) {
        this.board.loadMarkers(list);
    }

    /**
     * Side 1 always maps to the top flag and any other side to the bottom one. With localOnly, a
     * flag is shown only when the turn belongs to localSide. Example: localOnly true, localSide 2,
     * turnSide 1 returns without showing anything.
     */
    public void setTurnFlag(boolean localOnly, byte localSide, byte turnSide) {
        TurnFlag turnFlag;
        if (localOnly) {
            if (localSide != turnSide) {
                return;
            }
            if (turnSide != 1) {
                turnFlag = this.bottomFlag;
            } else {
                turnFlag = this.topFlag;
            }
            turnFlag.show();
            return;
        }
        if (turnSide != 1) {
            turnFlag = this.bottomFlag;
        } else {
            turnFlag = this.topFlag;
        }
        turnFlag.show();
    }

    public void setTurnIndicator(boolean active) {
        setColor(active ? Colors.white : Colors.whiteHalf);
    }

    public void update(float delta) {
        this.board.updateTweens(delta);
        this.topFlag.update(delta);
        this.bottomFlag.update(delta);
        this.effects.update(delta);
    }
}
