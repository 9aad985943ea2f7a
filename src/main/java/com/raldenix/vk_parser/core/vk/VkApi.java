/*
 * Wraps a GroupsApiBundle that loads posts from the given groups, filters each response and
 * republishes it on responseEvent. setGroups must run before loadNext, isLoading or reset, since
 * all of them read groupsApiBundle. loadNext and reset return false and do nothing while a load is
 * in progress.
 */
package com.raldenix.vk_parser.core.vk;

import android.content.Context;

import com.raldenix.vk_parser.core.vk.group_api.GroupsApiBundle;
import com.raldenix.vk_parser.core.vk.group_api.Response;
import com.raldenix.vk_parser.core.vk.model.Group;
import com.raldenix.vk_parser.core.vk.model.Post;
import com.raldenix.vk_parser.core.vk.model.PostsList;
import com.raldenix.vk_parser.core.vk.parser.PostFormatter;
import com.raldenix.vk_parser.engine.core.events.ActionEvent;
import com.raldenix.vk_parser.engine.extensions.ArrayListE;

public class VkApi {

    private static GroupsApiBundle groupsApiBundle;

    public static final ActionEvent<Response> responseEvent = new ActionEvent<>();

    public static void setGroups(Group[] groups){
        groupsApiBundle = new GroupsApiBundle(groups);

        // Each setGroups call replaces the bundle and subscribes onResponse to the new one's
        // responses.
        groupsApiBundle.responseEvent.addListener(VkApi::onResponse);
    }

    private static void onResponse(Response response){
        PostsList posts = response.loadedPosts;
        // A null post list is treated as empty, so listeners still get a response carrying the ok
        // flag.
        if (posts == null)
            posts = new PostsList();

        // The filters are chained, so a post is kept only if it passes all of them.
        ArrayListE<Post> filteredPosts = posts;

        // убираем посты, содержащие гиперссылки
        filteredPosts = filteredPosts.filter(post -> !PostFormatter.containsHrefs(post.text));


        // убираем посты, опубликованные не сообществом
        filteredPosts = filteredPosts.filter(Post::postedByGroup);


        // убираем посты, прикрепленные с видео
        filteredPosts = filteredPosts.filter(post -> !post.hasVideo);

        // убираем посты, прикрепленные с аудио
        filteredPosts = filteredPosts.filter(post -> !post.hasAudio);

        // убираем рекламные посты
        filteredPosts = filteredPosts.filter(post -> !post.isAd);

        // убираем репосты
        filteredPosts = filteredPosts.filter(post -> !post.hasRepost);


        // убираем пустые посты
        filteredPosts = filteredPosts.filter(post -> !post.isEmpty());


        // The republished Response keeps the ok flag, passes null as its first argument and
        // carries a new PostsList of the kept posts.
        responseEvent.invoke(new Response(null, response.ok, new PostsList(filteredPosts)));
    }

    public static boolean loadNext(){
        if(groupsApiBundle.isLoading()) return false;

        groupsApiBundle.loadNextAsync();

        return true;
    }

    public static boolean isLoading(){
        return groupsApiBundle.isLoading();
    }

    public static boolean reset(){
        if(groupsApiBundle.isLoading()) return false;

        groupsApiBundle.reset();

        return true;
    }

    public static void init(Context context){
    }
}
