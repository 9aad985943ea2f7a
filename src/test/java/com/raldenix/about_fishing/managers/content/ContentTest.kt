/*
 * Checks the content model under a German device locale: Text picks the device language, then
 * English, then its first entry; Item takes its text only from a JSON language map; and Item
 * resolves its background and icon from a resource reference or an asset path.
 */
package com.raldenix.about_fishing.managers.content

import android.graphics.drawable.BitmapDrawable

import com.google.gson.Gson
import com.google.gson.JsonParseException

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de")
class ContentTest {

    @Test
    fun textFallsBackToEnglishThenToTheFirstLanguage() {
        // Under "de" the German entry wins when there is one, English comes next, and otherwise
        // the first key in insertion order, which is why ordered maps are used.
        assertEquals("Hallo", Text(linkedMapOf("en" to "Hi", "de" to "Hallo")).toString())
        assertEquals("Hi", Text(linkedMapOf("fr" to "Salut", "en" to "Hi")).toString())
        assertEquals("Salut", Text(linkedMapOf("fr" to "Salut", "it" to "Ciao")).toString())
    }

    @Test
    fun textIsReadFromALanguageMapAndNothingElse() {
        val item = Gson().fromJson("""{"id":"a","text":{"en":"Hi","de":"Hallo"},"require_reward":true}""", Item::class.java)
        assertEquals("Hallo", item.text.toString())
        assertTrue(item.require_reward)
        assertNull(item.html)

        try {
            // A plain string where a language map is expected must fail to parse; either exception
            // type is accepted.
            Gson().fromJson("""{"id":"a","text":"Hi"}""", Item::class.java)
            throw AssertionError("a plain string was taken as a text")
        } catch (expected: IllegalStateException) {
        } catch (expected: JsonParseException) {
        }
    }

    @Test
    fun drawablesComeFromResourcesOrAssets() {
        fun item(background: String?, icon: String?) = Item("a", background, icon, null, null, false)

        // A "@drawable/" reference is looked up as a resource.
        assertTrue(item("@drawable/buttons_background", null).backgroundDrawable is BitmapDrawable)
        assertTrue(item(null, "images/story_icon_hole.png").iconDrawable is BitmapDrawable)
        assertTrue(item(null, "file:///android_asset/images/story_icon_hole.png").iconDrawable is BitmapDrawable)
        assertNull(item(null, null).iconDrawable)
    }
}
