/*
 * Hosts two GameBoard instances in a 1080 by 1920 group, centred horizontally at heights 1370 and
 * 550, and routes each per-panel call by a byte id. Changing calls ignore ids other than 1 and 2.
 * The two query methods treat every id other than 1 as the bottom panel. setPanelScale and
 * setPanelRegion act on both boards, top first.
 */
package app.game.scene2;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game3.ShotParams;
import app.game3.GameBoard;

/**
 * Holds two boards; panel id 1 is the top board, panel id 2 the bottom one.
 */
public final class DualPanelScene extends Group {
    private final GameBoard bottomPanel;
    private final GameBoard topPanel;

    public DualPanelScene() {
        setSize(1080.0f, 1920.0f);
        this.topPanel = new GameBoard(this, (byte) 1, 540.0f, 1370.0f);
        this.bottomPanel = new GameBoard(this, (byte) 2, 540.0f, 550.0f);
    }

    public boolean isPanelActive(byte panelId) {
        // Example: isPanelActive(5) reports the bottom board's isBallIdle instead of rejecting the
        // id.
        return (panelId == 1 ? this.topPanel : this.bottomPanel).isBallIdle();
    }

    public boolean isPanelFlagged(byte panelId) {
        return (panelId == 1 ? this.topPanel : this.bottomPanel).isBlocked();
    }

    /**
     * Ids other than 1 and 2 return silently, so an unknown id changes neither board.
     */
    public void movePanel(byte panelId, short x, short y) {
        GameBoard gameBoard;
        if (panelId != 1) {
            if (panelId != 2) {
                return;
            }
            gameBoard = this.bottomPanel;
        } else {
            gameBoard = this.topPanel;
        }
        gameBoard.onHit(x, y);
    }

    public void setPanelEnabled(byte panelId, boolean highlighted) {
        GameBoard gameBoard;
        if (panelId != 1) {
            if (panelId != 2) {
                return;
            }
            gameBoard = this.bottomPanel;
        } else {
            gameBoard = this.topPanel;
        }
        gameBoard.setHighlight(highlighted);
    }

    /**
     * Starts a new round on both boards together, top first, each with its own shot parameters.
     */
    public void setPanelPositions(ShotParams topParams, ShotParams bottomParams) {
        this.topPanel.resetRound(topParams);
        this.bottomPanel.resetRound(bottomParams);
    }

    public void setPanelScale(float delta) {
        this.topPanel.update(delta);
        this.bottomPanel.update(delta);
    }

    public void setPanelTexture(byte panelId, ShotParams params) {
        GameBoard gameBoard;
        if (panelId != 1) {
            if (panelId != 2) {
                return;
            }
            gameBoard = this.bottomPanel;
        } else {
            gameBoard = this.topPanel;
        }
        gameBoard.applyPosition(params);
    }

    /**
     * Draws the top board before the bottom one, so the bottom board is drawn over any overlap.
     */
    public void setPanelRegion(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.topPanel.draw(batch);
        this.bottomPanel.draw(batch);
    }

    public void resetPanel(byte panelId) {
        GameBoard gameBoard;
        if (panelId != 1) {
            if (panelId != 2) {
                return;
            }
            gameBoard = this.bottomPanel;
        } else {
            gameBoard = this.topPanel;
        }
        gameBoard.launchBall();
    }

    public GameBoard getTopPanel() {
        return this.topPanel;
    }

    public GameBoard getBottomPanel() {
        return this.bottomPanel;
    }
}
