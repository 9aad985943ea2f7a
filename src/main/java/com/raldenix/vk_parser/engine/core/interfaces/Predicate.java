/*
 * Boolean test on one element, used by ArrayListE's query and filter methods.
 */
package com.raldenix.vk_parser.engine.core.interfaces;

public interface Predicate<T> {
	boolean test(T element);
}
