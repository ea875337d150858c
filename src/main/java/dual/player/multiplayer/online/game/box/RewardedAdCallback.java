/*
 * After the rewarded ad is dismissed or fails to show, empties the launcher's rewardedAd slot and
 * calls loadRewardedAd, which loads again whatever adsRemoved holds.
 */
package dual.player.multiplayer.online.game.box;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

class RewardedAdCallback extends FullScreenContentCallback {

	final AndroidLauncher2 launcher;

	RewardedAdCallback(AndroidLauncher2 launcher) {

		this.launcher = launcher;
	}

	@Override
	public void onAdDismissedFullScreenContent() {

		// The slot must be cleared first, because loadRewardedAd returns early while it is
		// non-null.
		launcher.rewardedAd = null;

		launcher.loadRewardedAd();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("REWARD AD",
					"The Reward is dismissed");
		}
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError error) {

		launcher.rewardedAd = null;

		launcher.loadRewardedAd();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("REWARD AD",
					"The Reward Ad failed to display");
		}
	}
}
