/*
 * Robolectric tests for FScreen, driven through Navigator and FragmentHost, plus a bundle round
 * trip for a feed post. Each test builds a fresh FragmentActivity whose whole content is a
 * FragmentHost with the main_host_fragment id, and the Navigator's add and replace calls put
 * fragments into that host. The main looper must be idled before views, transitions or the back
 * stack are checked. The bundle test uses no UI. It only checks that createBundle followed by
 * fromBundle gives back the same post text, image size and image link.
 */
package com.raldenix.engine.screens

import android.os.Looper
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.managers.navigation.FragmentHost
import com.raldenix.about_fishing.managers.navigation.Navigator
import com.raldenix.about_fishing.screens.home.feed.createBundle
import com.raldenix.about_fishing.screens.home.feed.fromBundle
import com.raldenix.vk_parser.core.vk.model.Post
import com.raldenix.vk_parser.core.vk.model.PostImage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FScreenTest {
    /**
     * A screen subclass that adds nothing, used for the case without a layout. Its simple class
     * name is the text the screen_name view must show.
     */
    class Unlaid : FScreen()

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The id is set before any navigation, because the test later looks fragments up by it. The
     * host also becomes the activity's whole content view.
     */
    private val host = FragmentHost(activity).apply { id = R.id.main_host_fragment; activity.setContentView(this) }
    private val navigator = Navigator(host, activity.supportFragmentManager)

    /**
     * Advances the paused main looper by the given time and runs the tasks that fall due. With the
     * default of zero, only the tasks due now run.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aScreenWithoutLayoutShowsItsNameAndDropsDelayedActionsWhenDestroyed() {
        val screen = Unlaid()
        navigator.add(screen, false)
        idle()
        assertEquals("Unlaid", screen.requireView().findViewById<TextView>(R.id.screen_name).text)

        var ran = 0
        // The first delayed action runs once 100 ms pass, so ran becomes 1. The second is posted,
        // then the screen is replaced before it falls due, and after 200 ms ran must still be 1.
        screen.postDelayed(100) { ran++ }
        idle(100)
        screen.postDelayed(100) { ran++ }
        navigator.replace(Unlaid(), false)
        idle(200)
        assertEquals(1, ran)
    }

    @Test
    fun theNavigatorSlidesScreensInAndBackPopsOneStep() {
        val first = Unlaid()
        val second = Unlaid()
        navigator.add(first, false)
        // The one-argument replace is expected to add a back-stack entry and give the new screen a
        // Slide enter transition, unlike the add with false before it.
        navigator.replace(second)
        idle()
        assertTrue(second.enterTransition is androidx.transition.Slide)
        assertSame(second, activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment))
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        activity.supportFragmentManager.popBackStack()
        idle()
        assertSame(first, activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment))
    }

    @Test
    fun aPostAndItsImageSurviveABundle() {
        val image = PostImage().apply { largeImageLink = "http://127.0.0.1/a.png"; width = 604; height = 453 }
        val post = Post().apply { text = "Two pike"; images = listOf(image) }

        // fromBundle returns a pair, which is destructured into the post and its image.
        val (samePost, sameImage) = fromBundle(createBundle(post, image))

        assertEquals("Two pike", samePost.text)
        assertEquals(listOf(604, 453), listOf(sameImage.width, sameImage.height))
        assertEquals(image.largeImageLink, samePost.images.single().findMaxImageSizeUrl())
    }
}
