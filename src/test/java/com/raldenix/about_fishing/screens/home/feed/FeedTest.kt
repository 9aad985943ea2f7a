/*
 * Drives the home feed under Robolectric against the local VK server started by VkSite: the first
 * page and its images, paging on scroll, pull to refresh, the try-again row when the server is
 * down, the image viewer and pinch text sizing. start builds MainActivity and waits only for
 * posts_list, and finish tears the activity down after every test. rows binds each adapter
 * position into a new holder, so rows outside the screen are read too, and posts keeps only the
 * non-empty post titles. Touches are built as MotionEvents, and the refresh listener is reached by
 * reflection.
 */
package com.raldenix.about_fishing.screens.home.feed

import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raldenix.about_fishing.MainActivity
import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.VkSite
import com.raldenix.vk_parser.core.vk.VkApi
import com.raldenix.vk_parser.screens.images.FixedViewPager
import com.raldenix.vk_parser.view.SizableTextView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * Set by start, so each test has to call start, as finish uses it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.posts_list)

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        VkSite.waitUntil { list != null }
    }

    @After
    fun finish() {
        controller.pause().stop().destroy()
    }

    /** The text of every row, bound by the app's own adapter: "" for an ad slot, null for the loading row. */
    private fun rows(): List<String?> {
        // Holders are created and bound per position instead of read from the list's children, so
        // the result covers every row the adapter has.
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.post_title)?.text?.toString()?.trim()
                    ?: if (position == adapter.itemCount - 1) null else ""
        }
    }

    private fun posts(): List<String> = rows().filterNotNull().filter { it.isNotEmpty() }

    private fun loadFirstPage() {
        // A no-op when the server's port already answers, so tests can share one running server.
        VkSite.start()
        start()
        // More than one item, since the trailing loading row is counted too.
        VkSite.waitUntil { list.adapter!!.itemCount > 1 }
    }

    @Test
    fun feedShowsFilteredFormattedPostsWithTheirImages() {
        loadFirstPage()
        val posts = posts()

        // The first page served by the local server leaves seven posts, and none of them may
        // contain the words checked below.
        assertEquals(7, posts.size)
        assertTrue(posts.contains("Morning on the lake: the mist is still on the water and the perch are already biting 🐟"))
        assertTrue(posts.contains("Ice is 15 cm thick on the north bay. Take spikes and a rope."))
        assertFalse(posts.any { it.contains("report") || it.contains("Selling") || it.contains("repost") })

        val image = list.getChildAt(0).findViewById<ImageView>(R.id.image)
        // Images load asynchronously; waitUntil fails with "timed out" if none arrives within 30
        // s.
        VkSite.waitUntil { image.drawable != null }
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPageOfEveryGroup() {
        loadFirstPage()
        val firstPage = posts()
        val rowsBefore = list.adapter!!.itemCount
        // Sums every insertion the adapter reports, to compare with the growth in rows afterwards.
        var inserted = 0
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })

        // Reaching the last row, the loading row, starts the load of the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        VkSite.waitUntil { posts().size > firstPage.size }

        val posts = posts()
        // The first page stays unchanged at the front of the list.
        assertEquals(firstPage, posts.subList(0, firstPage.size))
        // The new rows, ad slots included, are told to the list as inserted.
        assertEquals(list.adapter!!.itemCount - rowsBefore, inserted)
        assertTrue(posts.contains("New record: a 4 kg zander. Boat rent by phone only today."))
        assertTrue(posts.contains("Catfish season opens: what we packed."))
        // None of the appended posts may contain these words.
        assertFalse(posts.any { it.contains("carp") || it.contains("song") || it.contains("hooks") })
    }

    @Test
    fun aPullRefreshReplacesTheListWithTheFirstPage() {
        loadFirstPage()
        val firstPage = posts().toSet()
        val swipeRefresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // A pull while the next page loads: the spinner stops and the page is appended.
        list.scrollBy(0, 100_000)
        // The load has to have started at once, before any looper idling, so the pull below
        // happens while it runs.
        assertTrue(VkApi.isLoading())
        list.scrollBy(0, -100_000)
        pullToRefresh(swipeRefresh)
        // Checked straight after the pull, with no idling in between.
        assertFalse(swipeRefresh.isRefreshing)
        VkSite.waitUntil { !VkApi.isLoading() }
        assertTrue(posts().size > firstPage.size && posts().containsAll(firstPage))

        list.scrollToPosition(0)
        // Waits for the list to be at its top with no load running, so this pull is a real
        // refresh.
        VkSite.waitUntil { !list.canScrollVertically(-1) && !VkApi.isLoading() }
        pullToRefresh(swipeRefresh)
        VkSite.waitUntil { !swipeRefresh.isRefreshing }

        // The same posts in the same number: the list was replaced by the first page, not appended
        // to, and holds no duplicates.
        assertEquals(firstPage, posts().toSet())
        assertEquals(firstPage.size, posts().size)
    }

    @Test
    fun whenTheSiteIsDownTryAgainShowsAndReloads() {
        // Kills the child server process so the first load fails.
        VkSite.stop()
        start()
        val tryAgain = { list.findViewById<Button>(R.id.try_again_button) }
        VkSite.waitUntil { tryAgain()?.visibility == View.VISIBLE }
        // Only the try-again row is shown, with no posts.
        assertTrue(posts().isEmpty())

        VkSite.start()
        tryAgain().performClick()
        // Once the server is back, the tap loads the same seven posts as the first page.
        VkSite.waitUntil { posts().size == 7 }
    }

    @Test
    fun tappingAnImageOpensItInTheViewer() {
        loadFirstPage()
        var position = 0
        var images: List<View> = emptyList()
        // Walks rows one by one, scrolling each into view, until a single row holds at least two
        // image views; images holds the last row's images only, not a running total.
        while (images.size < 2) {
            list.scrollToPosition(position)
            VkSite.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            images = allImages(list.findViewHolderForAdapterPosition(position++)!!.itemView)
        }

        images[1].performClick()
        // Tapping the second image opens SImage as the topmost fragment.
        VkSite.waitUntil { activity.supportFragmentManager.fragments.last() is SImage }

        val pager = activity.supportFragmentManager.fragments.last().requireView()
                .findViewById<FixedViewPager>(R.id.view_pager_images)
        assertEquals(images.size, pager.adapter!!.count)
        // The viewer pages through that row's images and opens on the tapped one, at index 1.
        assertEquals(1, pager.currentItem)

        // A rotation rebuilds the viewer from its arguments, on the same image.
        controller.recreate()
        VkSite.waitUntil { activity.supportFragmentManager.fragments.last() is SImage }
        val rebuilt = activity.supportFragmentManager.fragments.last().requireView()
                .findViewById<FixedViewPager>(R.id.view_pager_images)
        assertEquals(listOf(images.size, 1), listOf(rebuilt.adapter!!.count, rebuilt.currentItem))
    }

    @Test
    fun pinchResizesPostTextWithinItsBounds() {
        loadFirstPage()
        val text = list.getChildAt(0).findViewById<SizableTextView>(R.id.post_title)
        // Converts sp to pixels at the activity's density and font scale, the same conversion
        // SizeConverter.spToPx makes.
        val sp = { value: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, activity.resources.displayMetrics) }
        val start = text.textSize

        // Spreading from 100 to 130 px scales the text by 1.3; spreading to 1000 px stops at 35 sp
        // and pinching to 1 px at 10 sp, each within half a pixel.
        pinch(text, 100f, 130f)
        assertEquals(start * 1.3f, text.textSize, 0.5f)
        pinch(text, 100f, 1000f)
        assertEquals(sp(35f), text.textSize, 0.5f)
        pinch(text, 100f, 1f)
        assertEquals(sp(10f), text.textSize, 0.5f)
    }

    /**
     * Depth-first search for every view with the image id, in child order.
     */
    private fun allImages(view: View): List<View> =
            if (view.id == R.id.image) listOf(view)
            else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allImages(group.getChildAt(it)) } } ?: emptyList()

    /** Two fingers land `from` px apart and spread to `to` px apart. */
    private fun pinch(view: View, from: Float, to: Float) {
        val time = SystemClock.uptimeMillis()
        val ids = arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 })
        // Both events share one time; pointer 0 stays at (10, 10) while pointer 1 sits distance px
        // to its right, so the gap goes from from to to in a single move.
        fun event(action: Int, distance: Float) = MotionEvent.obtain(time, time, action, 2, ids,
                arrayOf(MotionEvent.PointerCoords().apply { x = 10f; y = 10f },
                        MotionEvent.PointerCoords().apply { x = 10f + distance; y = 10f }),
                0, 0, 1f, 1f, 0, 0, 0, 0)
        // The pointer index 1 in the action marks the second finger as the one going down, and
        // later up.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, to))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to))
    }

    /** A finger drags the list down from its top and lets go. */
    private fun pullToRefresh(view: SwipeRefreshLayout) {
        val time = SystemClock.uptimeMillis()
        // The down time stays fixed while each event takes the current time.
        fun event(action: Int, y: Float) = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, 100f, y, 0)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10f))
        // Drags down in 30 px steps to 1200 px; the assertion that follows requires the drag to
        // have passed the point where the refresh starts.
        for (y in 30..1200 step 30) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, y.toFloat()))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1200f))
        assertTrue(view.isRefreshing)
        // The spinner's animation, which Robolectric doesn't run, ends by calling the refresh listener.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .let { (it.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
    }
}
