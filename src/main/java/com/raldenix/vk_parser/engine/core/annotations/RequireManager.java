/*
 * Type annotation that lists the manager classes a manager needs ready before it is initialised;
 * ManagersList reads it at runtime.
 */
package com.raldenix.vk_parser.engine.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequireManager
{
	Class[] value();
}
