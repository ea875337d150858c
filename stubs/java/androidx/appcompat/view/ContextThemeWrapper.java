// Stand-in for AndroidX appcompat (androidx.appcompat.view.ContextThemeWrapper): the framework's
// ContextThemeWrapper, which has the theme id and theme the code asks for.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
