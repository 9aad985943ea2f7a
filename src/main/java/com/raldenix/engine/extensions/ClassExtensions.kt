/*
 * Returns the first annotation of type T on a class or its direct superclasses, checking the class
 * itself first.
 */
package com.raldenix.engine.extensions

import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses

/**
 * The labelled return exits on the first match; if forEach finishes, let turns its Unit into null.
 */
inline fun <reified T : Annotation> KClass<*>.findAnnotationsInParent(): T? =
    (listOf(this) + superclasses)
        .forEach { kClass ->
            kClass.annotations
                .find { it is T }
                ?.let { return@findAnnotationsInParent it as T }
        }
        .let { null }
