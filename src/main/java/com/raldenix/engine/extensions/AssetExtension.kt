/*
 * Strips the Android asset URL prefix; any other string reaches open unchanged.
 */
package com.raldenix.engine.extensions

import android.content.res.AssetManager
import java.io.InputStream

fun AssetManager.openByUrl(url: String): InputStream =
    open(url.substringAfter("file:///android_asset/"))
