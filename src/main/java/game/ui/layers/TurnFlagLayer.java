/*
 * An input-free full-screen layer with a sky-blue and a coral-red TurnFlag, which callers show,
 * hide, reset and tint through its methods.
 */
package game.ui.layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.mix.match3.entity.TurnFlag;

import app.game.config.Colors;

public class TurnFlagLayer extends Group {
    private final TurnFlag topFlag, bottomFlag;

    public TurnFlagLayer(boolean isopponentFirst) {
        this.setTouchable(Touchable.disabled);
        this.setSize(1080, 1920);

        //top
        topFlag = isopponentFirst ?
                new TurnFlag(TurnFlag.Position.BOTTOM, Colors.skyBlue) :
                new TurnFlag(TurnFlag.Position.TOP, Colors.skyBlue);
        this.addActor(topFlag);

        //bottom
        bottomFlag = new TurnFlag(TurnFlag.Position.BOTTOM, Colors.coralRed);
        this.addActor(bottomFlag);
    }

    public void activateTopFlag() {
        topFlag.show();
    }

    public void activateBottomFlag() {
        bottomFlag.show();
    }

    public void advanceFlags() {
        topFlag.reset();
        bottomFlag.reset();
    }

    public void setFlagsTurn(boolean isTop) {
        // Both flags get the same tint: Colors.white when isTop, Colors.whiteHalf otherwise.
        topFlag.setColor(isTop ? Colors.white : Colors.whiteHalf);
        bottomFlag.setColor(isTop ? Colors.white : Colors.whiteHalf);
    }

    public void resetTopFlag() {
        topFlag.hide();
    }

    public void resetBottomFlag() {
        bottomFlag.hide();
    }
}
