// Stand-in for the CircularReveal library's ViewAnimationUtils: hands on to Android's own circular
// reveal (API 21+); below that, a zero-duration animator that just runs its listener.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        Animator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                    startRadius, endRadius);
        } else {
            animator = ValueAnimator.ofFloat(startRadius, endRadius).setDuration(0);
        }
        return new SupportAnimator(animator);
    }
}
