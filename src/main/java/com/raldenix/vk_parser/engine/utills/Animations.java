/*
 * Fades a view in by animating its alpha from 0 to 1 over the given number of milliseconds,
 * starting at once.
 */
package com.raldenix.vk_parser.engine.utills;

import android.animation.ValueAnimator;
import android.view.View;

public class Animations {
    public static void fadeIn(View view, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> {
            view.setAlpha((float) animation.getAnimatedValue());
        });
        animator.setDuration(duration);
        animator.start();
    }
}
