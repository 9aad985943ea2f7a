/*
 * Serializable list of posts; GroupApi.getPosts hands out a new PostsList built from its loaded
 * posts instead of its own field.
 */
package com.raldenix.vk_parser.core.vk.model;

import com.raldenix.vk_parser.engine.extensions.ArrayListE;

import java.io.Serializable;
import java.util.List;

public class PostsList extends ArrayListE<Post> implements Serializable {
    public PostsList() {
    }

    public PostsList(List<Post> posts) {
        super(posts);
    }
}
