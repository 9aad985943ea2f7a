/*
 * A plain FrameLayout subclass that gives fragment containers their own view type and can be
 * inflated from XML.
 */
package com.raldenix.about_fishing.managers.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FragmentHost(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
