package com.raldenix.vk_parser.core.vk.group_api

import com.raldenix.about_fishing.VkSite
import com.raldenix.vk_parser.core.vk.model.Group

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupsApiBundleTest {

    @Test
    fun answersOnceForAllGroupsAndReloadsOnlyTheFailedOnes() {
        val otherPort = VkSite.PORT + 1
        VkSite.start()
        VkSite.stop(otherPort)
        val bundle = GroupsApiBundle(arrayOf(
                Group("http://127.0.0.1:${VkSite.PORT}/fishing_club", "101"),
                Group("http://127.0.0.1:$otherPort/river_fish", "102")))
        val responses = ArrayList<Response>()
        bundle.responseEvent.addListener { responses.add(it) }

        bundle.loadNextAsync()
        VkSite.waitUntil { !bundle.isLoading && responses.isNotEmpty() }
        assertFalse(responses.single().ok)

        VkSite.start(otherPort)
        bundle.loadNextAsync()
        VkSite.waitUntil { !bundle.isLoading && responses.size == 2 }
        VkSite.stop(otherPort)

        val combined = responses[1]
        assertTrue(combined.ok)
        // Each group's first page once: the club's page was kept, not loaded again as the next one.
        assertEquals(10, combined.loadedPosts.size)
        assertEquals(listOf("101", "102"), combined.loadedPosts.map { it.groupOwner.owner }.distinct().sorted())
        assertTrue(combined.loadedPosts.any { it.text.startsWith("Morning on the lake") })
        assertFalse(combined.loadedPosts.any { it.text.startsWith("Watch how we caught") })
    }
}
