package app.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import ui.pullbattle.TugOfWarField;

/**
 * Wraps one TugOfWarField behind board-style method names.
 */
public final class BoardStage extends Group {

    private final TugOfWarField boardLayer;

    public BoardStage() {
        Q1(1080.0F, 1920.0F);
        boardLayer = new TugOfWarField();
        boardLayer.J1(k1() / 2 - boardLayer.k1() / 2, a1() / 2 - boardLayer.a1() / 2);
        // setBaseY gets the same value that is passed as the second argument just above.
        boardLayer.setBaseY(a1() / 2 - boardLayer.a1() / 2);

        Y1(boardLayer);
    }

    public void setEnabled(boolean enabled) {
        boardLayer.setEnabled(enabled);
    }

    public int getLevel() {
        return boardLayer.getPullCount();
    }

    public void rotate(byte times) {
        // Only a value of 1 adds a pull; every other value, including 0, subtracts one.
        boardLayer.addPull(times == 1 ? 1 : -1);
    }

    public void clearSelection() {
        boardLayer.clearSelection();
    }

    public void selectTile(int value) {
        boardLayer.selectTile(value);
    }

    public void setDirection(byte direction) {
        boardLayer.celebrateSide(direction);
    }

    public void setSpeed(float speed) {
        boardLayer.setSpeed(speed);
    }

}
