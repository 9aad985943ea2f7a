/*
 * Throws AssertionError with a fixed message when a condition is false (isTrue) or true (isFalse).
 */
package com.raldenix.vk_parser.engine.utills;

public class Assert {

    public static void isTrue(boolean condition) {
        if (!condition)
            throw new AssertionError("assertion error");
    }

    public static void isFalse(boolean condition) {
        if (condition)
            throw new AssertionError("assertion error");
    }
}
