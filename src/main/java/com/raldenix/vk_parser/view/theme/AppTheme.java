/*
 * Holds one shared Theme instance reachable statically across the app.
 */
package com.raldenix.vk_parser.view.theme;

public class AppTheme {
    public final static Theme theme = new Theme();
}
