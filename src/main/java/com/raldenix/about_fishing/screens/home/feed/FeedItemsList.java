/*
 * Builds the feed list from loaded posts, sometimes inserting an ad placeholder with a null post
 * at a fixed post interval.
 */
package com.raldenix.about_fishing.screens.home.feed;

import com.raldenix.vk_parser.core.vk.model.Post;
import com.raldenix.vk_parser.core.vk.model.PostsList;
import com.raldenix.vk_parser.engine.core.RandomCore;
import com.raldenix.vk_parser.engine.extensions.ArrayListE;

public class FeedItemsList extends ArrayListE<FeedItem> {

    private int counter = 1;

    @Override
    public void clear() {
        super.clear();
        counter = 1;
    }

    public void addPosts(PostsList postsList, int maxCount) {
        for (Post post : postsList) {
            // counter keeps counting posts across calls until clear(). With maxCount 5, an ad may
            // go before the 5th, 10th and later posts. maxCount must not be 0, or % throws
            // ArithmeticException.
            if (counter % maxCount == 0) {
                if (RandomCore.randBoolean())
                    add(new FeedItem(null, true));
            }
            add(new FeedItem(post, false));
            counter++;
        }
    }
}
