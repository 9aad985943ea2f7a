/*
 * Checks how VImageLayout groups PostImage entries into LinearLayout rows or columns and sizes
 * them from its width. laidOut gives the layout an exact width and bounds before setImages,
 * because the line heights are computed from that width. lines returns the row or column
 * containers in order.
 */
package com.raldenix.vk_parser.view.posts

import android.view.View
import android.widget.LinearLayout


import com.raldenix.vk_parser.core.vk.model.PostImage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VImageLayoutTest {

    private fun image(width: Int, height: Int, lastColumn: Boolean, lastRow: Boolean) = PostImage().apply {
        this.width = width; this.height = height; isLastColumn = lastColumn; isLastRow = lastRow
    }

    private fun laidOut(width: Int, images: List<PostImage>) = VImageLayout(RuntimeEnvironment.getApplication()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, width, 100)
        setImages(images)
    }

    private fun lines(layout: VImageLayout) = (0 until layout.childCount).map { layout.getChildAt(it) as LinearLayout }

    @Test
    fun rowsBreakAfterALastColumnAndTakeTheirHeightFromTheFirstImage() {
        // The second image ends the first row because it is in the last column, and the third
        // forms a row alone.
        val layout = laidOut(503, listOf(image(400, 300, false, false), image(600, 900, true, false), image(1000, 500, true, true)))

        assertEquals(LinearLayout.VERTICAL, layout.orientation)
        val rows = lines(layout)
        assertEquals(listOf(2, 1), rows.map { it.childCount })
        // 503 * 300 / (2 + 402 + 602) and 503 * 500 / (2 + 1002)
        assertEquals(listOf(150, 250), rows.map { it.layoutParams.height })
    }

    @Test
    fun aFirstImageOutsideTheLastColumnMakesTwoColumns() {
        // The first image has isLastColumn false, so the layout switches to columns: it stands
        // alone, and the last-column images stack in the second column.
        val layout = laidOut(500, listOf(image(500, 700, false, true), image(494, 300, true, false), image(494, 400, true, true)))

        assertEquals(LinearLayout.HORIZONTAL, layout.orientation)
        val columns = lines(layout)
        assertEquals(listOf(1, 2), columns.map { it.childCount })
        // 700 * 500 / (500 + 494 + 3 * 2)
        assertEquals(listOf(350, 350), columns.map { it.layoutParams.height })
    }
}
