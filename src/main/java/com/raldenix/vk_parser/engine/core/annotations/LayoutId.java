package com.raldenix.vk_parser.engine.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId
{
	int value();

	class Utils
	{
		/**
		 * Looks for LayoutId from the object's runtime class upward, stopping before
		 * kebabClassName, which is never checked.
		 */
		public static boolean hasAnnotation(Object object, Class kebabClassName)
		{
			Class objectClass = object.getClass();

			return containRecursively(kebabClassName, objectClass);
		}

		private static boolean containRecursively(Class kebab, Class current)
		{
			if (kebab.equals(current))
			{
				return false;
			}

			LayoutId idAnnotation = (LayoutId) current.getAnnotation(LayoutId.class);

			// The nearest class wins, so a subclass annotation overrides one on a superclass.
			if (idAnnotation != null)
			{
				return true;
			}

			return containRecursively(kebab, current.getSuperclass());
		}

		public static int getId(Object object, Class kebabClassName)
		{
			Class objectClass = object.getClass();

			int id = getFirstIdRecursively(kebabClassName, objectClass);
			return id;
		}

		/**
		 * Throws when the walk reaches kebab without finding an annotation.
		 */
		private static int getFirstIdRecursively(Class kebab, Class<?> current)
		{
			if (kebab.equals(current))
			{
				throw new RuntimeException("class has no layout id!");
			}

			LayoutId idAnnotation = current.getAnnotation(LayoutId.class);

			if (idAnnotation != null)
			{
				return idAnnotation.value();
			}

			return getFirstIdRecursively(kebab, current.getSuperclass());
		}
	}
}
