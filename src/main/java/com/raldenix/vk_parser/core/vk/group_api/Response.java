/*
 * Result of one page load or of a merged round. groupApi is null for merged results; otherwise it
 * lets GroupsApiBundle retry the group that failed.
 */
package com.raldenix.vk_parser.core.vk.group_api;

import com.raldenix.vk_parser.core.vk.model.PostsList;

public class Response {

    public final PostsList loadedPosts;
    public final boolean ok;
    final GroupApi groupApi;

    public Response(GroupApi groupApi, boolean ok, PostsList loadedPosts) {
        this.groupApi = groupApi;
        this.ok = ok;
        this.loadedPosts = loadedPosts;
    }
}
