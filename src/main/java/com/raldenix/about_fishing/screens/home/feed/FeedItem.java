/*
 * Holds one feed entry: a post plus a flag marking it as an ad slot.
 */
package com.raldenix.about_fishing.screens.home.feed;

import com.raldenix.vk_parser.core.vk.model.Post;

public class FeedItem {

    public final Post post;
    public final boolean isAd;

    public FeedItem(Post post, boolean isAd){
        this.post = post;
        this.isAd = isAd;
    }
}
