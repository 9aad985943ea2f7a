/*
 * Parsed wall post holding its text as HTML, counters kept as page text, media flags and images.
 */
package com.raldenix.vk_parser.core.vk.model;

import android.text.Html;
import android.text.Spanned;

import java.util.List;

public class Post implements java.io.Serializable {
    public Date date;
    public String text;
    public String likeCount;
    public String shareCount;
    public String viewCount;
    public Autor autor;
    public Group groupOwner;

    public boolean hasAudio;
    public boolean hasVideo;
    public boolean hasRepost;
    public boolean isAd;
    public List<PostImage> images;

    public Spanned getHtmlText() {
        return Html.fromHtml(text == null ? "" : text);
    }

    /**
     * Needs autor and groupOwner set; returns true when the author's owner id equals the group's
     * owner.
     */
    public boolean postedByGroup() {
        return groupOwner.owner.equals(autor.owner);
    }

    /**
     * A null images list and an empty one both count as having no images.
     */
    public boolean isEmpty() {
        return (text == null || text.length() == 0) &&
               (images == null || images.size() == 0);
    }
}
