/*
 * Holds one shared highlight color, parsed once from a hex string when the class loads.
 */
package app.assets3;

import com.badlogic.gdx.graphics.Color;

public class Colors {

    public static final Color HIGHLIGHT_COLOR = Color.valueOf("#FCEF77");

}
