/*
 * Collects the Response objects of one loading round and reports when their number equals the
 * count given at construction. Failed responses can be pulled out so that only those groups are
 * retried.
 */
package com.raldenix.vk_parser.core.vk.group_api;

import com.raldenix.vk_parser.engine.extensions.ArrayListE;

public class ExpectedResponses {
    private final ArrayListE<Response> responses = new ArrayListE<>();
    private int expectedCount;

    public ExpectedResponses(int count) {
        this.expectedCount = count;
    }

    public void addResponse(Response response) {
        responses.add(response);
    }

    public ArrayListE<Response> getResponses() {
        return responses;
    }

    /**
     * Removing the failed responses drops the size below expectedCount, so
     * allResponsesHaveBeenReceived turns true again only after each retried group answers.
     */
    public ArrayListE<Response> popBadResponses() {
        ArrayListE<Response> badResponses = responses.filter(response -> !response.ok);
        responses.removeAll(badResponses);
        return badResponses;
    }

    public boolean allResponsesHaveBeenReceived() {
        return responses.size() == expectedCount;
    }
}
