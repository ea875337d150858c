package app.game.config;

import com.badlogic.gdx.utils.Json;
import com.ixmeren.gamebox.tool.ObfuscatorTool;

import app.config.AppConfiguration;
import app.config.ConfigHolder;
import app.config.GameConfiguration;
import app.config.GameDictConfiguration;
import app.config.OfflineInterstitialAdsConfiguration;
import app.config.OnlineInterstitialAdsConfiguration;
import app.config.Version;
import app.config2.AppConfig;
import app.config3.GameConfig;
import app.settings.AudioPlayer;
import com.badlogic.gdx.files.FileHandle;
import game.analytics.OnlineAdCounter;
import com.badlogic.gdx.Gdx;


import java.util.ArrayList;
import java.util.HashMap;

public class GameDataLoader {
    /**
     * One Json instance is reused for every parse in this loader.
     */
    private final Json json;

    public GameDataLoader() {
        json = new Json();
    }

    /**
     * Runs the steps one after another. A missing file or bad JSON throws and skips every later
     * step, leaving their static fields unset. AppConfig.prefs must be ready before this is
     * called.
     */
    public void load() {
        loadSettings();
        loadVersion();
        loadStrings();
        loadDataSet();
        loadRateConfig();
        loadTables();
    }

    private void loadSettings() {
        FileHandle fileHandle = Gdx.files.internal("data/k.gb");
        AppConfiguration appConfiguration = json.fromJson(AppConfiguration.class, ObfuscatorTool.INSTANCE.translate(fileHandle.readString()));
        com.badlogic.gdx.Preferences prefs = AppConfig.prefs;
        // A saved preference wins over the bundled default, and the default is used only when the
        // key is absent. For example, saved adsRemoved=true with a bundled false gives true.
        AudioPlayer.setAudioEnabled(prefs.getBoolean("enabledAudio", appConfiguration.enabledAudio));
        AppConfig.adsRemoved = prefs.getBoolean("adsRemoved", appConfiguration.adsRemoved);
        AppConfig.displayedPolicy = prefs.getBoolean("displayedPolicy", appConfiguration.displayedPolicy);
        AppConfig.warningGuest = prefs.getBoolean("warningGuest", appConfiguration.warningGuest);
        AppConfig.languageCode = prefs.getString("languageCode", appConfiguration.languageCode);
        // The preference key is "currentVersion", but the value lands in AppConfig.savedVersion.
        AppConfig.savedVersion = prefs.getInteger("currentVersion", appConfiguration.currentVersion);
    }

    private void loadTables() {
        FileHandle tableFileHandle = Gdx.files.internal("data/c.gb");
        FileHandle dualTableFileHandle = Gdx.files.internal("data/d.gb");
        FileHandle singleTableFileHandle = Gdx.files.internal("data/e.gb");
        ConfigHolder.gameDictConfiguration = new GameDictConfiguration();
        // The element class argument tells Json to build each list item as a GameConfiguration
        // instead of a generic map.
        ConfigHolder.gameDictConfiguration.gameConfigurations = json.fromJson(ArrayList.class, GameConfiguration.class, ObfuscatorTool.INSTANCE.translate(tableFileHandle.readString()));
        ConfigHolder.gameDictConfiguration.gameDictConfigurations = new HashMap<>();
        // Indexes the list by id for lookup. If two entries share an id, the later one replaces
        // the earlier in the map, while the list keeps both.
        for (GameConfiguration gameConfiguration : ConfigHolder.gameDictConfiguration.gameConfigurations) {
            ConfigHolder.gameDictConfiguration.gameDictConfigurations.put(gameConfiguration.id, gameConfiguration);
        }
        // The dual and single tables are plain lists of Short ids, read from two separate files.
        ConfigHolder.gameDictConfiguration.gameDualConfigurations = json.fromJson(ArrayList.class, Short.class, ObfuscatorTool.INSTANCE.translate(dualTableFileHandle.readString()));
        ConfigHolder.gameDictConfiguration.gameSingleConfigurations = json.fromJson(ArrayList.class, Short.class, ObfuscatorTool.INSTANCE.translate(singleTableFileHandle.readString()));
    }

    private void loadDataSet() {
        FileHandle fileHandle = Gdx.files.internal("data/f.gb");
        ConfigHolder.offlineInterstitialAds = json.fromJson(OfflineInterstitialAdsConfiguration.class, ObfuscatorTool.INSTANCE.translate(fileHandle.readString()));
    }

    private void loadStrings() {
        FileHandle fileHandleTerms = Gdx.files.internal("data/a.gb");
        FileHandle fileHandlePrivacy = Gdx.files.internal("data/b.gb");
        // Chooses the support file by platform: i.gb on Android, j.gb on iOS, and h.gb otherwise.
        String file = GameConfig.isAndroid() ? "i.gb" : GameConfig.isIOS() ? "j.gb" : "h.gb";
        FileHandle fileHandleSupport = Gdx.files.internal("data/" + file);
        ConfigHolder.termsUrl = ObfuscatorTool.INSTANCE.translate(fileHandleTerms.readString());
        ConfigHolder.privacyPolicyUrl = ObfuscatorTool.INSTANCE.translate(fileHandlePrivacy.readString());
        ConfigHolder.supportUrl = ObfuscatorTool.INSTANCE.translate(fileHandleSupport.readString());
    }

    private void loadVersion() {
        FileHandle fileHandle = Gdx.files.internal("VERSION");
        ConfigHolder.version = json.fromJson(Version.class, fileHandle.readString());
    }

    private void loadRateConfig() {
        FileHandle fileHandle = Gdx.files.internal("data/g.gb");
        ConfigHolder.onlineInterstitialAds = json.fromJson(OnlineInterstitialAdsConfiguration.class, ObfuscatorTool.INSTANCE.translate(fileHandle.readString()));
        // The counter is configured right after parsing, so it uses the bundled rate and the
        // default maximum number of matches.
        OnlineAdCounter.configure(ConfigHolder.onlineInterstitialAds.displayedRate,
                ConfigHolder.onlineInterstitialAds.defaultMaxParticipatedMatches);
    }
}
