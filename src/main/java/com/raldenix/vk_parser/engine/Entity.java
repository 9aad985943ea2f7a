/*
 * Base for components with an on/off state whose callbacks run through a Handler created on the
 * constructing thread's Looper.
 */
package com.raldenix.vk_parser.engine;

import android.os.Handler;

public abstract class Entity {
    private boolean enabled;
    private final Handler handler = new Handler();

    public boolean isEnabled() {
        return enabled;
    }

    protected void post(Runnable r) {
        handler.post(r);
    }

    private void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    protected abstract void onDisabled();

    protected abstract void onEnabled();

    public final void enable() {
        if (enabled) {
            return;
        }
        enabled = true;
        onEnabled();
    }

    public final void disable() {
        if (!enabled) {
            return;
        }
        // onDisabled runs while the entity is still marked enabled; afterwards every callback
        // still queued on this handler is dropped.
        onDisabled();
        enabled = false;
        handler.removeCallbacksAndMessages(null);
    }
}
