/*
 * Builds the context a Material view should inflate with. It reads the materialThemeOverlay style
 * from the view's attributes and default style, and wraps the context in a ContextThemeWrapper
 * with it. It then applies any theme set directly on the view on top, so that theme takes
 * precedence over the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ContextThemes {

    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    private static final int[] BUTTON_ATTRS = {R.attr.materialThemeOverlay};

    private static int resolveThemeRes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, THEME_ATTRS);

        int primary  = array.getResourceId(0, 0);
        int fallback = array.getResourceId(1, 0);

        array.recycle();

        // android:theme wins; the Material theme attribute is used only when the platform one is
        // absent, and 0 means neither is set.
        return (primary == 0 ? fallback : primary);
    }

    private static int resolveButtonStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, BUTTON_ATTRS, defStyleAttr, defStyleRes);

        int styleId = array.getResourceId(0, 0);

        array.recycle();

        return styleId;
    }

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleId = resolveButtonStyle(context, attrs, defStyleAttr, defStyleRes);
        // Wrapping is skipped when the context already carries this exact style, so repeated calls
        // do not stack wrappers.
        boolean appliedStyle = (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleId);

        if (styleId != 0 && !appliedStyle) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleId);

            int themeId = resolveThemeRes(context, attrs);
            if (themeId != 0) {
                Resources.Theme wrappedTheme = wrapper.getTheme();
                // Passing true as force lets the view's own theme values replace those from the
                // overlay.
                wrappedTheme.applyStyle(themeId, true);
            }

            return wrapper;
        }

        return context;
    }

}
