/*
 * Keeps one static stack of screens and rebuilds one root ViewGroup from it on every load, pop or
 * root change. init must set the inflater first. Each rebuild clears the root, lets each lower
 * screen act on its Mode, then adds the top screen last so it sits above the others.
 */
package com.raldenix.vk_parser.engine.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ScreensManager {

    private static ViewGroup rootView;

    private static ScreensStack screensStack = new ScreensStack();
    private static LayoutInflater inflater;


    public static void init(Context context) {
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public static void loadScreen(Screen screen) {
        screensStack.add(screen);
        updateView();
    }

    public static void setRoot(ViewGroup view) {
        if (rootView != null)
            rootView.removeAllViews();
        rootView = view;
        updateView();
    }

    public static boolean pop() {
        Screen popped = screensStack.pop();
        if (popped != null) popped.disable();
        updateView();
        // Returns false once the stack is empty, e.g. after popping the only screen.
        return screensStack.any();
    }

    private static void updateView() {
        // Until a root is set, screens only pile up on the stack and are drawn at the first update
        // after setRoot.
        if (rootView == null) return;
        rootView.removeAllViews();
        Screen last = screensStack.last();

        // iterate over a copy, since processStackItem may remove screens from the stack
        ScreensStack newStack = new ScreensStack(screensStack);
        for (Screen screen : newStack) {
            if (screen == last) continue;
            processStackItem(screen);
        }
        updateTopScreen(last);
    }

    private static void processStackItem(Screen screen) {
        Mode mode = screen.getMode();

        if (mode == Mode.MISSING_FROM_BACK_STACK) {
            screensStack.remove(screen);
            screen.disable();

        } else if (mode == Mode.ENABLED_ON_BACK_STACK) {
            View screenView = screen.getRootView();
            if (screenView == null)
                screenView = screen.createView(inflater, rootView);

            rootView.addView(screenView);
            screen.enable();

        } else if (mode == Mode.DISABLED_ON_BACK_STACK)
            screen.disable();
    }

    private static void updateTopScreen(Screen top) {
        if (top == null) return;
        // An enabled top already has a view; otherwise a fresh view is inflated, e.g. for a newly
        // loaded screen or one that was disabled below another.
        View screenView = top.isEnabled() ? top.getRootView() : top.createView(inflater, rootView);
        rootView.addView(screenView);
        top.enable();
    }
}
