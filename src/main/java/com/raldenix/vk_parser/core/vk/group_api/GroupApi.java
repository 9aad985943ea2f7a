/*
 * Loads a group's wall page by page on a worker thread and keeps every post that was parsed
 * without failure. loadNextAsync starts a request at an offset equal to the number of posts held
 * so far, and loadPosts fetches and parses that page. The result is posted back through the
 * Handler to onPostsLoaded, which appends the posts, clears the loading flag and fires
 * requestCompletedEvent. A call made while a request is still running is ignored.
 */
package com.raldenix.vk_parser.core.vk.group_api;

import android.os.Handler;

import com.raldenix.vk_parser.core.vk.model.Group;
import com.raldenix.vk_parser.core.vk.model.PostsList;
import com.raldenix.vk_parser.core.vk.parser.PageParser;
import com.raldenix.vk_parser.core.vk.requests.VkHtmlLoader;
import com.raldenix.vk_parser.engine.core.events.ActionEvent;

public class GroupApi {
    public final ActionEvent<Response> requestCompletedEvent = new ActionEvent<>();
    private PostsList loadedPosts = new PostsList();
    private VkHtmlLoader vkHtmlLoader;
    private boolean isLoading;
    /**
     * This Handler is created with no Looper argument, so it posts to the thread that constructed
     * this GroupApi, and onPostsLoaded runs there rather than on the worker.
     */
    private Handler handler = new Handler();
    private Group group;

    public GroupApi(Group group) {
        this.group = group;
        vkHtmlLoader = new VkHtmlLoader(group);
    }

    public PostsList getPosts() {
        return new PostsList(loadedPosts);
    }

    public void reset() {
        loadedPosts.clear();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void loadNextAsync() {
        if (isLoading) {
            return;
        }

        isLoading = true;
        // Failed pages add nothing, so a retry asks for the same offset; with 20 posts loaded, the
        // next request starts at 20.
        int offset = loadedPosts.size();

        new Thread(() -> {
            Response response = loadPosts(offset);
            handler.post(() -> onPostsLoaded(response));
        }).start();
    }

    private Response loadPosts(int offset) {
        String data = vkHtmlLoader.loadPage(offset);

        if (data == null) {
            return new Response(this, false, null);
        }

        PageParser parser = new PageParser(data, group);
        try {
            parser.parse();
        } catch (RuntimeException e) {
            // A post or gif page the parser can't read leaves it not ok: a failed response.
            e.printStackTrace();
        }

        return new Response(this, parser.isOk(), new PostsList(parser.getPosts()));
    }

    private void onPostsLoaded(Response response) {
        if (response.ok) {
            loadedPosts.addAll(response.loadedPosts);
        }

        isLoading = false;
        requestCompletedEvent.invoke(response);
    }

}
