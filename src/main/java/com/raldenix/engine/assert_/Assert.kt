/*
 * Throws AssertionError when the receiver differs from the expected value, for example
 * false.assert_(true).
 */
package com.raldenix.engine.assert_

internal fun Boolean.assert_(assumption: Boolean) {
    if (this != assumption) throw AssertionError()
}
