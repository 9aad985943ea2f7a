/*
 * Base fragment that inflates the layout named by a @Layout annotation on the screen class or its
 * direct superclasses, or otherwise a stub view labelled with the class's simple name. One handler
 * per instance runs delayed actions, and all pending ones are dropped when the view is destroyed.
 */
package com.raldenix.engine.screens

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.raldenix.engine.R
import com.raldenix.engine.databinding.Layout
import kotlin.reflect.full.superclasses

open class FScreen : Fragment() {
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    private val handler: Handler = Handler()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // First @Layout found on this class or its direct superclasses.
        val layout = (this::class.annotations.plus(
            this::class.superclasses
                .flatMap { kClass ->
                    kClass.annotations
                }
            )
            .filterIsInstance<Layout>()
            .firstOrNull())

        // Without a layout, a stub screen showing the class name is used.
        return layout?.id?.let { id ->
            inflater.inflate(id, container, false)
        } ?: run {
            val stumb = inflater.inflate(
                R.layout.screen_stumb, container, false
            )
            stumb.findViewById<TextView>(R.id.screen_name).text = this.javaClass.simpleName
            stumb
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token clears every queued callback and message, so no delayed action runs after
        // the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    fun postDelayed(delay: Long, action: () -> Unit) {
        handler.postDelayed(action, delay)
    }
}
