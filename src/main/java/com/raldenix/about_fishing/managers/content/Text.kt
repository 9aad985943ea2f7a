/*
 * Holds one string per language code. toString picks the entry for the device's language, then
 * falls back to English and then to the first stored key.
 */
package com.raldenix.about_fishing.managers.content

import android.os.Build

import com.google.gson.annotations.JsonAdapter
import com.raldenix.about_fishing.app

@JsonAdapter(TextJsonDeserializer::class)
data class Text(
        private val map: Map<String, String>
) {

    override fun toString(): String {
        val res = app.resources
        val config = res.configuration

        val key = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.locales.getFirstMatch(map.keys.toTypedArray())?.language
                    ?: config.locales[0]
        } else {
            config.locale.language
        }

        // With keys "en" and "de" and no key for the device language, the "en" value is returned.
        return map.get(key) ?: map.get(DEFAULT_LANGUAGE) ?: map.get(
                map.keys.first()) ?: "!!NO TEXT!!"
    }
}

const val DEFAULT_LANGUAGE = "en"
