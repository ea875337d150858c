/*
 * Loads the shared localised string bundle, picking its locale from the configured language code.
 */
package app.assets;

import app.assets2.AssetHelper;
import com.badlogic.gdx.utils.I18NBundle;
import app.config2.AppConfig;
import com.badlogic.gdx.Gdx;

import java.util.Locale;

public final class LocaleBundle extends AssetHelper {
    /**
     * Stays null until loadBundle runs.
     */
    public static I18NBundle bundle;

    public static void loadBundle() {
        bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/MyBundle"), new Locale(AppConfig.languageCode), "UTF-8");
    }
}
