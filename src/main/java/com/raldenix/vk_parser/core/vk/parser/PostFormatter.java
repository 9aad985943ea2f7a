/*
 * Cleans a post's HTML text in steps, each of which replaces formatted with a rewritten copy. Null
 * text starts as an empty string, and getResult returns the current state.
 */
package com.raldenix.vk_parser.core.vk.parser;

import java.util.regex.Pattern;

public class PostFormatter {

    private static final Pattern SHOW_MORE_PATTERN = Pattern.compile("(<br>)\\s*?<a\\s+class=\"wall_post_more\"\\s*onclick[^>]+>[^<]+</a>");
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("(\\+\\d{1,2}\\s)?\\(?\\d{3}\\)?[\\s.-]\\d{3}[\\s.-]\\d{4}");
    private static final Pattern EMOJI_PATTERN = Pattern.compile("<img class=\"emoji\" src=\".*?\" alt=\"(.*?)\">");

    private String source;
    private String formatted;

    public PostFormatter(String text) {
        source = text;
        formatted = source == null ? "" : source;
    }

    public String getResult() {
        return formatted;
    }

    public static boolean containsHrefs(String source) {
        return source != null && source.contains("<a href");
    }

    /**
     * Removes the first <br> that is followed by a wall_post_more link with an onclick, the <br>
     * included.
     */
    public void cutShowMore() {
        formatted = SHOW_MORE_PATTERN.matcher(formatted).replaceFirst("");
    }

    /**
     * Drops phone numbers whole, for example "+7 (123) 456-7890" or "123.456.7890".
     */
    public void cutPhoneNumbers() {
        formatted = PHONE_NUMBER_PATTERN.matcher(formatted).replaceAll("");
    }

    /**
     * Swaps each emoji img for its alt text; the attributes must appear in exactly this order.
     */
    public void formatEmoji() {
        formatted = EMOJI_PATTERN.matcher(formatted).replaceAll("$1");
    }

}
