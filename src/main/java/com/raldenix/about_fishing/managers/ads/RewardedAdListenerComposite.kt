/*
 * Fans each rewarded video event out to a list of registered listeners. Every callback is
 * forwarded unchanged to every listener, in the order they were added. Listeners are added and
 * removed with the += and -= operators.
 */
package com.raldenix.about_fishing.managers.ads

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class RewardedAdListenerComposite : RewardedVideoAdListener {
    private val list = ArrayList<RewardedVideoAdListener>()

    override fun onRewardedVideoAdClosed() { list.forEach { it.onRewardedVideoAdClosed() } }
    override fun onRewardedVideoAdLeftApplication() { list.forEach { it.onRewardedVideoAdLeftApplication() } }
    override fun onRewardedVideoAdLoaded() { list.forEach { it.onRewardedVideoAdLoaded() } }
    override fun onRewardedVideoAdOpened() { list.forEach { it.onRewardedVideoAdOpened() } }
    override fun onRewardedVideoCompleted() { list.forEach { it.onRewardedVideoCompleted() } }
    override fun onRewarded(item: RewardItem) { list.forEach { it.onRewarded(item) } }
    override fun onRewardedVideoStarted() { list.forEach { it.onRewardedVideoStarted() } }
    override fun onRewardedVideoAdFailedToLoad(code: Int) { list.forEach { it.onRewardedVideoAdFailedToLoad(code) } }

    /**
     * A listener added twice is called twice per event.
     */
    operator fun plusAssign(callback: RewardedVideoAdListener) {
        list.add(callback)
    }
    /**
     * Removes only the first matching entry; an unknown listener is ignored.
     */
    operator fun minusAssign(callback: RewardedVideoAdListener) {
        list.remove(callback)
    }
}
