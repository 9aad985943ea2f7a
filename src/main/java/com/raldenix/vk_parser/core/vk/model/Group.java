/*
 * A wall source: url resolves relative doc links, and owner is matched against post author owners.
 */
package com.raldenix.vk_parser.core.vk.model;

public class Group implements java.io.Serializable {
    public String url;
    public String owner;

    public Group(String url, String owner) {
        this.url = url;
        this.owner = owner;
    }

}
