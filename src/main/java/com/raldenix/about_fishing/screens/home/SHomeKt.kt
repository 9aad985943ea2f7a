@file:JvmName("SHomeKt")

package com.raldenix.about_fishing.screens.home

import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.app
import com.raldenix.about_fishing.screens.home.feed.SFeed
import com.raldenix.about_fishing.screens.home.histories.SList
import com.raldenix.engine.screens.FScreen

import kotlin.reflect.KClass

/**
 * Tab order; index i is titled by NAMES[i].
 */
val SCREENS = listOf<KClass<out FScreen>>(
        SFeed::class,
        SList::class
)

/**
 * Read from app resources when first used; its length must match SCREENS.
 */
val NAMES = listOf<String>(
        app.resources.getString(R.string.feed_tab),
        app.resources.getString(R.string.histories_tab)
)
