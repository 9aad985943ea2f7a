/*
 * Holds the application Context globally; init must run before appContext is read, or the read
 * throws UninitializedPropertyAccessException.
 */
package com.raldenix.engine

import android.content.Context

object Engine {
    lateinit var appContext: Context

    fun init(applicationContext: Context) {
        appContext = applicationContext
    }
}
