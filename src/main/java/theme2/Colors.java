/*
 * Named colors parsed once from hex strings; libGDX Color objects are mutable and shared here, so
 * changing one's components affects every user.
 */
package theme2;

import com.badlogic.gdx.graphics.Color;

public final class Colors {
  public static final Color ink = Color.valueOf("#161922");
  public static final Color gray = Color.valueOf("#d8d6d9");
  public static final Color white = Color.valueOf("#ffffff");
  public static final Color lightGray = Color.valueOf("#eff2f7");
  public static final Color cream = Color.valueOf("#EFEDCA");
  public static final Color periwinkle = Color.valueOf("#c5d2ff");
}
