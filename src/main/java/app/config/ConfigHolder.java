package app.config;

/**
 * Giữ các giá trị cấu hình tĩnh của ứng dụng.
 */
public final class ConfigHolder {
    /**
     * All fields are static and stay null until something assigns them.
     */
    public static String privacyPolicyUrl;
    public static String termsUrl;
    public static String supportUrl;
    public static OfflineInterstitialAdsConfiguration offlineInterstitialAds;
    public static OnlineInterstitialAdsConfiguration onlineInterstitialAds;
    public static GameDictConfiguration gameDictConfiguration;
    public static Version version;
}
