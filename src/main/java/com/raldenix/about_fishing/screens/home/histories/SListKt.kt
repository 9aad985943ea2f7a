@file:JvmName("SListKt")

package com.raldenix.about_fishing.screens.home.histories

import android.content.Context.MODE_PRIVATE
import com.raldenix.about_fishing.app
import com.raldenix.about_fishing.managers.content.Item

/**
 * The !! throws at first use of this file if the preferences are null.
 */
internal val watchedRewards = app.getSharedPreferences("reward", MODE_PRIVATE)!!
/**
 * Items never rewarded default to false, so they stay locked.
 */
internal fun Item.buttonOpened(): Boolean =  watchedRewards.getBoolean(id, false)
