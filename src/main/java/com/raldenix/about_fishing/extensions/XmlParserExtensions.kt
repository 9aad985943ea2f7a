/*
 * Lets a DOM NodeList be walked with a lambda, visiting items by index in order.
 */
package com.raldenix.about_fishing.extensions

import org.w3c.dom.Node
import org.w3c.dom.NodeList

inline fun NodeList.forEach(action:(Node)->Unit) {
    for (i in 0 until length) {
        val node = item(i)
        action(node)
    }
}
