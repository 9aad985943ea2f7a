package com.raldenix.about_fishing.managers.ads

import com.raldenix.about_fishing.app
import com.raldenix.about_fishing.R

/**
 * Resolved on first access of any of these, which needs app to be set.
 */
val INTERSTITIAL_ID = app.resources.getString(R.string.admob_interstitial_ad)
val REWARD_ID = app.resources.getString(R.string.admob_reward_ad)
val NATIVE_ID = app.resources.getString(R.string.admob_native_ad)
