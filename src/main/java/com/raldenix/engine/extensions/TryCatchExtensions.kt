/*
 * Offers two ways to log failures instead of throwing them. safeRun guards a single block.
 * safeObject builds a Javassist proxy subclass of the receiver's runtime class, whose handler
 * forwards each call to the original instance.
 */
package com.raldenix.engine.extensions

import android.util.Log
import java.lang.reflect.Method
import javassist.util.proxy.MethodHandler
import javassist.util.proxy.ProxyFactory

inline fun safeRun(callable: () -> Unit) {
    try {
        callable()
    } catch (e: Throwable) {
        Log.e("safeRun", "safeRun call exception: + $e")
    }
}

// Wraps the receiver in a proxy that forwards every call and logs exceptions instead of throwing them.
inline fun <reified T : Any> T.safeObject(): T {
    val target = this
    val targetClass = target.javaClass

    return ProxyFactory().run {
        setSuperclass(targetClass)

        // Empty type and argument arrays make the proxy call its superclass's no-argument
        // constructor, so the target's class needs one and must be open.
        create(arrayOf(), arrayOf(), object : MethodHandler {
            override fun invoke(
                self: Any?,
                thisMethod: Method?,
                proceed: Method?,
                args: Array<Any?>?
            ): Any? {
                return try {
                    // Method.invoke wraps a thrown exception in InvocationTargetException, so that
                    // wrapper is what gets logged.
                    thisMethod!!.invoke(target, *(args ?: emptyArray()))
                } catch (e: Throwable) {
                    Log.e("safeRun", "safeRun call exception: + $e")
                    // A failed call returns null whatever the method's return type.
                    null
                }
            }
        })
    }.let {
        targetClass.cast(it)!!
    }
}
