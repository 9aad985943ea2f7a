/*
 * Startup screen. Once its view exists, it passes the VK groups from a string-array resource to
 * VkApi and then replaces itself with the home screen in the main host container. The switch is
 * committed without a back-stack entry, so Back does not return to this screen.
 */
package com.raldenix.about_fishing.screens

import android.os.Bundle
import android.view.View

import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.app
import com.raldenix.about_fishing.screens.home.SHome
import com.raldenix.engine.databinding.Layout
import com.raldenix.engine.screens.FScreen
import com.raldenix.vk_parser.core.vk.VkApi
import com.raldenix.vk_parser.core.vk.model.Group

@Layout(id = R.layout.screen_load)
class SLoad : FScreen() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVkApi()
        activity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.main_host_fragment, SHome())
                .commitAllowingStateLoss()
    }

    private fun initVkApi() {
        // Each group entry holds two values separated by a literal '|'
        VkApi.setGroups(app.resources.getStringArray(R.array.groups).map {
            // The bar is escaped because this split takes a regex. If an entry has extra bars,
            // only the first two parts are used.
            val values = it.split("\\|".toRegex())
            Group(values[0], values[1])
        }.toTypedArray())
    }
}
