/*
 * After the offline interstitial is dismissed or fails to show, empties the launcher's
 * offlineInterstitialAd slot and calls loadOfflineInterstitial, which loads again unless ads are
 * removed.
 */
package dual.player.multiplayer.online.game.box;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

class OfflineInterstitialCallback extends FullScreenContentCallback {

	final AndroidLauncher2 launcher;

	OfflineInterstitialCallback(
			AndroidLauncher2 launcher) {

		this.launcher = launcher;
	}

	@Override
	public void onAdDismissedFullScreenContent() {

		// The slot must be cleared first, because loadOfflineInterstitial returns early while it
		// is non-null.
		launcher.offlineInterstitialAd = null;

		launcher.loadOfflineInterstitial();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("OFFLINE INTERSTITIAL",
					"The Offline Interstitial Ad is dismissed");
		}
	}

	@Override
	public void onAdFailedToShowFullScreenContent(
			AdError error) {

		launcher.offlineInterstitialAd = null;

		launcher.loadOfflineInterstitial();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("OFFLINE INTERSTITIAL",
					"The Offline Interstitial Ad failed to display");
		}
	}
}
