/*
 * Runtime field annotation that holds a view id. Utils.bind walks the parent's class chain, from
 * just below parentClass down to its runtime class, and gives each annotated field the view that
 * findViewById returns for that id.
 */
package com.raldenix.vk_parser.engine.core.annotations;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView
{
	int value();

	class Utils
	{
		public static void bind(Object parent, Class parentClass, View view)
		{
			bindRecursive(parent, parent.getClass(), parentClass, view);
		}

		/**
		 * Recursing before the loop binds superclass fields first. The class `end` and everything
		 * above it are never scanned, so if `end` is the runtime class itself, nothing is bound.
		 */
		private static void bindRecursive(Object parent, Class child, Class end, View v)
		{
			if (end.equals(child))
			{
				return;
			}

			bindRecursive(parent, child.getSuperclass(), end, v);

			for (Field each : child.getDeclaredFields())
			{
				BindView annotation = each.getAnnotation(BindView.class);
				if (annotation == null)
				{
					continue;
				}

				// An id that is not found yields null, and the field is set to that null.
				View findedView = v.findViewById(annotation.value());

				try
				{
					each.setAccessible(true);
					each.set(parent, findedView);
				}
				catch (Exception e)
				{
					// Any reflective failure becomes an unchecked exception that names the field.
					throw new RuntimeException("Cant bind View " + each.getName());
				}
			}
		}
	}
}
