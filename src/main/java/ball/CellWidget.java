package ball;

import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import graphics.Animation2;

public class CellWidget extends Image {
    public CellWidget(m_2 region) {
        super(new Animation2(region));
        Q1(94.f, 94.f);
        H1(Align.center);
    }

    public void placeAt(int row, int column) {
        // Uses the same grid as BallWidget: row maps to x, column to y, with cells 102 apart.
        setPosition(row * 102 + 83, column * 102 + 426, Align.center);
    }
}
