package game.ui.layers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.ixmeren.gamebox.game.mix.match3.entity.TurnFlag;

import app.game.config.Colors;

public class TurnFlagLayer extends b_2 {
    private final TurnFlag topFlag, bottomFlag;

    /**
     * When isopponentFirst is true, the sky-blue flag stored as topFlag is placed at BOTTOM, the
     * same position as the coral flag.
     */
    public TurnFlagLayer(boolean isopponentFirst) {
        this.S1(Touchable.disabled);
        this.Q1(1080, 1920);

        //top
        topFlag = isopponentFirst ?
                new TurnFlag(TurnFlag.Position.BOTTOM, Colors.skyBlue) :
                new TurnFlag(TurnFlag.Position.TOP, Colors.skyBlue);
        this.Y1(topFlag);

        //bottom
        bottomFlag = new TurnFlag(TurnFlag.Position.BOTTOM, Colors.coralRed);
        this.Y1(bottomFlag);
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

    /**
     * Both flags always get the same tint: white when isTop is true, half white otherwise.
     */
    public void setFlagsTurn(boolean isTop) {
        topFlag.o(isTop ? Colors.white : Colors.whiteHalf);
        bottomFlag.o(isTop ? Colors.white : Colors.whiteHalf);
    }

    public void resetTopFlag() {
        topFlag.hide();
    }

    public void resetBottomFlag() {
        bottomFlag.hide();
    }
}
