package app.config3;

import com.badlogic.gdx.Application;
import com.ixmeren.gamebox.constant.AppProfile;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;

public final class GameConfig {

 /**
  * The profile is REMOTE_PRODUCTION unless the gamebox.profile system property names another one
  * (LOCAL points the client at the stand-in server on this machine).
  */
 public static final AppProfile profile = AppProfile.valueOf(System.getProperty("gamebox.profile", AppProfile.REMOTE_PRODUCTION.name()));

 /**
  * Read once when the class loads, so Gdx.graphics must be ready before GameConfig is first
  * touched. Later resizes are not picked up.
  */
 public static final int screenWidth = Gdx.graphics.getWidth();
 public static final int screenHeight = Gdx.graphics.getHeight();
 /**
  * Height over width. For example, 1080x2340 gives 2.17 and 1536x2048 gives 1.33.
  */
 public static final float aspectRatio = ((float) screenHeight) / screenWidth;
 public static int designWidth;
 public static int designHeight;
 public static int halfDesignWidth;
 public static int halfDesignHeight;

 static {

  // Ratios above 1.6 use 1080x1920. Squarer screens, 1.6 included, use 1620x2160.
  if (aspectRatio > 1.6f) {
   designWidth = 1080;
   designHeight = 1920;
  } else {
   designWidth = 1620;
   designHeight = 2160;
  }

  // Integer division, with no loss because every design size here is even.
  halfDesignWidth = designWidth / 2;
  halfDesignHeight = designHeight / 2;
 }


 // if android return true
 public static boolean isAndroid() {
  return Gdx.app.getType() == Application.ApplicationType.Android;
 }

 // if desktop return true
 public static boolean isDesktop() {
  return Gdx.app.getType() == Application.ApplicationType.Desktop;
 }

 // if ios return true
 public static boolean isIOS() {
  return Gdx.app.getType() == Application.ApplicationType.iOS;
 }

 public static class LanguageSettings {
  private static final Map<String, LanguageSetting> languages = new HashMap<>();

  static {
   languages.put("en", new LanguageSetting("language_english", "ic_flag_uk"));
   languages.put("fr", new LanguageSetting("language_french", "ic_flag_france"));
   languages.put("de", new LanguageSetting("language_german", "ic_flag_germany"));
   languages.put("es", new LanguageSetting("language_spanish", "ic_flag_spain"));
  }

  /**
   * Only en, fr, de and es are registered. Any other code, or null, makes get return null and
   * throws NullPointerException.
   */
  public static String getIcon(String languageCode) {
   return languages.get(languageCode).icon;
  }

  public static String getText(String languageCode) {
   return languages.get(languageCode).text;
  }

  private static class LanguageSetting {
   public String text;
   public String icon;

   public LanguageSetting(String text, String icon) {
    this.text = text;
    this.icon = icon;
   }

   @Override
   public String toString() {
    return "LanguageSetting{" +
            "text='" + text + '\'' +
            ", icon='" + icon + '\'' +
            '}';
   }
  }
 }

}
