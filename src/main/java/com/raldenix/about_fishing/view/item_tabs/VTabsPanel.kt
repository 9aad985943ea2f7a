/*
 * A horizontal row that makes its VItemTab children act as one-of-many tabs: clicking one
 * deactivates the others and then activates it.
 */
package com.raldenix.about_fishing.view.item_tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.view.children

class VTabsPanel(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    init {
        orientation = HORIZONTAL
        // Listeners are attached in a posted runnable, so the tabs inflated from XML are present
        // by then; tabs added later get no listener.
        post {
            children
                    .mapNotNull { it as? VItemTab }
                    .toList()
                    .forEach { tab -> tab.setOnClickListener { onTabClick(tab) } }
        }
    }

    private fun onTabClick(tab: VItemTab) {
        children
                .mapNotNull { it as? VItemTab }
                .toList()
                .filter { it != tab }
                .forEach { it.isActive = false }
        tab.isActive = true
    }
}
