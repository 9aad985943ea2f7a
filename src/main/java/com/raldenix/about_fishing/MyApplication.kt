/*
 * Sets up the application process: it installs MultiDex, publishes the application, its resources
 * and a layout inflater as global lateinit values, then initializes the engine and VK modules.
 */
package com.raldenix.about_fishing

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater

import androidx.multidex.MultiDex

import com.raldenix.engine.Engine
import com.raldenix.vk_parser.VK

class MyApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        // The globals are set before the init calls so later code can read them; reading one
        // before onCreate throws.
        app = this
        res = app.resources
        inflater = LayoutInflater.from(app)

        super.onCreate()
        Engine.init(this)
        VK.init(this)
    }
}

lateinit var app: MyApplication

lateinit var res: Resources
lateinit var inflater: LayoutInflater
