/*
 * Root of the parsed content file, holding the list of button items.
 */
package com.raldenix.about_fishing.managers.content

data class Content(
        val buttons: List<Item>
)
