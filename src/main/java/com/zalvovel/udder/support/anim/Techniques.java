package com.zalvovel.udder.support.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The animations AnimPlayer can play on a view.
 */
public enum Techniques {
    Shake {
        @Override
        Animator create(View view) {
            return ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        }
    };

    abstract Animator create(View view);
}
