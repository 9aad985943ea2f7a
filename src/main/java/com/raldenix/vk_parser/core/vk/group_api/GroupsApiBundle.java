/*
 * Runs one GroupApi per group in rounds and merges their answers into a single Response on
 * responseEvent. loadNextAsync starts a full round when the previous round ended with every
 * response ok; otherwise it re-requests only the groups that failed. onResponse counts arrivals in
 * expectedResponses and fires once all groups have answered. With zero groups nothing is
 * requested, and responseEvent never fires.
 */
package com.raldenix.vk_parser.core.vk.group_api;

import com.raldenix.vk_parser.core.vk.model.Group;
import com.raldenix.vk_parser.core.vk.model.PostsList;
import com.raldenix.vk_parser.engine.core.events.ActionEvent;
import com.raldenix.vk_parser.engine.extensions.ArrayListE;

import java.util.Arrays;

public class GroupsApiBundle {
    public final ActionEvent<Response> responseEvent = new ActionEvent<>();
    private final ArrayListE<GroupApi> groupsApis;
    private ExpectedResponses expectedResponses;

    public GroupsApiBundle(Group[] groups) {
        ArrayListE<Group> groupsList = new ArrayListE<Group>(Arrays.asList(groups));

        groupsApis = new ArrayListE<>();

        groupsList.forEachItem(group -> groupsApis.add(new GroupApi(group)));
        groupsApis.forEachItem(groupApi -> groupApi.requestCompletedEvent.addListener(this::onResponse));
    }

    public void reset() {
        groupsApis.forEachItem(GroupApi::reset);
        // The next load starts a new round, also after a round with failures.
        expectedResponses = null;
    }

    public void loadNextAsync() {

        if (isLoading()) {
            return;
        }

        // Example with groups A, B and C where B fails: the first round fires ok=false with the
        // posts of A and C. The next call pops B and reloads only B, and when that succeeds it
        // fires ok=true with the posts of A, C and B.
        boolean expectedResponsesAreReady =
                expectedResponses == null || expectedResponses.getResponses().all(response -> response.ok);

        if (expectedResponsesAreReady) {
            expectedResponses = new ExpectedResponses(groupsApis.size());
            groupsApis.forEachItem(GroupApi::loadNextAsync);
        } else {
            ArrayListE<GroupApi> nonLoadedGroupApis = expectedResponses.popBadResponses().map(response -> response.groupApi);
            nonLoadedGroupApis.forEachItem(GroupApi::loadNextAsync);
        }
    }

    public boolean isLoading() {
        return groupsApis.any(GroupApi::isLoading);
    }

    private void onResponse(Response response) {
        // This needs an earlier loadNextAsync, which is what creates expectedResponses.
        expectedResponses.addResponse(response);

        if (expectedResponses.allResponsesHaveBeenReceived()) {
            ArrayListE<Response> responses = expectedResponses.getResponses();
            PostsList posts = collectPosts(responses);
            // groupApi is null here because the merged response belongs to no single group.
            Response combinedResponse = new Response(null, responses.all(res -> res.ok), posts);
            responseEvent.invoke(combinedResponse);
        }
    }

    private PostsList collectPosts(ArrayListE<Response> responses) {
        PostsList posts = new PostsList();
        responses.forEachItem(response -> {
            if (response.ok) {
                posts.addAll(response.loadedPosts);
            }
        });

        return posts;
    }
}
