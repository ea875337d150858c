/*
 * Holds shared libGDX Color constants. Some are built from float components in the 0 to 1 range, a
 * few as n/255f fractions. Others are parsed from hex strings with Color.valueOf. A libGDX Color
 * is mutable, so final fixes only the reference.
 */
package app.game.config;

import com.badlogic.gdx.graphics.Color;

/**
 * Calling set, mul or a similar method on any of these constants changes it for every user. Copy a
 * constant with cpy() before changing it.
 */
public final class Colors {

    /**
     * Full white at zero alpha, so it draws nothing on its own.
     */
    public static final Color transparentWhite = new Color(1f, 1f, 1f, 0f);
    public static final Color whiteFaint = new Color(1f, 1f, 1f, 0.10f);
    public static final Color whiteQuarter= new Color(1f, 1f, 1f, 0.25f);
    public static final Color whiteHalf = new Color(1f, 1f, 1f, 0.5f);
    public static final Color whiteThreeQuarter = new Color(1f, 1f, 1f, 0.75f);
    public static final Color white = new Color(1f, 1f, 1f, 1f);
    public static final Color blackStrong = new Color(0, 0, 0, 0.75f);
    public static final Color blackHalf = new Color(0, 0, 0, 0.5f);
    public static final Color blackThirtyFive = new Color(0, 0, 0, 0.35f);
    public static final Color blackFaint = new Color(0, 0, 0, 0.15f);
    /**
     * 236f/255f is about 0.925, a near-white gray.
     */
    public static final Color lightGray = new Color(236f/255f, 236f/255f, 236f/255f, 1f);
    public static final Color mediumGray = new Color(179f/255f, 186f/255f, 192f/255f, 1f);

    public static final Color paleBlue = new Color(233f / 255f, 236f / 255f, 244f / 255f, 1f);

    /**
     * Components are given as finished fractions; for example, 0.2627451 equals 67/255.
     */
    public static final Color sageGreen = new Color(0.2627451f, 0.56078434f, 0.49803922f, 1f);

    public static final Color ghostWhite = new Color(0.9490196f, 0.9647059f, 0.9843137f, 1f);

    /**
     * Color.valueOf strips the leading '#'. With six hex digits, alpha is 1.
     */
    public static final Color blush     = Color.valueOf("#fcf1f4");
    public static final Color mintGreen = new Color(0.69411767f, 0.9764706f, 0.7254902f, 1f);

    public static final Color aqua   = new Color(0.44313726f, 0.8784314f, 0.8509804f, 1f);   // #71E0D9
    public static final Color coral  = Color.valueOf("#ff5c5c");
    /**
     * smoke and paleSmoke parse the same hex into separate objects, so changing one leaves the
     * other as it was. The same holds for coral and coralRed.
     */
    public static final Color smoke  = Color.valueOf("#f6f6f6");

    public static final Color paleSmoke  = Color.valueOf("#f6f6f6");

    public static final Color charcoal = Color.valueOf("#6F6F6F");

    public static final Color slate     = Color.valueOf("#404f6c");
    public static final Color skyBlue   = Color.valueOf("#49a2f4");
    public static final Color coralRed  = Color.valueOf("#ff5c5c");
    public static final Color softBlue  = Color.valueOf("#9BC3E7");
    public static final Color iceBlue   = Color.valueOf("#DEEBF6");
    public static final Color butter    = Color.valueOf("#FDE498");
    public static final Color teal      = Color.valueOf("#60edfa");
}
