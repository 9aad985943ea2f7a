/*
 * Abstract listener registry that ActionEvent and RunnableEvent implement for their own callback
 * types.
 */
package com.raldenix.vk_parser.engine.core.events;

public abstract class  BaseEvent<T> {

	public abstract void addListener(T runnable);

	public abstract void removeListener(T runnable);

	public abstract void clearCallbacks();

}
