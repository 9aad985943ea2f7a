/*
 * A tab that shows a text label and animates between two constraint sets whenever isActive is
 * assigned. item_tab gives the inactive constraints and item_tab_alt the active ones. VTabsPanel
 * sets the flag on each click.
 */
package com.raldenix.about_fishing.view.item_tabs

import android.content.Context
import android.os.Build
import android.transition.TransitionManager
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.view.XML_NAMESPACE
import com.raldenix.engine.extensions.inflater

class VItemTab(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    var isActive = false
        set(value) {
            field = value
            // The animation runs on every assignment, even when the value is unchanged.
            animateActiveChange(field)
        }

    init {
        inflater.inflate(R.layout.item_tab, this, true)

        findViewById<TextView>(R.id.text).text = attributeSet?.getAttributeValue(XML_NAMESPACE, "text")
    }

    private fun animateActiveChange(active: Boolean) {
        // Below KitKat the flag still changes, but the layout stays as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return
        TransitionManager.beginDelayedTransition(this)
        ConstraintSet().apply {
            // clone copies the constraints from the chosen layout resource, and applyTo moves the
            // matching child ids inside the root ConstraintLayout.
            clone(context, if (active) R.layout.item_tab_alt else R.layout.item_tab)
            applyTo(findViewById<ConstraintLayout>(R.id.root))
        }
    }
}
