/*
 * Runs circular reveal and hide animations on a view through the SupportAnimator backport, centred
 * on a point given as a two-element array of x then y. enterReveal makes the view visible and
 * grows the circle from zero, while exitReveal shrinks it to zero, hides the view and then posts
 * an optional callback to the view.
 */
package com.lorlebex.app.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

public class AnimationUtils {
    public static void enterReveal(final View view, int[] startingLocation) {
        int cx = startingLocation[0];
        int cy = startingLocation[1];
        // The circle ends at the larger side, so a 300x500 view is revealed up to radius 500.
        int finalRadius = Math.max(view.getWidth(), view.getHeight());
        view.setVisibility(View.VISIBLE);
        SupportAnimator animator =
                ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public static void exitReveal(final View view, int[] startingLocation, final Runnable endAction) {
        int cx = startingLocation[0];
        int cy = startingLocation[1];
        int initialRadius = view.getHeight();

        SupportAnimator animator =
                ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0);
        animator.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // Hiding at the end keeps the view gone once the circle reaches zero, and posting
                // defers endAction until after this listener has returned.
                view.setVisibility(View.INVISIBLE);
                if (endAction != null) {
                    view.post(endAction);
                }
            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });
        animator.start();
    }
}
