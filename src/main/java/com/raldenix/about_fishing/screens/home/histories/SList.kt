/*
 * Builds one VButton per content item and opens the item's page in SDescribe when its button is
 * pressed. Items that require a reward stay locked, with a video icon, until a rewarded ad has
 * been watched. The unlock is stored in the "reward" preferences under the item id. buttonOpened
 * reads that flag both when the icon is drawn and on each click, and onRewarded sets it.
 */
package com.raldenix.about_fishing.screens.home.histories

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.reward.RewardItem
import com.raldenix.about_fishing.app
import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.managers.ads.AdsManager
import com.raldenix.about_fishing.managers.content.ContentManager
import com.raldenix.about_fishing.managers.content.Item
import com.raldenix.about_fishing.view.VButton
import com.raldenix.engine.databinding.Layout
import com.raldenix.engine.screens.FScreen

@Layout(id = R.layout.screen_list)
class SList : FScreen() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        for (item in ContentManager.getContent().buttons) {
            val button = VButton(context!!, item)
            button.setOnClickListener {
                onButtonClick(button, item)
            }
            // Example: require_reward is true and no stored flag exists, so the icon is shown.
            // After the reward, or for free items, it is hidden.
            button.videoIconVisible = item.require_reward && !item.buttonOpened()
            requireView().findViewById<LinearLayout>(R.id.buttons_list).addView(button)
        }
    }

    private fun onButtonClick(button: VButton, item: Item) {
        // The flag is checked again at click time, so an item rewarded earlier opens directly.
        if (item.require_reward && !item.buttonOpened()) {
            // apply() writes in the background, but the next buttonOpened read already sees the
            // new value.
            val onRewarded: (reward: RewardItem) -> Unit = {
                watchedRewards.edit().putBoolean(item.id, true).apply()
                button.videoIconVisible = false
            }
            // Cancel only closes the dialog. If showReward returns false, no ad was shown and the
            // not-loaded dialog appears instead.
            AlertDialog.Builder(button.context)
                .setTitle(getString(R.string.reward_alert_title))
                .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
                .setPositiveButton(getString(R.string.see)) { _, _ ->
                    if (!AdsManager.showReward(onRewarded)) {
                        showRewardNotLoadedDialog()
                    }
                }
                .show()
        } else {
            // The item's html value is passed as the URL that SDescribe loads.
            nextScreen(item.html.toString())
        }
    }

    private fun nextScreen(htmlContent: String) {
        AdsManager.tryShowInter()
        // add keeps this list underneath, and the back stack entry lets Back return to it.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .add(R.id.main_host_fragment, SDescribe(htmlContent))
            .commitAllowingStateLoss()
    }

    private fun showRewardNotLoadedDialog() {
        // The context is null while the fragment is not attached, and then no dialog is shown.
        val alertWindowContext = context
        if (alertWindowContext != null) {
            AlertDialog.Builder(alertWindowContext)
                .setTitle(getString(R.string.reward_not_loaded_error))
                .setNegativeButton("OK") { dialogInterface, _ -> dialogInterface.cancel() }
                .show()
        }
    }

}

/**
 * A single shared preferences file maps each item id to its unlocked flag.
 */
internal val watchedRewards = app.getSharedPreferences("reward", MODE_PRIVATE)!!
/**
 * false is the default, so an item that was never rewarded counts as locked.
 */
internal fun Item.buttonOpened(): Boolean =  watchedRewards.getBoolean(id, false)
