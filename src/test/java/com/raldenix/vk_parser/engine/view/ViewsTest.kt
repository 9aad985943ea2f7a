/*
 * Checks under Robolectric that a CustomView subclass inflates the binding named by its LayoutId
 * annotation into itself and has none without one. It also checks that MyFrameLayout and
 * FontTextView build a rounded GradientDrawable from a colour background plus
 * background_corner_radius. For FontTextView it further checks that text case, auto-size limits
 * and the font file come from XML attributes.
 */
package com.raldenix.vk_parser.engine.view

import android.graphics.drawable.GradientDrawable
import android.widget.ProgressBar

import androidx.core.widget.TextViewCompat

import com.raldenix.vk_parser.R
import com.raldenix.vk_parser.databinding.ScreenLoadBinding
import com.raldenix.vk_parser.engine.core.annotations.LayoutId
import com.raldenix.vk_parser.engine.view.custom_views.FontTextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * LoadView carries the layout annotation and PlainView does not, so the two show both outcomes
     * of binding lookup.
     */
    @LayoutId(R.layout.screen_load) class LoadView(context: android.content.Context) : CustomView<ScreenLoadBinding>(context)
    class PlainView(context: android.content.Context) : CustomView<ScreenLoadBinding>(context)

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aCustomViewInflatesTheBindingOfItsLayoutIdIntoItself() {
        val view = LoadView(context)
        /**
         * The binding's root being child 0 shows the layout was attached to this view rather than
         * returned detached.
         */
        assertSame(view.getChildAt(0), view.binding.root)
        assertTrue(view.binding.progressBar is ProgressBar)
        assertNull(PlainView(context).binding)
    }

    @Test
    fun layoutsRoundTheirColourBackgroundsAndTextFollowsItsAttributes() {
        val frame = MyFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.background_corner_radius, "8px")
                .addAttribute(android.R.attr.background, "#ff2e6b8a").build())
        // The radius is given in px, so the expected 8f does not depend on screen density.
        assertEquals(8f, (frame.background as GradientDrawable).cornerRadius)

        val text = FontTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "Tight lines")
                .addAttribute(R.attr.text_case, "upper")
                .addAttribute(R.attr.autosize, "true")
                .addAttribute(R.attr.max_text_size, "24px")
                .addAttribute(R.attr.background_corner_radius, "4px")
                .addAttribute(android.R.attr.background, "#ffffffff").build())
        // text_case "upper" is applied to the text read from the attributes.
        assertEquals("TIGHT LINES", text.text.toString())
        assertEquals(24, TextViewCompat.getAutoSizeMaxTextSize(text))
        assertEquals(4f, (text.background as GradientDrawable).cornerRadius)
        // Text set after construction is not upper-cased, so the case rule covers only the
        // attribute text.
        text.text = "lower stays"
        assertEquals("lower stays", text.text.toString())

        try {
            FontTextView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.font_file_name, "missing.ttf").build())
            // AssertionError is not a RuntimeException, so the catch below cannot swallow this
            // failure.
            throw AssertionError("a missing font was taken")
        } catch (expected: RuntimeException) {
            // A font that cannot be loaded fails construction with a message naming its path under
            // fonts/.
            assertTrue(expected.message!!.contains("fonts/missing.ttf"))
        }
    }
}
