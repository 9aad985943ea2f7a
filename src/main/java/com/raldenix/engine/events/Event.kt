/*
 * Works like the no-argument event, but each callback receives the value passed to the invocation.
 */
package com.raldenix.engine.events

class Event<T> {
    private val callbacks: MutableList<(T) -> Unit> = mutableListOf()

    operator fun plusAssign(action: (T) -> Unit) {
        callbacks += action
    }

    operator fun minusAssign(action: (T) -> Unit) {
        callbacks -= action
    }

    operator fun invoke(t: T) {
        // Callbacks run in subscription order; a throwing callback stops the ones after it.
        callbacks.forEach { it(t) }
    }

    fun clear() {
        callbacks.clear()
    }
}
