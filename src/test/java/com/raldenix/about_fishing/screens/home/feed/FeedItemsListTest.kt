/*
 * Checks FeedItemsList.addPosts: posts keep their order across two calls, and ad items go only
 * where the post that follows is every third post, counted across calls until clear() starts the
 * count again. With 4 and then 5 posts and an interval of 3, only posts 3, 6 and 9 of the combined
 * run may follow an ad.
 */
package com.raldenix.about_fishing.screens.home.feed

import com.raldenix.vk_parser.core.vk.model.Post
import com.raldenix.vk_parser.core.vk.model.PostsList

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeedItemsListTest {

    private fun posts(count: Int) = PostsList((1..count).map { Post().apply { text = "$it" } })

    @Test
    fun adSlotsOnlyGoBeforeEveryNthPostAcrossCallsUntilCleared() {
        val items = FeedItemsList()
        var adsSeen = 0
        // An ad is not required in every round, only somewhere across the twenty, which the final
        // check enforces.
        repeat(20) {
            items.clear()
            items.addPosts(posts(4), 3)
            items.addPosts(posts(5), 3)
            val postNumbers = items.filter { !it.isAd }.map { it.post.text }
            assertEquals(listOf("1", "2", "3", "4", "1", "2", "3", "4", "5"), postNumbers)
            items.forEachIndexed { index, item ->
                if (item.isAd) {
                    adsSeen++
                    // The post after an ad is overall post 3, 6 or 9.
                    assertTrue((items.take(index + 2).count { !it.isAd }) % 3 == 0)
                }
            }
        }
        assertTrue(adsSeen > 0)
    }
}
