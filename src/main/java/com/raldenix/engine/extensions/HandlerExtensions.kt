/*
 * Puts the delay first so the action can be passed to postDelayed as a trailing lambda.
 */
package com.raldenix.engine.extensions

import android.os.Handler

fun Handler.post(delay: Long, action: () -> Unit) {
    postDelayed(
        { action() },
        delay
    )
}
