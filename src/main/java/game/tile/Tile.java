package game.tile;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.badlogic.gdx.utils.Align;
import app.render.TileColors;
import theme.ColorPalette;
import u1.f_2;

/**
 * a block that contains a value
 *
 */
public class Tile extends Group {

    private int value;
    private int row;
    private int col;

    private final TweenManager tweenManager;

    private final Image image;
    private final Group container;
    private final g_2 label;

    /**
     * Tile for one value. The label is created with a placeholder "X" that setValue overwrites
     * before the constructor returns.
     */
    public Tile(int value) {
        Q1(226, 226);
        H1(Align.center);

        tweenManager = new TweenManager();

        e_2 tile2048 = new e_2(AtlasAssets.drawableAtlas
                .h("2048_tile"), 35, 35, 35, 35);
        image = new Image(tile2048);
        image.Q1(226, 226);
        image.o(ColorPalette.accent);
        Y1(image);

        /// table container
        container = new Group();
        container.Q1(k1(), a1());
        container.H1(Align.center);
        Y1(container);

        Table table = new Table();
        container.Y1(table);
        table.u2(true);

        label = new g_2("X", LabelStyles.boldSize90Style);
        table.v2(label);

        setValue(value);
    }


    @Override
    public void M0(float delta) {
        super.M0(delta);

        // This tile has its own TweenManager, so the pop tween only advances while this method
        // keeps forwarding delta to it.
        tweenManager.update(delta);
    }

    /**
     * Starts at 0.5 and tweens to 1.0, 1.0 over 0.25 seconds on this tile's own manager.
     */
    public void playPopAnimation() {
        tweenManager.b();
        M1(0.5f);
        Tween.T(this, 3, 0.25f)
                .H(f_2.b)
                .Q(1.0f, 1.0f)
                .start(tweenManager);
    }

    @Override
    public String toString() {
        return "Tile{" +
                "value=" + value +
                ", i=" + row +
                ", j=" + col +
                '}';
    }

    public int getValue() {
        return value;
    }

    public boolean isEmpty() {
        return value == 0;
    }

    /**
     * A value of 0 marks the tile as empty (see isEmpty). The colour and label text always follow
     * the new value.
     */
    public void setValue(int value) {
        this.value = value;
        image.o(TileColors.colorForValue(value));
        label.e2(String.valueOf(value));

        // Reset to 1 first so a smaller value does not keep an earlier factor. Values 16–64 get
        // 0.9, 128–512 get 0.8, and 1024 and above get 0.65. Every other value, including 2, 4 and
        // 8, keeps 1.
        container.M1(1);
        if (value >= 16 && value <= 64) {
            container.M1(0.9f);
        } else if (value >= 128 && value <= 512) {
            container.M1(0.8f);
        } else if (value >= 1024) {
            container.M1(0.65f);
        }

        // Passes false for 0 and for negative values.
        T1(value > 0);
    }


    public Tile(int value, int i, int j) {
        this(value);
        this.row = i;
        this.col = j;

        // Grid step is 245 per index, anchored at the centre. i=0, j=0 gives 174, 522, and i=3,
        // j=2 gives 909, 1012.
        K1(i * 245 + 174, j * 245 + 522, Align.center);
    }
}
