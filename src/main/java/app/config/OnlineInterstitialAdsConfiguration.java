/*
 * A holder for two integer settings read directly through public fields, with a toString that
 * shows both.
 */
package app.config;

public final class OnlineInterstitialAdsConfiguration {
    public int defaultMaxParticipatedMatches;
    public int displayedRate;

    @Override
    public String toString() {
        return "OnlineInterstitialAdsConfiguration{"
                + "defaultMaxParticipatedMatches="
                + defaultMaxParticipatedMatches
                + ", displayedRate="
                + displayedRate
                + '}';
    }
}
