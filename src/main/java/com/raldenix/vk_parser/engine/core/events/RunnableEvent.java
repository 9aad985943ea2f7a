/*
 * Event of Runnable listeners fired in registration order. Like ActionEvent it loops over a
 * snapshot, and it also skips null entries.
 */
package com.raldenix.vk_parser.engine.core.events;

import java.util.ArrayList;

public class RunnableEvent extends BaseEvent<Runnable> {

	private ArrayList<Runnable> callbacks = new ArrayList<>();

	public void invoke() {
		ArrayList<Runnable> callbacksCopy = new ArrayList<>(callbacks);
		for (Runnable action : callbacksCopy) {
			// A null passed to addListener stays in the list and is passed over here.
			if (action == null) {
				continue;
			}

			action.run();
		}
	}

	@Override
	public void addListener(Runnable runnable) {
		callbacks.add(runnable);
	}

	@Override
	public void removeListener(Runnable runnable) {
		callbacks.remove(runnable);
	}

	@Override
	public void clearCallbacks() {
		callbacks.clear();
	}
}
