/*
 * Event that holds Action listeners; invoke calls each of them, in registration order, with one
 * argument.
 */
package com.raldenix.vk_parser.engine.core.events;

import com.raldenix.vk_parser.engine.core.interfaces.Action;

import java.util.ArrayList;

public class ActionEvent<T> extends BaseEvent<Action<T>> {

	private ArrayList<Action<T>> callbacks = new ArrayList<>();

	public void invoke(T t) {
		// Looping over a snapshot lets a listener add or remove listeners during invoke without a
		// ConcurrentModificationException. Such changes take effect from the next invoke.
		ArrayList<Action<T>> callbacksCopy = new ArrayList<>(callbacks);
		for (Action<T> action : callbacksCopy) {
			action.execute(t);
		}
	}

	@Override
	public void addListener(Action<T> runnable) {
		callbacks.add(runnable);
	}

	@Override
	public void removeListener(Action<T> runnable) {
		callbacks.remove(runnable);
	}

	@Override
	public void clearCallbacks() {
		callbacks.clear();
	}
}
