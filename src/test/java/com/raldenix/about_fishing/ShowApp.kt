/*
 * Boots MainActivity under Robolectric against the local VK server, waits until the feed holds
 * posts, then prints the tab titles, each feed row on screen and each story button title to
 * standard output. Everything is read through view ids, so the printout shows whatever the app's
 * layouts and adapters bound.
 */
package com.raldenix.about_fishing

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.raldenix.about_fishing.view.VButton

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start (README): runs the app on the VK replacement and prints what its screen shows. Not a
 * test: surefire runs it only when asked, with -Dtest=ShowApp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ShowApp {

    @Test
    fun show() {
        VkSite.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.posts_list) }
        // More than one item is needed because the list's last row is the loading row, so a single
        // item means no posts yet; the lambda looks the list up again on each check because it
        // appears only after the home screen replaces the load screen.
        VkSite.waitUntil { list()?.adapter?.let { it.itemCount > 1 } ?: false }

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text.toString() })
        println("Feed:")
        val rows = list()
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            // A row's kind is told by the view ids it holds: a post title first, then an ad
            // headline, then a try-again button, and otherwise an ad slot with nothing bound.
            val text = row.findViewById<TextView>(R.id.post_title)?.text
                    ?: row.findViewById<TextView>(R.id.ad_headline)?.text?.let { "[ad] $it" }
                    ?: if (row.findViewById<android.view.View>(R.id.try_again_button) != null) "[loading row]"
                    else "[ad slot: no ad loaded]"
            println("  - $text")
        }
        println("Stories:")
        activity.findViewById<android.view.ViewGroup>(R.id.buttons_list)?.let { buttons ->
            for (i in 0 until buttons.childCount)
                println("  - " + (buttons.getChildAt(i) as VButton).findViewById<TextView>(R.id.title).text)
        }
    }
}
