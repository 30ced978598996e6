/*
 * Auto-resizing text view, centred in a circular tinted background, that draws a progress ring
 * around its text. The background is built as in CircularButton, from FloatingActionButton
 * attributes, with a ripple on Lollipop and later and a tinted overlay before that. onSizeChanged
 * sets the ring's size and bounds, and onDraw erases the ring area and then draws an arc for the
 * current progress. The max and progress binding adapters store their values and invalidate the
 * view so that the arc is redrawn.
 */
package com.lorlebex.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.design.R;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.Gravity;

public class CircularTextProgress extends AutoResizeTextView {

    /**
     * Zero means no maximum, and in that case onDraw draws no ring.
     */
    private int mMaxProgress = 0;
    private Paint mPaint;
    private Paint mClearPaint;
    private int mCurrentProgress = 0;

    private RectF mBounds;
    private RectF mClearBounds;
    /**
     * Side length in pixels of the square that holds the ring, taken as the smaller of the view's
     * width and height.
     */
    private int mSize = 0;
    private int mStrokeWidth;

    public CircularTextProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new OvalShape());

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.FloatingActionButton, defStyleAttr,
                com.lorlebex.app.R.style.Widget_Design_FloatingActionButton);
        ColorStateList backgroundTint = a.getColorStateList(R.styleable.FloatingActionButton_backgroundTint);

        int rippleColor = a.getColor(R.styleable.FloatingActionButton_rippleColor, 0);
        a.recycle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawableLollipop(shapeDrawable, backgroundTint, rippleColor);
        } else {
            setBackgroundDrawable(shapeDrawable, backgroundTint, rippleColor);
        }
        // The stroke width must be set before initPaint, which copies it into both paints, and
        // before the first onSizeChanged, which uses it to compute the bounds.
        mStrokeWidth = getResources().getDimensionPixelSize(com.lorlebex.app.R.dimen.stroke_width);
        setGravity(Gravity.CENTER);
        mBounds = new RectF();
        mClearBounds = new RectF();
        initPaint();
    }

    public CircularTextProgress(Context context) {
        this(context, null);
    }

    public CircularTextProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int innerWidth = getMeasuredWidth() - horizontalPadding;
        int innerHeight = getMeasuredHeight() - verticalPadding;
        // This value lasts only until onSizeChanged, which replaces it with the smaller full side
        // and computes the bounds from that.
        mSize = innerWidth >= innerHeight ? innerHeight : innerWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSize = w >= h ? h : w;
        updateBounds();
    }

    private void updateBounds() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the view; with stroke 8, no padding and size 100, the oval runs from 4
        // to 96. The clear oval is one pixel larger on each side, running from 3 to 97, so the
        // erasing ring reaches one pixel past the progress ring all around.
        mBounds.set(mStrokeWidth / 2 + paddingLeft, mStrokeWidth / 2 + paddingTop, mSize - paddingLeft - mStrokeWidth / 2, mSize - paddingTop - mStrokeWidth / 2);
        mClearBounds.set(mStrokeWidth / 2 + paddingLeft - 1, mStrokeWidth / 2 + paddingTop - 1, mSize - paddingLeft - mStrokeWidth / 2 + 1, mSize - paddingTop - mStrokeWidth / 2 + 1);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), com.lorlebex.app.R.color.unread_message_color));
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // Butt caps end the arc exactly at its sweep angle, without extending past it.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);

        mClearPaint = new Paint();
        // The clear paint uses the main background colour, so drawing it first wipes out any
        // earlier arc before the new one is drawn.
        mClearPaint.setColor(ContextCompat.getColor(getContext(), com.lorlebex.app.R.color.main_background));
        mClearPaint.setStrokeWidth(mStrokeWidth);
        mClearPaint.setStyle(Paint.Style.STROKE);
        mClearPaint.setStrokeCap(Paint.Cap.BUTT);
        mClearPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipping a zero maximum also avoids a division by zero in the sweep below.
        if (mMaxProgress != 0) {

            canvas.drawArc(mClearBounds, 270, 360, false, mClearPaint);
            // Angle 270 is the top of the oval, and arcs sweep clockwise. The sweep uses integer
            // arithmetic, so progress 3 of 12 gives 90 degrees, progress 1 of 7 gives 51, and
            // progress equal to the maximum closes the ring.
            canvas.drawArc(mBounds, 270, mCurrentProgress * 360 / mMaxProgress, false, mPaint);

        }

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void setBackgroundDrawableLollipop(Drawable originalBackground, ColorStateList backgroundTint,
                                       int rippleColor) {

        Drawable rippleContent = DrawableCompat.wrap(originalBackground);
        DrawableCompat.setTintList(rippleContent, backgroundTint);

        RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor),
                rippleContent, null);

        setBackgroundDrawable(rippleDrawable);
    }

    void setBackgroundDrawable(Drawable originalBackground, ColorStateList backgroundTint,
                               int rippleColor) {
        Drawable drawable = DrawableCompat.wrap(originalBackground);

        DrawableCompat.setTintList(drawable, backgroundTint);

        GradientDrawable touchFeedbackShape = new GradientDrawable();
        touchFeedbackShape.setShape(GradientDrawable.OVAL);
        touchFeedbackShape.setColor(Color.WHITE);
        Drawable rippleContent = DrawableCompat.wrap(touchFeedbackShape);
        DrawableCompat.setTintList(rippleContent, createColorStateList(rippleColor));
        DrawableCompat.setTintMode(rippleContent, PorterDuff.Mode.MULTIPLY);
        Drawable[] layers = {drawable, rippleContent};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        setBackground(layerDrawable);

    }

    /**
     * The setters only store their value; the binding adapters below also call invalidate, so the
     * change gets drawn.
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.mCurrentProgress = currentProgress;
    }

    private static ColorStateList createColorStateList(int selectedColor) {
        final int[][] states = new int[3][];
        final int[] colors = new int[3];
        int i = 0;

        states[i] = FOCUSED_SELECTED_STATE_SET;
        colors[i] = selectedColor;
        i++;

        states[i] = PRESSED_ENABLED_STATE_SET;
        colors[i] = selectedColor;
        i++;

        states[i] = new int[0];
        colors[i] = 0;
        i++;

        return new ColorStateList(states, colors);
    }

    @BindingAdapter("max")
    public static void setMax(CircularTextProgress view, int max) {
        view.setMaxProgress(max);
        view.invalidate();
    }

    @BindingAdapter("progress")
    public static void setProgress(CircularTextProgress view, int progress) {
        view.setCurrentProgress(progress);
        view.invalidate();
    }
}
