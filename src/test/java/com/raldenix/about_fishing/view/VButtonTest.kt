/*
 * Robolectric tests for two custom views. A VButton built from an empty attribute set must fall
 * back to its defaults. Three VItemTab children in a VTabsPanel must act as one radio group once
 * the panel is attached to an activity and the main looper has run. The second test depends on
 * this order: the tabs are added, the panel is shown, and only then are the tabs clicked.
 */
package com.raldenix.about_fishing.view

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView

import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.view.item_tabs.VItemTab
import com.raldenix.about_fishing.view.item_tabs.VTabsPanel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VButtonTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * An empty attribute set, so each view is built as if it were declared in XML with no custom
     * attributes.
     */
    private fun attributes() = Robolectric.buildAttributeSet().build()

    @Test
    fun aButtonFromXmlWithoutCustomAttributesTakesItsDefaults() {
        val button = VButton(context, attributes())
        assertEquals("", button.findViewById<TextView>(R.id.title).text.toString())
        assertNotNull(button.findViewById<ImageView>(R.id.icon).drawable)
        assertNotNull(button.background)
        assertEquals("", button.clickHtmlUrl)
    }

    @Test
    fun aClickMakesOneTabActive() {
        val panel = VTabsPanel(context, attributes())
        val tabs = List(3) { VItemTab(context, attributes()) }
        tabs.forEach(panel::addView)
        // The panel joins its tabs once it is on a screen.
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(panel)
        // Runs the posted main-looper work, so anything the panel queues on attach has run before
        // the first click.
        shadowOf(Looper.getMainLooper()).idle()

        tabs[1].performClick()
        assertEquals(listOf(false, true, false), tabs.map { it.isActive })
        // Inactive tabs are expected to show their text at half alpha, and the active tab at full
        // alpha.
        assertEquals(listOf(0.5f, 1f, 0.5f), tabs.map { it.findViewById<TextView>(R.id.text).alpha })
        tabs[2].performClick()
        assertEquals(listOf(false, false, true), tabs.map { it.isActive })
    }
}
