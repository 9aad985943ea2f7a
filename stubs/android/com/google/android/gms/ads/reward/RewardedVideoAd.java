/* Stand-in for play-services-ads (the old API this app calls; not served by any registry here).
   No ad arrives by itself: a load stays pending until a test calls fill or fail. */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static RewardedVideoAd loading;

    private RewardedVideoAdListener listener;
    private RewardItem reward;

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loading = this;
    }

    public boolean isLoaded() {
        return reward != null;
    }

    /** Plays the loaded video to its end: opened, started, completed, rewarded, closed. */
    public void show() {
        RewardItem item = reward;
        if (item == null) return;
        reward = null;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(item);
        listener.onRewardedVideoAdClosed();
    }

    /** Test hook: a pending load finishes with a video that grants reward. */
    public static void fill(RewardItem reward) {
        RewardedVideoAd ad = loading;
        loading = null;
        if (ad == null) return;
        ad.reward = reward;
        ad.listener.onRewardedVideoAdLoaded();
    }

    /** Test hook: a pending load fails with errorCode. */
    public static void fail(int errorCode) {
        RewardedVideoAd ad = loading;
        loading = null;
        if (ad != null) ad.listener.onRewardedVideoAdFailedToLoad(errorCode);
    }
}
