// Stand-in for the CircularReveal library's RevealFrameLayout: a plain FrameLayout, since the
// reveal itself is Android's own.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
