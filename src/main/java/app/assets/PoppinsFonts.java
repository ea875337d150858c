/*
 * Generates every bitmap font the program uses from four Poppins TrueType weights, each at a fixed
 * pixel size, while the class is being initialised. Each field calls createFont, which sets linear
 * filtering and a fresh packer, and then generateFont, which rasterises the glyphs and frees the
 * generator. The static block then turns on colour markup for every font. dispose releases the
 * fonts together with their textures; afterwards the final fields still hold the disposed fonts,
 * which cannot be regenerated.
 */
package app.assets;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.Gdx;

public final class PoppinsFonts {

    /**
     * Field initialisers run top to bottom during class initialisation, before the static block
     * below, so each font exists by the time markup is enabled; every line opens and rasterises a
     * TTF file, so the first use of this class is slow.
     */
    public static final BitmapFont semiBoldSize50 = createFont("font/Poppins-SemiBold.ttf", 50);
    public static final BitmapFont semiBoldSize42 = createFont("font/Poppins-SemiBold.ttf", 42);
    public static final BitmapFont regularSize55 = createFont("font/Poppins-Regular.ttf", 55);
    public static final BitmapFont regularSize42 = createFont("font/Poppins-Regular.ttf", 42);
    public static final BitmapFont regularSize36 = createFont("font/Poppins-Regular.ttf", 36);
    public static final BitmapFont regularSize32 = createFont("font/Poppins-Regular.ttf", 32);
    public static final BitmapFont semiBoldSize38 = createFont("font/Poppins-SemiBold.ttf", 38);
    public static final BitmapFont semiBoldSize25 = createFont("font/Poppins-SemiBold.ttf", 25);
    public static final BitmapFont semiBoldSize35 = createFont("font/Poppins-SemiBold.ttf", 35);
    public static final BitmapFont boldSize35 = createFont("font/Poppins-Bold.ttf", 35);
    public static final BitmapFont boldSize42 = createFont("font/Poppins-Bold.ttf", 42);
    public static final BitmapFont boldSize104 = createFont("font/Poppins-Bold.ttf", 104);
    public static final BitmapFont boldSize294 = createFont("font/Poppins-Bold.ttf", 294);
    public static final BitmapFont boldSize120 = createFont("font/Poppins-Bold.ttf", 120);
    public static final BitmapFont boldSize90 = createFont("font/Poppins-Bold.ttf", 90);
    public static final BitmapFont boldSize50 = createFont("font/Poppins-Bold.ttf", 50);
    public static final BitmapFont boldSize63 = createFont("font/Poppins-Bold.ttf", 63);
    public static final BitmapFont boldSize83 = createFont("font/Poppins-Bold.ttf", 83);
    public static final BitmapFont boldSize80 = createFont("font/Poppins-Bold.ttf", 80);
    public static final BitmapFont mediumSize38 = createFont("font/Poppins-Medium.ttf", 38);
    public static final BitmapFont mediumSize29 = createFont("font/Poppins-Medium.ttf", 29);
    public static final BitmapFont mediumSize33 = createFont("font/Poppins-Medium.ttf", 33);

