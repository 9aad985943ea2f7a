/*
 * Robolectric test for ScreensManager using two Screen subclasses with generated view bindings.
 * ScreensManager is given init and a root before loadScreen, and each loaded screen's root view is
 * added to that root. A screen's Mode decides whether it stays in the root and on the stack when
 * another screen is loaded on top. pop removes the top screen, enables the one beneath it, and
 * returns false once only the first screen is left.
 */
package com.raldenix.vk_parser.engine.screen

import android.os.Looper
import android.widget.FrameLayout

import com.raldenix.vk_parser.R
import com.raldenix.vk_parser.databinding.MainBinding
import com.raldenix.vk_parser.databinding.ScreenLoadBinding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    class MainScreen : Screen<MainBinding>() {
        /**
         * Exposes getBinding to the test.
         */
        val binding get() = getBinding()
        override fun getLayoutId() = R.layout.main
        override fun onEnabled() {}
        override fun onDisabled() {}
    }

    class LoadScreen : Screen<ScreenLoadBinding>() {
        val binding get() = getBinding()
        override fun getLayoutId() = R.layout.screen_load
        override fun onEnabled() {}
        override fun onDisabled() {}
    }

    @Test
    fun screensAreStackedIntoTheRootByTheirModeAndPopped() {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context)
        ScreensManager.init(context)
        ScreensManager.setRoot(root)

        // Main is expected to stay in the root at index 0 beneath every later screen.
        val main = MainScreen().apply { mode = Mode.ENABLED_ON_BACK_STACK }
        ScreensManager.loadScreen(main)
        val mainBinding = main.binding
        assertSame(mainBinding.root, root.getChildAt(0))
        assertSame(mainBinding.root.findViewById<FrameLayout>(R.id.screens_root), mainBinding.screensRoot)
        assertSame(mainBinding.root.findViewById<FrameLayout>(R.id.ad_container_bottom), mainBinding.adContainerBottom)
        // Calling bind again on the same root view returns the same binding instance.
        assertSame(mainBinding, MainBinding.bind(mainBinding.root))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(mainBinding.hasPendingBindings())

        val load = LoadScreen()
        ScreensManager.loadScreen(load)
        assertEquals(listOf(main.rootView, load.rootView), (0 until root.childCount).map(root::getChildAt))
        assertSame(load.rootView.findViewById(R.id.progress_bar), load.binding.progressBar)

        val top = MainScreen()
        ScreensManager.loadScreen(top)
        // With load's default mode, its view leaves the root while top is shown, so the count
        // stays at 2, and the pop below puts it back at index 1.
        assertEquals(2, root.childCount)
        assertFalse(load.isEnabled)

        assertTrue(ScreensManager.pop())
        assertFalse(top.isEnabled)
        assertTrue(load.isEnabled)
        assertSame(load.rootView, root.getChildAt(1))

        // MISSING_FROM_BACK_STACK drops load from the stack when a screen is loaded over it, so
        // the next pop goes straight back to main.
        load.mode = Mode.MISSING_FROM_BACK_STACK
        ScreensManager.loadScreen(MainScreen())
        assertFalse(load.isEnabled)
        assertTrue(ScreensManager.pop())
        assertEquals(listOf(main.rootView), (0 until root.childCount).map(root::getChildAt))
        // Only main is left, and pop returns false.
        assertFalse(ScreensManager.pop())
    }
}
