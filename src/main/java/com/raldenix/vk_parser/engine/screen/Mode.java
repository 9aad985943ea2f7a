package com.raldenix.vk_parser.engine.screen;

/**
 * Tells ScreensManager what to do with a screen once a newer one is above it.
 */
public enum Mode {
    DISABLED_ON_BACK_STACK, // kept on the stack, but disabled and not shown while another screen is on top
    ENABLED_ON_BACK_STACK, // stays shown and enabled under the screen on top
    MISSING_FROM_BACK_STACK // removed from the stack once another screen is on top
}
