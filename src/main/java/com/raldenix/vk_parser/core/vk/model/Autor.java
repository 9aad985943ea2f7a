/*
 * Post author as read from a post header; owner is the data-from-id with its first minus sign
 * removed.
 */
package com.raldenix.vk_parser.core.vk.model;

public class Autor implements java.io.Serializable {
    public final String name;
    public final String href;
    public final String owner;

    public Autor(String name, String href, String owner) {
        this.name = name;
        this.href = href;
        this.owner = owner;
    }
}
