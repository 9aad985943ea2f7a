/*
 * Callback that takes one value and returns nothing; ActionEvent and ArrayListE.forEachItem call
 * it.
 */
package com.raldenix.vk_parser.engine.core.interfaces;

public interface Action<T> {
	void execute(T t);
}
