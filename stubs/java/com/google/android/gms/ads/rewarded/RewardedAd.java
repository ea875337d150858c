// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardedAd): every load
// fills, with the reward an AdMob ad unit has by default (1 "Reward"). On this host the player sees
// no Android window, so a shown ad is watched to the end at once: the reward, then the dismissal,
// are reported on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private final RewardItem reward;
    private FullScreenContentCallback callback;

    RewardedAd(RewardItem reward) {
        this.reward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(
                () -> loadCallback.onAdLoaded(new RewardedAd(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "Reward";
                    }
                })));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback shown = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardListener.onUserEarnedReward(reward);
            if (shown != null) {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
