/*
 * Gson adapter, named by @JsonAdapter on Text, that reads a JSON object of language codes to
 * strings into the map a Text wraps.
 */
package com.raldenix.about_fishing.managers.content

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class TextJsonDeserializer : JsonDeserializer<Text> {

    override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): Text {
        // A JSON value that is not an object makes asJsonObject throw, and the cast to String
        // values is unchecked.
        val localizations: Map<String, String> = Gson().fromJson<Map<*, *>>(
                json.asJsonObject, Map::class.java) as Map<String, String>
        return Text(localizations)
    }
}
