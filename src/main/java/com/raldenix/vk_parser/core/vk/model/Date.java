/*
 * Post time as parsed from a header; when it could not be read, unixTime is -1 and both texts are
 * "unknown".
 */
package com.raldenix.vk_parser.core.vk.model;

public class Date implements java.io.Serializable {
    public final String absTimeText;
    public final long unixTime;
    public final String timeAgoText;

    public Date(long unixTime, String absTimeText, String timeAgoText) {
        this.absTimeText = absTimeText;
        this.unixTime = unixTime;
        this.timeAgoText = timeAgoText;
    }

}
