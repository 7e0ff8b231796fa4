package com.zalvovel.udder.support.anim;

import android.animation.Animator;
import android.view.View;

/**
 * Plays a technique on a view: AnimPlayer.with(Techniques.Shake).playOn(view).
 */
public class AnimPlayer {
    private static final long DURATION = 700;
    private final Techniques technique;

    private AnimPlayer(Techniques technique) {
        this.technique = technique;
    }

    public static AnimPlayer with(Techniques technique) {
        return new AnimPlayer(technique);
    }

    public Animator playOn(View view) {
        Animator animator = technique.create(view);
        animator.setDuration(DURATION);
        animator.start();
        return animator;
    }
}
