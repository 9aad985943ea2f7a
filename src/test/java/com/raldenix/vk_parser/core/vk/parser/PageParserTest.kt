/*
 * Unit tests for PageParser over a hand-written wall-post fragment. The same fragment is parsed as
 * HTML and as a JSON string inside a payload array, and both must yield the same Post fields. The
 * image tests check links, pixel sizes, a size-validity flag and the last-row and last-column
 * flags taken from the thumb classes. The gif test needs VkSite running, because the gif link is
 * expected on the group's host and port. A page with no post blocks must parse as ok with an empty
 * list.
 */
package com.raldenix.vk_parser.core.vk.parser

import com.raldenix.about_fishing.VkSite
import com.raldenix.vk_parser.core.vk.model.Group

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PageParserTest {
    /**
     * The host and port of this URL are what the gif test expects relative document links to be
     * resolved against.
     */
    private val group = Group("http://127.0.0.1:${VkSite.PORT}/fishing_club", "101")

    /**
     * One real post followed by a block whose classes are _post_content and reply. The tests
     * expect exactly one post, so the second block must be skipped. Of the three thumb anchors,
     * only the first two are expected as images; the third has just a document href and no style.
     */
    private val post = """
        <div class="_post_content"><div class="post_header">
          <a class="author" href="/fishing_club" data-from-id="-101">Fishing club</a>
          <div class="post_date"><span class="rel_date" abs_time="today at 10:00" time="1797500000">an hour ago</span></div></div>
          <div class="post_content"><div class="wall_text">
            <div class="wall_post_text">Two pike<br><a class="wall_post_more" onclick="return more(this);">Show more</a></div>
            <div class="wall_marked_as_ads"></div><div class="copy_quote"></div>
            <div class="page_post_sized_thumbs">
              <a onclick="return showPhoto('-1_1', 'wall', {&quot;temp&quot;:{&quot;base&quot;:&quot;https://pics.example.com/&quot;,&quot;x_&quot;:[&quot;c1/big&quot;,604,453]}}, event)"
                 style="width: 302px; height: 226px;background-image: url(https://pics.example.com/c1/small.jpg);" class="page_post_thumb_wrap page_post_thumb_last_row"></a>
              <a style="width: px; height: 100px;background-image: url(/small2.jpg);" class="page_post_thumb_wrap page_post_thumb_last_column page_post_thumb_last_row"></a>
              <a href="/doc101_9" class="page_post_thumb_wrap"></a>
            </div></div>
          <div class="like_cont"><div class="like"><span class="like_button_count">48</span></div>
            <div class="share"><span class="like_button_count">5</span></div><div class="like_views">1.2K</div></div></div></div>
        <div class="_post_content reply">not a post</div>"""

    /**
     * Builds the parser and calls parse at once, so each test can read isOk and posts straight
     * away.
     */
    private fun parse(page: String) = PageParser(page, group).apply { parse() }

    @Test
    fun readsAPostFromHtmlAndFromTheJsonPayload() {
        // Gson turns the fixture into a JSON string literal, which becomes the first element of
        // the inner array that follows 0 in payload.
        val json = "{\"payload\":[0,[" + com.google.gson.Gson().toJson(post) + "]]}"
        for (page in listOf("<html><body>$post</body></html>", json)) {
            val parser = parse(page)
            assertTrue(parser.isOk)
            val p = parser.posts.single()
            assertEquals("101", p.autor.owner)
            // The unix time is taken from the time attribute, and the relative text from the
            // span's content.
            assertEquals(1797500000L, p.date.unixTime)
            assertEquals("an hour ago", p.date.timeAgoText)
            assertEquals("Two pike", p.text.trim())
            assertEquals(listOf("48", "5", "1.2K"), listOf(p.likeCount, p.shareCount, p.viewCount))
            // The fixture has the ads block and the copy-quote block but no video or audio markup,
            // so only the first two flags are expected to be set.
            assertTrue(p.isAd && p.hasRepost && !p.hasVideo && !p.hasAudio)
            assertTrue(p.postedByGroup())
        }
    }

    @Test
    fun readsImageLinksSizesAndTheirPlaceInTheGrid() {
        val images = parse(post).posts.single().images

        assertEquals(2, images.size)
        assertEquals("https://pics.example.com/c1/small.jpg", images[0].smallImageLink)
        // The large link is the base from the onclick JSON plus the x_ path plus .jpg. Width and
        // height come from the thumb's style, 302 and 226, not from the 604 and 453 in the JSON.
        assertEquals("https://pics.example.com/c1/big.jpg", images[0].largeImageLink)
        assertEquals(listOf(302, 226, 1), listOf(images[0].width, images[0].height, if (images[0].isSizeValid) 1 else 0))
        assertTrue(images[0].isLastRow && !images[0].isLastColumn)
        // The second thumb has no onclick, so it has no large link. Its width has no number, so
        // its size is invalid.
        assertNull(images[1].largeImageLink)
        assertFalse(images[1].isSizeValid)
        assertTrue(images[1].isLastRow && images[1].isLastColumn)
    }

    @Test
    fun aGifDocumentIsFetchedFromTheGroupsHost() {
        VkSite.start()
        val gif = """<div class="_post_content"><div class="post_header"></div><div class="post_content"><div class="wall_text">
            <div class="page_post_sized_thumbs"><a href="/doc101_6_0" style="width: 160px; height: 120px;background-image: url(/s.png);"></a></div>
            </div><div class="like_cont"></div></div></div>"""

        val image = parse(gif).posts.single().images.single()

        assertEquals("http://127.0.0.1:${VkSite.PORT}/doc101_6_0", image.gifDocLink)
        // The gif link is expected under an images path on the same host, and findMaxImageSizeUrl
        // must choose it.
        assertEquals("http://127.0.0.1:${VkSite.PORT}/images/320x240/doc101_6_0.png", image.gifLink)
        assertEquals(image.gifLink, image.findMaxImageSizeUrl())
    }

    @Test
    fun aPageWithoutPostsIsOkAndEmpty() {
        // Holds only a wall_empty block and no _post_content at all.
        val parser = parse("<html><body><div class=\"wall_empty\">No posts yet</div></body></html>")
        assertTrue(parser.isOk)
        assertTrue(parser.posts.isEmpty())
    }
}
