/*
 * One content entry read from JSON. Its optional background and icon references are turned into
 * drawables on first access and cached on the instance, while text and html hold localized Text
 * values.
 */
package com.raldenix.about_fishing.managers.content

import android.graphics.drawable.Drawable

import com.raldenix.about_fishing.app

data class Item(
        val id: String,
        val background: String?,
        val icon: String?,
        val text: Text?,
        val html: Text?,
        val require_reward: Boolean
) {

    private var _backgroundDrawable: Drawable? = null

    val backgroundDrawable: Drawable?
        get() {
            if (background == null) return null

            // The first read loads and caches the drawable. A copy() of this item starts with an
            // empty cache, because fields declared in the class body are outside the data class
            // constructor.
            if (_backgroundDrawable == null) {
                _backgroundDrawable = loadDrawable(background)
            }

            return _backgroundDrawable
        }

    private var _iconDrawable: Drawable? = null

    val iconDrawable: Drawable?
        get() {
            if (icon == null) return null

            if (_iconDrawable == null) {
                _iconDrawable = loadDrawable(icon)
            }

            return _iconDrawable
        }

    // "@type/name" refers to an app resource, anything else to an asset path
    private fun loadDrawable(string: String): Drawable {
        return if (string.startsWith("@")) {
            // For "@drawable/bg" this gives type "drawable" and name "bg", which are looked up in
            // this app's package.
            val parts = string.substring(1).split("/")
            val type = parts[0]
            val name = parts[1]
            val resId = app.resources.getIdentifier(name, type, app.packageName)
            app.resources.getDrawable(resId)
        } else {
            val assetPath = when {
                string.startsWith("file:///android_asset/") ->
                    string.substringAfter("file:///android_asset/")
                else -> string
            }
            app.assets.open(assetPath).use { Drawable.createFromStream(it, null) }
        }
    }

}
