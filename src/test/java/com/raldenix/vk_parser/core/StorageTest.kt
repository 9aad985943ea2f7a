/*
 * Robolectric tests for three singletons that each need init with the application context before
 * use: Disc with its Store keys, Prefs, and AppResources. The Disc test takes one Store key
 * through save, load, a presence check and a cache clear. It then takes a local object through
 * save, load, remove and a second remove, and checks that every read of a missing object returns
 * the caller's fallback. The Prefs test checks round trips of Int, Float and Long values and two
 * boolean flags that are read with a default.
 */
package com.raldenix.vk_parser.core

import com.raldenix.vk_parser.R
import com.raldenix.vk_parser.core.disc.Disc
import com.raldenix.vk_parser.core.disc.Store
import com.raldenix.vk_parser.core.vk.model.Post
import com.raldenix.vk_parser.core.vk.model.PostsList

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun objectsAreSavedLoadedRemovedAndClearedInTheCacheAndFilesDirs() {
        Disc.init(context)
        val fallback = PostsList()
        // Nothing is stored yet, so load must return the same fallback instance, checked with
        // assertSame.
        assertSame(fallback, Store.LAST_POSTS.load(fallback))

        Store.LAST_POSTS.save(PostsList(listOf(Post().apply { text = "Two pike" })))
        assertEquals("Two pike", Store.LAST_POSTS.load(fallback).single().text)
        // The key's name, LAST_POSTS, is the cache entry name that Disc checks for.
        assertTrue(Disc.hasObjectOnCache("LAST_POSTS"))
        Disc.clearCache()
        assertSame(fallback, Store.LAST_POSTS.load(fallback))

        Disc.saveObjectToLocal("note", "n")
        assertEquals("note", Disc.loadObjectFromLocal("n", "none"))
        assertTrue(Disc.removeObjectFromLocal("n"))
        assertFalse(Disc.hasObjectOnLocal("n"))
        assertEquals("none", Disc.loadObjectFromLocal("n", "none"))
        // Removing an object that is absent returns false instead of failing.
        assertFalse(Disc.removeObjectFromLocal("n"))
    }

    @Test
    fun prefsKeepTypedValuesAndTheirFlags() {
        Prefs.init(context)
        assertTrue(Prefs.isAdsEnabled(true))
        Prefs.setAdsEnabled(false)
        Prefs.setPersonalisedLast(true)
        Prefs.put("count", 3)
        Prefs.put("size", 1.5f)
        Prefs.put("time", 42L)

        assertFalse(Prefs.isAdsEnabled(true))
        assertTrue(Prefs.isPersonalisedLast(false))
        // Each get is passed a default of the same type as the value stored under its key.
        assertEquals(listOf<Any>(3, 1.5f, 42L), listOf(Prefs.get("count", 0), Prefs.get("size", 0f), Prefs.get("time", 0L)))
    }

    @Test
    fun appResourcesReadColoursAndArrays() {
        AppResources.init(context)
        assertEquals(0xFF2E6B8A.toInt(), AppResources.getColor(R.color.primary))
        assertEquals(context.resources.getStringArray(R.array.groups).toList(), AppResources.getStringArray(R.array.groups).toList())
    }
}
