/*
 * Checks that a fresh MainActivity ends on SHome once the queued main-looper work has run, and
 * that the home tab layout shows the feed tab and the stories tab strings in that order.
 */
package com.raldenix.about_fishing

import android.os.Looper

import com.google.android.material.tabs.TabLayout
import com.raldenix.about_fishing.screens.home.SHome

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun loadScreenHandsOverToHomeWithBothTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the main looper so the hand-over from the load screen is done before the fragment
        // host is inspected.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment) is SHome)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(activity.getString(R.string.feed_tab), activity.getString(R.string.histories_tab)),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
