/*
 * Text field that reports the back key to a listener before the soft keyboard handles it, and sets
 * its typeface from a custom XML attribute. Every constructor ends in parseAttributes, and the
 * listener can be set in code or through a data-binding attribute.
 */
package com.lorlebex.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lorlebex.app.R;

public class BackAwareEditText extends EditText {
    /**
     * Values of the customFont attribute.
     */
    private static final int OSWALD = 0;
    private static final int PTM = 1;

    private BackPressedListener mOnImeBack;

    public BackAwareEditText(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public BackAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public BackAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BackAwareEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttributes(context, attrs);
    }

    /**
     * The customFont attribute selects the font: 1 gives PTM55FT, while 0, any other value or
     * a missing attribute gives Oswald-Regular. The font asset is loaded on every construction.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.custom);

        int fontId = values.getInt(R.styleable.custom_customFont, OSWALD);

        switch (fontId) {
            case PTM:
                Typeface bold = Typeface.createFromAsset(getContext().getAssets(), "fonts/PTM55FT.ttf");
                setTypeface(bold);
                break;
            case OSWALD:
            default:
                Typeface light = Typeface.createFromAsset(getContext().getAssets(), "fonts/Oswald-Regular.ttf");
                setTypeface(light);
        }

        // Recycling hands the TypedArray back for reuse, so it must come after the last read.
        values.recycle();
    }

    /**
     * onKeyPreIme sees keys before the input method handles them, so a back press that closes the
     * keyboard still reaches the listener.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is reported, giving one callback per press instead of one for the down
        // event and one for the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mOnImeBack != null) mOnImeBack.onImeBack(this);
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        mOnImeBack = listener;
    }

    public interface BackPressedListener {
        void onImeBack(BackAwareEditText editText);
    }

    /**
     * Lets a layout bind app:onBackPressed to a listener; a null listener clears it.
     */
    @BindingAdapter("app:onBackPressed")
    public static void setBackPressedListener(BackAwareEditText editText, BackPressedListener listener) {
        editText.setBackPressedListener(listener);
    }
}
