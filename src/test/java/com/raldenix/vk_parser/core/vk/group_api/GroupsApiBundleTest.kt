/*
 * Tests GroupsApiBundle and GroupApi against local HTTP servers. VkSite serves the group pages on
 * its port, and the port next to it is stopped or started to make the second group fail or
 * succeed. Bundle answers arrive asynchronously through responseEvent into the shared responses
 * list. Each round is therefore awaited until the bundle has stopped loading and the expected
 * number of responses is in. One response is expected per round for all groups together, and the
 * tests check what the round after a failed one holds, with and without reset.
 */
package com.raldenix.vk_parser.core.vk.group_api

import com.raldenix.about_fishing.VkSite
import com.raldenix.vk_parser.core.vk.model.Group
import com.sun.net.httpserver.HttpServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class GroupsApiBundleTest {

    /**
     * The port right after VkSite's. Stopping it leaves the second group with nothing listening.
     */
    private val otherPort = VkSite.PORT + 1
    /**
     * Collects each Response in arrival order, so responses[n] is the answer to round n + 1.
     */
    private val responses = ArrayList<Response>()

    /** Two groups, the second on a port with no site: the first round fails. */
    private fun bundleAfterAFailedRound(): GroupsApiBundle {
        VkSite.start()
        VkSite.stop(otherPort)
        val bundle = GroupsApiBundle(arrayOf(
                Group("http://127.0.0.1:${VkSite.PORT}/fishing_club", "101"),
                Group("http://127.0.0.1:$otherPort/river_fish", "102")))
        bundle.responseEvent.addListener { responses.add(it) }
        bundle.loadNextAsync()
        // The test goes on only once loading has ended and the first response has been added.
        VkSite.waitUntil { !bundle.isLoading && responses.isNotEmpty() }
        assertFalse(responses.single().ok)
        // Started only after the failed round, so that the next round can reach the second group.
        VkSite.start(otherPort)
        return bundle
    }

    @Test
    fun answersOnceForAllGroupsAndReloadsOnlyTheFailedOnes() {
        val bundle = bundleAfterAFailedRound()
        bundle.loadNextAsync()
        VkSite.waitUntil { !bundle.isLoading && responses.size == 2 }
        VkSite.stop(otherPort)

        val combined = responses[1]
        assertTrue(combined.ok)
        // Each group's first page once: the club's page was kept, not loaded again as the next one.
        assertEquals(10, combined.loadedPosts.size)
        // Posts from both owners must be present, which shows the group that failed was loaded in
        // this round.
        assertEquals(listOf("101", "102"), combined.loadedPosts.map { it.groupOwner.owner }.distinct().sorted())
        assertTrue(combined.loadedPosts.any { it.text.startsWith("Morning on the lake") })
        assertFalse(combined.loadedPosts.any { it.text.startsWith("Watch how we caught") })
    }

    @Test
    fun aResetAfterAFailedRoundStartsOverForEveryGroup() {
        val bundle = bundleAfterAFailedRound()
        // After reset, round 2 is expected to fetch every group from its start again.
        bundle.reset()
        for (round in 2..3) {
            bundle.loadNextAsync()
            VkSite.waitUntil { !bundle.isLoading && responses.size == round }
        }
        VkSite.stop(otherPort)
        // The third round is every group's second page.
        assertTrue(responses[2].ok)
        assertFalse(responses[2].loadedPosts.any { it.text.startsWith("Morning on the lake") || it.text.startsWith("The river is clear") })
    }

    @Test
    fun aPageThatCantBeParsedIsAFailedResponse() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val page = "<div class=\"_post_content\"><div class=\"post_header\"></div></div>".toByteArray()
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        server.start()
        val group = GroupApi(Group("http://127.0.0.1:${server.address.port}/broken", "103"))
        group.requestCompletedEvent.addListener { responses.add(it) }

        group.loadNextAsync()
        VkSite.waitUntil { !group.isLoading }
        server.stop(0)
        assertFalse(responses.single().ok)
    }
}
