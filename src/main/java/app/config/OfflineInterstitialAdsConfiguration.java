/*
 * A holder for two integer settings read directly through public fields, with a toString that
 * shows both.
 */
package app.config;

public final class OfflineInterstitialAdsConfiguration {
    public int defaultMaxParticipatedGames;
    public int displayedRate;

    @Override
    public String toString() {
        return "OfflineInterstitialAdsConfiguration{"
                + "defaultMaxParticipatedGames="
                + defaultMaxParticipatedGames
                + ", displayedRate="
                + displayedRate
                + '}';
    }
}
