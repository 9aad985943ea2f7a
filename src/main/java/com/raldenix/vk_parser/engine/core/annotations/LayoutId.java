/*
 * Runtime type annotation that holds a layout id. Utils searches from an object's runtime class up
 * through its superclasses, stopping before endClass. It either reports whether any class carries
 * the annotation or returns the id of the nearest one.
 */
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
		 * endClass, which is never checked.
		 */
		public static boolean hasAnnotation(Object object, Class endClass)
		{
			Class objectClass = object.getClass();

			return containRecursively(endClass, objectClass);
		}

		private static boolean containRecursively(Class endClass, Class current)
		{
			if (endClass.equals(current))
			{
				return false;
			}

			// getAnnotation reads only the annotation declared on this exact class, because
			// LayoutId is not @Inherited; ancestors are reached by the recursive step.
			LayoutId idAnnotation = (LayoutId) current.getAnnotation(LayoutId.class);

			if (idAnnotation != null)
			{
				return true;
			}

			return containRecursively(endClass, current.getSuperclass());
		}

		/**
		 * Returns the value from the nearest annotated class, so a subclass's id overrides its
		 * parent's. If the runtime class has no annotation and its direct parent does, the
		 * parent's id is returned.
		 */
		public static int getId(Object object, Class endClass)
		{
			Class objectClass = object.getClass();

			return getFirstIdRecursively(endClass, objectClass);
		}

		/**
		 * Throws when the walk reaches endClass without finding an annotation.
		 */
		private static int getFirstIdRecursively(Class endClass, Class<?> current)
		{
			if (endClass.equals(current))
			{
				throw new RuntimeException("class has no layout id!");
			}

			LayoutId idAnnotation = current.getAnnotation(LayoutId.class);

			if (idAnnotation != null)
			{
				return idAnnotation.value();
			}

			return getFirstIdRecursively(endClass, current.getSuperclass());
		}
	}
}
