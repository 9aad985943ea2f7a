/*
 * A button view inflated from view_button_1 whose title, icon and background come either from XML
 * attributes in the custom namespace or from an Item. Both constructors inflate the layout before
 * looking up its children, because those findViewById calls need the inflated views. clickHtmlUrl
 * is set once per constructor and never changes.
 */
package com.raldenix.about_fishing.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.managers.content.Item

class VButton : FrameLayout {
    val clickHtmlUrl: String

    var videoIconVisible = true
        set(value) {
            field = value
            // The initial value true does not run this setter, so the icon keeps the layout's own
            // visibility until the property is assigned. INVISIBLE keeps the icon's space in the
            // layout, which GONE would not.
            findViewById<ImageView>(R.id.video_icon).visibility = if (videoIconVisible) View.VISIBLE else View.INVISIBLE
        }

    constructor(c: Context, attributes: AttributeSet) : super(c, attributes) {
        View.inflate(context, R.layout.view_button_1, this)

        // Title; a value like "@123" is a string resource reference
        findViewById<TextView>(R.id.title).text = attributes.getAttributeValue(XML_NAMESPACE, "text")
        if (findViewById<TextView>(R.id.title).text.matches(Regex("^@[0-9]+$")))
            findViewById<TextView>(R.id.title).setText(attributes.getAttributeResourceValue(XML_NAMESPACE, "text", 0))

        // Icon
        findViewById<ImageView>(R.id.icon).setImageResource(attributes.getAttributeResourceValue(XML_NAMESPACE, "image", R.drawable.no_image_error))

        // Background
        rootView.setBackgroundResource(attributes.getAttributeResourceValue(XML_NAMESPACE, "background", R.drawable.buttons_background))

        // A missing click_html attribute gives an empty string rather than null.
        clickHtmlUrl = attributes.getAttributeValue(XML_NAMESPACE, "click_html") ?: ""
    }

    constructor(c: Context, item: Item) : super(c) {
        View.inflate(context, R.layout.view_button_1, this)
        clickHtmlUrl = "" + item.html
        findViewById<TextView>(R.id.title).text = item.text.toString()
        findViewById<RelativeLayout>(R.id.root).background = item.backgroundDrawable
        findViewById<ImageView>(R.id.icon).setImageDrawable(item.iconDrawable)
    }
}
