/*
 * Tracks a set of Invoke tokens and runs a completion callback once every token has been marked.
 * Tokens are added first; startListenInvokes then enables notifyInvoke and schedules each token
 * with a non-negative lifeTime to mark itself after that many milliseconds through the Handler.
 * Calling notifyInvoke before listening starts, or with an unknown token, throws.
 */
package com.raldenix.vk_parser.engine.utills;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class InvokeCounter {
    private boolean listenOn;
    private Handler handler = new Handler();
    private Runnable onCompleted;

    private final List<Invoke> invokeList = new ArrayList<>();

    public InvokeCounter() {
    }

    public InvokeCounter(Runnable onCompleted) {
        this.setOnCompletedListener(onCompleted);
    }

    public void setOnCompletedListener(Runnable onCompleted) {
        this.onCompleted = onCompleted;
    }

    public void addInvoke(Invoke invoke) {
        this.invokeList.add(invoke);
    }

    public void startListenInvokes() {
        listenOn = true;
        for (Invoke invoke : invokeList) {
            if (invoke.lifeTime >= 0)
                handler.postDelayed(() -> notifyInvoke(invoke), invoke.lifeTime);
        }
    }

    public void notifyInvoke(Invoke invoke) {
        if (!listenOn) throw new RuntimeException("Invalid State, Listen is off");
        if (!invokeList.contains(invoke))
            throw new RuntimeException("invoke not contains");
        // A second notify for the same token returns here, so it cannot run onCompleted again.
        if (invoke.wasInvoked) return;

        invoke.wasInvoked = true;

        if (isAllInvoked() && onCompleted != null)
            onCompleted.run();
    }

    public boolean isAllInvoked() {
        for (Invoke invoke : invokeList)
            if (!invoke.wasInvoked)
                return false;
        return true;
    }

    public static class Invoke {
        private boolean wasInvoked;
        /**
         * -1 means no timeout, so the token is marked only by an explicit notifyInvoke.
         */
        private long lifeTime = -1;

        public Invoke() {
        }

        public Invoke(long lifeTime) {
            this.lifeTime = lifeTime;
        }
    }

}
