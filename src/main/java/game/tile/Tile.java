/*
 * Draws one numbered square tile as a scene2d Group: a tinted nine-patch behind a centred label
 * whose container shrinks for larger numbers. Its own TweenManager, advanced in act, drives the
 * pop-in scale animation, so the animation runs only while the actor is on a stage that acts.
 */
package game.tile;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.render.TileColors;
import theme.ColorPalette;
import aurelienribon.tweenengine.equations.Quart;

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
    private final Label label;

    public Tile(int value) {
        setSize(226, 226);
        setOrigin(Align.center);

        tweenManager = new TweenManager();

        // Nine-patch with 35 px borders, so the corner regions keep their size when stretched to
        // 226 px.
        NinePatch tile2048 = new NinePatch(AtlasAssets.drawableAtlas
                .findRegion("2048_tile"), 35, 35, 35, 35);
        image = new Image(tile2048);
        image.setSize(226, 226);
        image.setColor(ColorPalette.accent);
        addActor(image);

        /// table container
        container = new Group();
        container.setSize(getWidth(), getHeight());
        container.setOrigin(Align.center);
        addActor(container);

        Table table = new Table();
        container.addActor(table);
        table.setFillParent(true);

        label = new Label("X", LabelStyles.boldSize90Style);
        table.add(label);

        setValue(value);
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        tweenManager.update(delta);
    }

    public void playPopAnimation() {
        // Killing first stops an earlier pop from competing with this one; the tile starts at half
        // size and eases back to full over 0.25 s.
        tweenManager.killAll();
        setScale(0.5f);
        Tween.to(this, 3, 0.25f)
                .ease(Quart.OUT)
                .target(1.0f, 1.0f)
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

    public void setValue(int value) {
        this.value = value;
        image.setColor(TileColors.colorForValue(value));
        label.setText(String.valueOf(value));

        // Scale resets to 1 first, so values outside the bands, such as 8 or 100, show at full
        // size; 32 gives 0.9, 256 gives 0.8 and 2048 gives 0.65.
        container.setScale(1);
        if (value >= 16 && value <= 64) {
            container.setScale(0.9f);
        } else if (value >= 128 && value <= 512) {
            container.setScale(0.8f);
        } else if (value >= 1024) {
            container.setScale(0.65f);
        }

        // Zero or negative values hide the tile, matching isEmpty for 0.
        setVisible(value > 0);
    }


    public Tile(int value, int i, int j) {
        this(value);
        this.row = i;
        this.col = j;

        // Centres the tile on a 245 px pitch, leaving 19 px between 226 px tiles; i=1, j=2 gives
        // (419, 1012).
        setPosition(i * 245 + 174, j * 245 + 522, Align.center);
    }
}
