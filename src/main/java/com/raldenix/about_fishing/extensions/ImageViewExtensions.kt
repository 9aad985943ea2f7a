/*
 * Loads an image into an ImageView from either an Android resource reference or an asset path.
 */
package com.raldenix.about_fishing.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView

fun ImageView.setImage(string:String) {
    if (string.startsWith("@")) {
        // For example, "@drawable/logo" splits into drawable and logo; any other string is opened
        // as an asset.
        val id = string.substring(1).split("/")
        setImageResource(resources.getIdentifier(id[1], id[0], context.packageName))
    }
    else setImageDrawable(context.assets.open(string).use { Drawable.createFromStream(it, null) })
}
