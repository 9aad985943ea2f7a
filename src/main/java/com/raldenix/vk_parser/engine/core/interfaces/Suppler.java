/*
 * Producer of a value that takes no arguments.
 */
package com.raldenix.vk_parser.engine.core.interfaces;

public interface Suppler<T> {
	T supply();
}
