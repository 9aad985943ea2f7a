/*
 * Named stored values; LAST_POSTS keeps a PostsList in the cache directory.
 */
package com.raldenix.vk_parser.core.disc;

import com.raldenix.vk_parser.core.vk.model.PostsList;

public interface Store {

    StoredObject<PostsList> LAST_POSTS = new StoredObject<>("LAST_POSTS", Place.CACHE);
}
