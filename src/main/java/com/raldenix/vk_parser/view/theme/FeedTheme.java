/*
 * Mutable feed spacing: vertical margin defaults to 7, horizontal to 0.
 */
package com.raldenix.vk_parser.view.theme;

public class FeedTheme {
    public float verticalMargin = 7;
    public float horizontalMargin = 0;
}
