/*
 * Holds the content path constant, naming the JSON file config.json.
 */
package com.raldenix.about_fishing

object C {
    const val CONTENT_PATH = "config.json"
}
