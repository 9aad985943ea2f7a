/*
 * Both hooks take their argument and return with no effect.
 */
package com.raldenix.vk_parser.engine.utills;

public class DebugOnly {

    public static void log(Object object) {
    }

    public static void throwException(String message) {
    }
}
