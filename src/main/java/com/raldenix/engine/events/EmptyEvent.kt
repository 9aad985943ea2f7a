/*
 * Keeps no-argument callbacks that += adds and -= removes; invoking the event runs them in the
 * order they were added.
 */
package com.raldenix.engine.events

class EmptyEvent {
    private val callbacks: MutableList<() -> Unit> = mutableListOf()

    operator fun plusAssign(action: () -> Unit) {
        callbacks += action
    }

    operator fun minusAssign(action: () -> Unit) {
        // Removal matches by equality, so a newly written lambda does not remove an earlier one.
        callbacks -= action
    }

    operator fun invoke() {
        callbacks.forEach { it() }
    }

    @Suppress("unused")
    fun clear() {
        callbacks.clear()
    }
}
