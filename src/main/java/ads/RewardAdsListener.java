package ads;

/**
 * Told when a rewarded ad has paid out rewardType, amount times.
 */
public interface RewardAdsListener {
    void onReward(String rewardType, int amount);
}
