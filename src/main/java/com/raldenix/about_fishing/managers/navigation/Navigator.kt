/*
 * Shows screens inside one host container through a FragmentManager, either replacing the current
 * content or adding on top of it. Each screen gets a slide-in from the right. Both methods build a
 * single transaction, optionally record it on the back stack, and commit it.
 */
package com.raldenix.about_fishing.managers.navigation

import android.view.Gravity
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.transition.Slide

import com.raldenix.engine.screens.FScreen

class Navigator(private val fragmentHost: FrameLayout,
                private val fragmentManager: FragmentManager) {

    fun replace(screen: FScreen, addToBackStack: Boolean = true) {
        screen.enterTransition = Slide(Gravity.RIGHT)

        val transaction = fragmentManager.beginTransaction()
                .replace(fragmentHost.id, screen)

        if (addToBackStack)
            // A null name pushes an unnamed entry, so Back reverses exactly this one transaction.
            transaction.addToBackStack(null)

        // This still commits after the activity has saved its state, at the cost of the change
        // being dropped if that state is later restored.
        transaction.commitAllowingStateLoss()
    }

    fun add(screen: FScreen, addToBackStack: Boolean = true) {
        screen.enterTransition = Slide(Gravity.RIGHT)

        val transaction = fragmentManager.beginTransaction()
                .add(fragmentHost.id, screen)

        if (addToBackStack)
            transaction.addToBackStack(null)

        transaction.commitAllowingStateLoss()
    }


}
