/*
 * A 1080×1920 group that centres one public TugBar and passes reset, mode and speed straight to
 * the bar's reset, side-pulse and progress calls.
 */
package app.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import ui.pullbattle.TugBar;

public final class MainStage extends Group {

    public final TugBar boardLayer;

    public MainStage() {
        setSize(1080.0F, 1920.0F);
        boardLayer = new TugBar();
        boardLayer.setPosition(getWidth() / 2 - boardLayer.getWidth() / 2, getHeight() / 2 - boardLayer.getHeight() / 2);

        addActor(boardLayer);
    }

    public void reset() {
        boardLayer.resetBars();
    }

    public void setMode(byte mode) {
        boardLayer.pulseSide(mode);
    }

    public void setSpeed(float speed) {
        boardLayer.setProgress(speed);
    }

}
