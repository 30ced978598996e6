package com.lorlebex.app.views;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text to fit its bounds, using the support library's uniform auto-size
 * with the text size it is given as the largest.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Shrink only: the size the layout or style sets is the largest.
        int size = (int) getTextSize();
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
                Math.min(TextViewCompat.getAutoSizeMinTextSize(this), size), size, 1, TypedValue.COMPLEX_UNIT_PX);
    }
}
