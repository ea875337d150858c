/*
 * After the online interstitial is dismissed or fails to show, empties the launcher's
 * onlineInterstitialAd slot and calls loadOnlineInterstitial, which loads again unless ads are
 * removed.
 */
package dual.player.multiplayer.online.game.box;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

class OnlineInterstitialCallback extends FullScreenContentCallback {

	final AndroidLauncher2 launcher;

	OnlineInterstitialCallback(
			AndroidLauncher2 launcher) {

		this.launcher = launcher;
	}

	@Override
	public void onAdDismissedFullScreenContent() {

		// The slot must be cleared first, because loadOnlineInterstitial returns early while it is
		// non-null.
		launcher.onlineInterstitialAd = null;

		launcher.loadOnlineInterstitial();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("ONLINE INTERSTITIAL",
					"The Online Interstitial Ad is dismissed");
		}
	}

	@Override
	public void onAdFailedToShowFullScreenContent(
			AdError error) {

		launcher.onlineInterstitialAd = null;

		launcher.loadOnlineInterstitial();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("ONLINE INTERSTITIAL",
					"The Online Interstitial Ad failed to display");
		}
	}
}
