/*
 * Runs a task and catches any Throwable, passing the message to DebugOnly.throwException instead
 * of rethrowing.
 */
package com.raldenix.vk_parser.engine.utills;

public class ExecuteUtils {
    public static void Try(Runnable runnable, String showErrorMessage) {
        try {
            runnable.run();
        } catch (Throwable ex) {
            DebugOnly.throwException(showErrorMessage);
        }
    }
}
