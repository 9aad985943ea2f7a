/*
 * Runtime type annotation that gives a class a display name. Utils.getName falls back to the
 * runtime class's simple name when the object's class carries none.
 */
package com.raldenix.vk_parser.engine.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Name
{
	String value();

	class Utils
	{
		public static String getName(Object object)
		{
			// Name is not @Inherited, so a subclass of an annotated class gets its own simple
			// name.
			Name annotation = object.getClass().getAnnotation(Name.class);

			if (annotation == null)
			{
				return object.getClass().getSimpleName();
			}

			return annotation.value();
		}
	}
}
