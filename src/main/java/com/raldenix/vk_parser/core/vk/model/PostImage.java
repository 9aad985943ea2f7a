/*
 * One thumbnail of a post, with its links, size and grid-edge flags.
 */
package com.raldenix.vk_parser.core.vk.model;

import com.raldenix.vk_parser.engine.utills.TextUtils;

public class PostImage implements java.io.Serializable {
    public String smallImageLink;
    public String largeImageLink;
    public String gifDocLink;
    public String gifLink;
    public int width;
    public int height;
    public boolean isSizeValid;
    public boolean isLastRow;
    public boolean isLastColumn;

    /**
     * Picks the gif link first, then the large link, then the small one. Parsed images always have
     * one of the last two, so for them this never returns null.
     */
    public String findMaxImageSizeUrl() {
        if (gifLink != null) {
            return gifLink;
        }

        if (largeImageLink != null) {
            return largeImageLink;
        }

        if (smallImageLink != null) {
            return smallImageLink;
        }

        return null;
    }

    @Override
    public String toString() {
        return TextUtils.getAllObjectFieldFormattedText(this, true);
    }

}
