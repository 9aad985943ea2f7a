/*
 * One-argument mapping with the return type first and the parameter type second, as ArrayListE.map
 * and buildIndexByKey use it.
 */
package com.raldenix.vk_parser.engine.core.interfaces;

public interface Function<Return, Parameter> {
	Return invoke(Parameter parameter);
}
