/*
 * A list of screens treated as a stack with its last element on top; pop removes and returns that
 * element.
 */
package com.raldenix.vk_parser.engine.screen;

import com.raldenix.vk_parser.engine.extensions.ArrayListE;

import java.util.Collection;

public class ScreensStack extends ArrayListE<Screen> {
    public ScreensStack() {
    }

    public ScreensStack(Collection<Screen> c) {
        super(c);
    }

    public Screen pop() {
        Screen screen = last();
        remove(screen);
        return screen;
    }

}
