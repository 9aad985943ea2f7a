package com.raldenix.about_fishing.managers.content

/**
 * Second choice in Text.toString when the device language has no entry.
 */
const val DEFAULT_LANGUAGE = "en"
