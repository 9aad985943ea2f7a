/*
 * Home screen with tabs over a pager. The pager gets an adapter built from the top-level SCREENS
 * and NAMES lists, and the tab layout then takes its tabs and titles from that pager. The two
 * lists pair up by index, so position 0 is SFeed under the feed title and position 1 is SList
 * under the histories title.
 */
package com.raldenix.about_fishing.screens.home

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.raldenix.about_fishing.app
import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.screens.home.feed.SFeed
import com.raldenix.about_fishing.screens.home.histories.SList
import com.raldenix.engine.databinding.Layout
import com.raldenix.engine.screens.FScreen
import com.raldenix.vk_parser.screens.images.FixedViewPager
import kotlin.reflect.KClass

@Layout(id = R.layout.screen_home)
class SHome : FScreen() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // childFragmentManager makes the pages children of this screen rather than of the
        // activity.
        requireView().findViewById<FixedViewPager>(R.id.view_pager).adapter = ViewPagerAdapter(childFragmentManager, SCREENS, NAMES)
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<FixedViewPager>(R.id.view_pager))
    }
}

val SCREENS = listOf<KClass<out FScreen>>(
        SFeed::class,
        SList::class
)

/**
 * These are top-level values, so the titles are read once from the app's resources the first time
 * the list is used.
 */
val NAMES = listOf<String>(
        app.resources.getString(R.string.feed_tab),
        app.resources.getString(R.string.histories_tab)
)
