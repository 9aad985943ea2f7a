/*
 * Unit tests for PostFormatter, run through its three passes in a fixed order with the text read
 * from result. The passes cut the show-more link, replace emoji images with their alt text, and
 * remove phone-number-like runs while leaving a decimal such as 2.1 alone. containsHrefs must
 * return false for null and for text whose only link is the show-more link.
 */
package com.raldenix.vk_parser.core.vk.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PostFormatterTest {

    private fun format(text: String?) = PostFormatter(text).apply { cutShowMore(); formatEmoji(); cutPhoneNumbers() }.result

    @Test
    fun cutsTheFirstShowMoreLinkOnly() {
        val more = "<br> <a class=\"wall_post_more\" onclick=\"more(this)\">Show more</a>"
        // The input has the link twice, and exactly one copy is removed together with its leading
        // break and space.
        assertEquals("Ice is thick.$more", format("Ice is thick.$more$more"))
    }

    @Test
    fun turnsEmojiIntoTheirAltText() {
        assertEquals("Good bite 🐟", format("Good bite <img class=\"emoji\" src=\"/e/1f41f.png\" alt=\"🐟\">"))
        assertEquals("🐟 and 🎣", format("<img class=\"emoji\" src=\"/e/1f41f.png\" alt=\"🐟\"> and <img class=\"emoji\" src=\"/e/1f3a3.png\" alt=\"🎣\">"))
    }

    @Test
    fun cutsPhoneNumbers() {
        // Each number is removed but the spaces on both sides of it stay, which gives the doubled
        // spaces.
        assertEquals("Call  or  today", format("Call +7 912 345 6789 or (912) 345-6789 today"))
        assertEquals("Depth 2.1 m", format("Depth 2.1 m"))
    }

    @Test
    fun nullTextBecomesEmptyAndHrefsAreFound() {
        // Null input turns into an empty string rather than throwing.
        assertEquals("", format(null))
        assertTrue(PostFormatter.containsHrefs("see <a href=\"x\">this</a>"))
        assertFalse(PostFormatter.containsHrefs(null))
        assertFalse(PostFormatter.containsHrefs("<a class=\"wall_post_more\">more</a>"))
    }
}
