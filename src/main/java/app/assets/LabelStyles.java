/*
 * Wraps each PoppinsFonts font in a white Label.LabelStyle, one static final style per font, named
 * after the font it uses. Reading any style first initialises PoppinsFonts, so every font is
 * generated at that moment and Gdx.files must already be usable. The styles hold the shared font
 * objects rather than copies of them, so after PoppinsFonts.dispose every style here points at a
 * disposed font.
 */
package app.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LabelStyles {

    /**
     * All styles use Color.WHITE as the font colour, so a label's own colour tints the text
     * directly and a style can be recoloured per label without making a new one.
     */
    public static final Label.LabelStyle semiBoldSize50Style = new Label.LabelStyle(app.assets.PoppinsFonts.semiBoldSize50, Color.WHITE);
    public static final Label.LabelStyle semiBoldSize42Style = new Label.LabelStyle(app.assets.PoppinsFonts.semiBoldSize42, Color.WHITE);
    public static final Label.LabelStyle semiBoldSize38Style = new Label.LabelStyle(app.assets.PoppinsFonts.semiBoldSize38, Color.WHITE);
    public static final Label.LabelStyle semiBoldSize25Style = new Label.LabelStyle(app.assets.PoppinsFonts.semiBoldSize25, Color.WHITE);
    public static final Label.LabelStyle semiBoldSize35Style = new Label.LabelStyle(app.assets.PoppinsFonts.semiBoldSize35, Color.WHITE);
    public static final Label.LabelStyle regularSize55Style = new Label.LabelStyle(app.assets.PoppinsFonts.regularSize55, Color.WHITE);
    public static final Label.LabelStyle regularSize42Style = new Label.LabelStyle(app.assets.PoppinsFonts.regularSize42, Color.WHITE);
    public static final Label.LabelStyle regularSize36Style = new Label.LabelStyle(app.assets.PoppinsFonts.regularSize36, Color.WHITE);
    public static final Label.LabelStyle regularSize32Style = new Label.LabelStyle(app.assets.PoppinsFonts.regularSize32, Color.WHITE);
    public static final Label.LabelStyle boldSize35Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize35, Color.WHITE);
    public static final Label.LabelStyle boldSize42Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize42, Color.WHITE);
    /**
     * The order of these fields does not matter, because each depends only on PoppinsFonts, which
     * is fully initialised before the first style is built.
     */
    public static final Label.LabelStyle boldSize104Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize104, Color.WHITE);
    public static final Label.LabelStyle boldSize294Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize294, Color.WHITE);
    public static final Label.LabelStyle boldSize120Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize120, Color.WHITE);
    public static final Label.LabelStyle boldSize90Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize90, Color.WHITE);
    public static final Label.LabelStyle boldSize50Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize50, Color.WHITE);
    public static final Label.LabelStyle boldSize63Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize63, Color.WHITE);
    public static final Label.LabelStyle boldSize83Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize83, Color.WHITE);
    public static final Label.LabelStyle boldSize80Style = new Label.LabelStyle(app.assets.PoppinsFonts.boldSize80, Color.WHITE);

    /**
     * A new style here needs a matching font field in PoppinsFonts first, or the reference does
     * not compile.
     */
    public static final Label.LabelStyle mediumSize38Style = new Label.LabelStyle(app.assets.PoppinsFonts.mediumSize38, Color.WHITE);
    public static final Label.LabelStyle mediumSize29Style = new Label.LabelStyle(app.assets.PoppinsFonts.mediumSize29, Color.WHITE);
    public static final Label.LabelStyle mediumSize33Style = new Label.LabelStyle(app.assets.PoppinsFonts.mediumSize33, Color.WHITE);
}
