/*
 * Parses the content asset at C.CONTENT_PATH with Gson once, when the object is first used, and
 * returns that same Content from every getContent call.
 */
package com.raldenix.about_fishing.managers.content

import com.google.gson.Gson
import com.raldenix.about_fishing.C
import com.raldenix.about_fishing.app
import com.raldenix.engine.managers.Manager

object ContentManager : Manager() {

    private val content: Content = loadContent()

    private fun loadContent(): Content {
        return app.assets.open(C.CONTENT_PATH).use { Gson().fromJson(it.reader(), Content::class.java) }
    }

    fun getContent() = content
}
