/*
 * A 1080×1920 group that centres one TugOfWarField and forwards each call to it, mapping the
 * stage's method names onto the field's pull, highlight, tension and celebration calls.
 */
package app.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import ui.pullbattle.TugOfWarField;

public final class BoardStage extends Group {

    private final TugOfWarField boardLayer;

    public BoardStage() {
        setSize(1080.0F, 1920.0F);
        boardLayer = new TugOfWarField();
        boardLayer.setPosition(getWidth() / 2 - boardLayer.getWidth() / 2, getHeight() / 2 - boardLayer.getHeight() / 2);
        // setOffset gets the same value that is passed as the second argument just above.
        boardLayer.setOffset(getHeight() / 2 - boardLayer.getHeight() / 2);

        addActor(boardLayer);
    }

    public void setEnabled(boolean enabled) {
        boardLayer.highlight(enabled);
    }

    public int getLevel() {
        return boardLayer.getPullCount();
    }

    public void rotate(byte times) {
        // Only times == 1 adds a pull; any other value, including 0 or 2, subtracts one.
        boardLayer.addPull(times == 1 ? 1 : -1);
    }

    public void clearSelection() {
        boardLayer.reset();
    }

    /**
     * Sets the pull count directly, which is the same count that getLevel reads back.
     */
    public void selectTile(int value) {
        boardLayer.setPullCount(value);
    }

    public void setDirection(byte direction) {
        boardLayer.celebrateSide(direction);
    }

    public void setSpeed(float speed) {
        boardLayer.setTension(speed);
    }

}
