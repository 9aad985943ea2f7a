/*
 * Checks the stories tab: buttons show each item's title in the device language with its icon and
 * background; a free story opens SDescribe, whose WebView client drives the spinner, follows links
 * in place and reloads on a main-frame error; and a rewarded story is gated by a dialog and a
 * rewarded video, staying unlocked once watched, in a new activity too. openedStory drains the
 * main looper and returns the topmost fragment only if it is an SDescribe, and the dialog helpers
 * read the latest AlertDialog.
 */
package com.raldenix.about_fishing.screens.home.histories

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.raldenix.about_fishing.MainActivity
import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.VkSite
import com.raldenix.about_fishing.view.VButton

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StoriesTest {
    private lateinit var controller: ActivityController<MainActivity>

    private fun start(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Waits only for the buttons list to exist.
        VkSite.waitUntil { activity.findViewById<LinearLayout>(R.id.buttons_list) != null }
        return activity
    }

    /**
     * Expects every child of the buttons list to be a VButton.
     */
    private fun buttons(activity: MainActivity) = activity.findViewById<LinearLayout>(R.id.buttons_list)
            .let { list -> (0 until list.childCount).map { list.getChildAt(it) as VButton } }

    private fun title(button: VButton) = button.findViewById<TextView>(R.id.title).text.toString()
    private fun videoIcon(button: VButton) = button.findViewById<ImageView>(R.id.video_icon).visibility

    private fun openedStory(activity: MainActivity): SDescribe? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.lastOrNull() as? SDescribe
    }

    /**
     * The latest dialog shown in the test, so after one is dismissed this returns whichever dialog
     * was shown last.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun dialogTitle() = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    @Config(qualifiers = "ru")
    fun theStoriesTabListsEveryItemInTheDeviceLanguageWithItsArt() {
        val buttons = buttons(start())

        assertEquals(listOf("Ловля щуки", "Зимняя рыбалка", "Огромный сом"), buttons.map(::title))
        buttons.forEach {
            assertNotNull(it.findViewById<ImageView>(R.id.icon).drawable)
            assertNotNull(it.findViewById<View>(R.id.root).background)
        }
        // The click URL follows the device language too: the Russian page here, the English one in
        // the tests below, which run in the default locale.
        assertEquals("file:///android_asset/stories/pike_ru.html", buttons[0].clickHtmlUrl)
    }

    @Test
    fun aFreeStoryOpensOverTheListAndKeepsLoadingInside() {
        val activity = start()
        // The first item is free, so a tap opens its story at once, with no dialog.
        buttons(activity)[0].performClick()
        val story = openedStory(activity)!!

        val web = story.requireView().findViewById<WebView>(R.id.web_view)
        val spinner = story.requireView().findViewById<ProgressBar>(R.id.progress_bar_circle)
        val client = shadowOf(web).webViewClient
        assertEquals("file:///android_asset/stories/pike_en.html", shadowOf(web).lastLoadedUrl)

        // The spinner is visible while a page loads and becomes INVISIBLE when it finishes.
        client.onPageStarted(web, "file:///android_asset/stories/pike_en.html", null)
        assertEquals(View.VISIBLE, spinner.visibility)
        client.onPageFinished(web, "file:///android_asset/stories/pike_en.html")
        assertEquals(View.INVISIBLE, spinner.visibility)

        // Returning true means the client loaded the link in the same WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/stories/winter_en.html"))
        assertEquals("file:///android_asset/stories/winter_en.html", shadowOf(web).lastLoadedUrl)

        // Builds a failed request for the story's own URL, for the main frame or for a resource
        // inside the page.
        fun failed(mainFrame: Boolean) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(story.htmlUrl)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onPageFinished(web, "file:///android_asset/stories/winter_en.html")
        // A failed picture of the page reloads nothing.
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        }
        client.onReceivedError(web, failed(mainFrame = false), error)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("file:///android_asset/stories/winter_en.html", shadowOf(web).lastLoadedUrl)
        assertEquals(View.INVISIBLE, spinner.visibility)

        // A main-frame error reloads story.htmlUrl, the page the story opened on rather than the
        // link followed since, and shows the spinner; waitUntil keeps idling the looper, so a
        // delayed reload is caught too.
        client.onReceivedError(web, failed(mainFrame = true), error)
        VkSite.waitUntil { shadowOf(web).lastLoadedUrl == story.htmlUrl }
        assertEquals(View.VISIBLE, spinner.visibility)

        // A rotation rebuilds the story from its arguments.
        controller.recreate()
        val rebuilt = openedStory(controller.get())!!
        assertEquals("file:///android_asset/stories/pike_en.html", rebuilt.htmlUrl)
        assertEquals(rebuilt.htmlUrl, shadowOf(rebuilt.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun aRewardedStoryAsksForAVideoAndStaysOpenOnceWatched() {
        var activity = start()
        val locked = buttons(activity)[2]
        // Only the rewarded item shows the video icon; the free one keeps it INVISIBLE.
        assertEquals(View.VISIBLE, videoIcon(locked))
        assertEquals(View.INVISIBLE, videoIcon(buttons(activity)[0]))

        locked.performClick()
        assertEquals(activity.getString(R.string.reward_alert_title), dialogTitle())
        // Declining the reward alert closes it and opens no story.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        VkSite.waitUntil { !dialog().isShowing }

        locked.performClick()
        // Accepting with no rewarded video loaded swaps in the not-loaded error dialog, and no
        // story opens.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.reward_not_loaded_error), dialogTitle())
        dialog().dismiss()
        assertTrue(openedStory(activity) == null)

        // Loads a rewarded video so that the next accept can show it and grant the reward.
        RewardedVideoAd.fill(object : RewardItem {
            override fun getType() = "story"
            override fun getAmount() = 1
        })
        locked.performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The "reward" preferences, as the app holds them.
        assertTrue(watchedRewards.getBoolean("catfish", false))
        assertEquals(View.INVISIBLE, videoIcon(locked))
        // Once unlocked, a tap opens the story straight away, with no dialog.
        locked.performClick()
        assertEquals("file:///android_asset/stories/catfish_en.html", openedStory(activity)!!.htmlUrl)

        // A new activity reads the stored flag, so the item stays unlocked there.
        activity = start()
        assertEquals(View.INVISIBLE, videoIcon(buttons(activity)[2]))
        buttons(activity)[2].performClick()
        assertFalse(openedStory(activity) == null)
    }
}
