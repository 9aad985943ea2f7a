/*
 * A class annotation kept at runtime that carries a layout resource id, so it can be read through
 * reflection.
 */
package com.raldenix.engine.databinding

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Layout(
        val id: Int
)