    /**
     * Builds one font: size is the pixel height passed to FreeType, both filters are linear, and a
     * new packer is created on each call, so no two fonts share glyph pages.
     */
    private static BitmapFont createFont(String fontPath, int size) {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.size = size;
        // Linear filtering keeps glyphs smooth when labels are scaled instead of drawn at their
        // generated size.
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        // The generator counts each glyph on the packer's last page; the guillotine packer fills
        // only its last page, so small glyphs (such as '-') are not drawn from the wrong page.
        param.packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false, new PixmapPacker.GuillotineStrategy());
        // The packer holds 1024x1024 RGBA8888 pages with one pixel of padding between glyphs,
        // which keeps linear filtering from sampling a neighbouring glyph.
        BitmapFont font = generateFont(fontPath, param);
        // With owned textures, BitmapFont.dispose also disposes the glyph page textures, which is
        // how dispose below frees the texture memory of each font.
        font.setOwnsTexture(true);
        return font;
    }

    static {
        // Markup lets label text carry colour tags in square brackets; with it on, a literal '['
        // has to be written as '[['.
        semiBoldSize50.getData().markupEnabled = true;
        semiBoldSize42.getData().markupEnabled = true;
        regularSize55.getData().markupEnabled = true;
        regularSize42.getData().markupEnabled = true;
        regularSize36.getData().markupEnabled = true;
        regularSize32.getData().markupEnabled = true;
        semiBoldSize38.getData().markupEnabled = true;
        semiBoldSize25.getData().markupEnabled = true;
        semiBoldSize35.getData().markupEnabled = true;
        boldSize35.getData().markupEnabled = true;
        boldSize42.getData().markupEnabled = true;
        boldSize104.getData().markupEnabled = true;
        boldSize294.getData().markupEnabled = true;
        boldSize120.getData().markupEnabled = true;
        boldSize90.getData().markupEnabled = true;
        boldSize50.getData().markupEnabled = true;
        boldSize63.getData().markupEnabled = true;
        boldSize83.getData().markupEnabled = true;
        boldSize80.getData().markupEnabled = true;
        mediumSize38.getData().markupEnabled = true;
        mediumSize29.getData().markupEnabled = true;
        mediumSize33.getData().markupEnabled = true;
    }

    /**
     * Call this only after every label using these fonts, including labels styled through
     * LabelStyles, has stopped drawing.
     */
    public static void dispose() {
        if (semiBoldSize50 != null) {
            semiBoldSize50.dispose();
        }
        if (semiBoldSize42 != null) {
            semiBoldSize42.dispose();
        }
        if (regularSize55 != null) {
            regularSize55.dispose();
        }
        if (regularSize42 != null) {
            regularSize42.dispose();
        }
        if (regularSize36 != null) {
            regularSize36.dispose();
        }
        if (regularSize32 != null) {
            regularSize32.dispose();
        }
        if(semiBoldSize38 !=null)
        {
            semiBoldSize38.dispose();
        }
        if(semiBoldSize25 !=null)
        {
            semiBoldSize25.dispose();
        }
        if(semiBoldSize35 !=null)
        {
            semiBoldSize35.dispose();
        }
        if(boldSize35 !=null)
        {
            boldSize35.dispose();
        }
        if(boldSize42 !=null)
        {
            boldSize42.dispose();
        }
        if(boldSize104 !=null)
        {
            boldSize104.dispose();
        }
        if(boldSize294 !=null)
        {
            boldSize294.dispose();
        }
        if(boldSize120 !=null)
        {
            boldSize120.dispose();
        }
        if(boldSize90 !=null)
        {
            boldSize90.dispose();
        }
        if(boldSize50 !=null)
        {
            boldSize50.dispose();
        }
        if(boldSize63 !=null)
        {
            boldSize63.dispose();
        }
        if(boldSize83 !=null)
        {
            boldSize83.dispose();
        }
        if(boldSize80 !=null)
        {
            boldSize80.dispose();
        }

        // The medium weights come last; a font added above needs its own dispose call here, or its
        // textures are never released.
        if(mediumSize38 !=null)
        {
            mediumSize38.dispose();
        }
        if(mediumSize29 !=null)
        {
            mediumSize29.dispose();
        }
        if(mediumSize33 !=null)
        {
            mediumSize33.dispose();
        }
    }

    /**
     * Returns a font for the given TTF path and parameters; the generator is created and disposed
     * within this call, so no generator outlives it.
     */
    private static BitmapFont generateFont(String fontPath, FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
        // Gdx.files must be ready before this class is first touched, because every font
        // resolves its path through it during class initialisation.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontPath));
        // The generated font keeps the glyph pages written into the parameter's packer, so
        // disposing the generator next does not take the glyphs with it.
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();
        return font;
    }
}
