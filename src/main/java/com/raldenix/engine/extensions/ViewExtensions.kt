/*
 * Holds view helpers: an inflater from the view's context, a typed filter over a group's direct
 * children, and a depth-first search for the first descendant of a class.
 */
package com.raldenix.engine.extensions

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import kotlin.reflect.KClass

val View.inflater get() = LayoutInflater.from(context)

inline fun <reified T> ViewGroup.getChild(): List<T> =
    children.mapNotNull { it as? T }.toList()


inline fun <reified T : View> View.findViewInChild(): T? {
	if (this is ViewGroup) {
		return findViewInChild(this, T::class)
	}
	// A view that is not a ViewGroup has no children to search.
	return null
}

@Suppress("UNCHECKED_CAST")
fun <T : View> findViewInChild(view: ViewGroup, clazz: KClass<T>): T? {
	for (i in 0 until view.childCount) {
		val child = view.getChildAt(i)
		Log.e("My", "$child")
		// Each child is tested before its own subtree, and later siblings are reached only if that
		// subtree has no match.
		if (clazz.isInstance(child)) {
			return child as T
		}
		if (child is ViewGroup) {
			val found = findViewInChild(child, clazz)
			if (found != null) {
				return found
			}
		}
	}
	return null
}
