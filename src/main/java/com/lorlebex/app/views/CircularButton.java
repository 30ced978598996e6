/*
 * Image button drawn on a circular background that is tinted from the design library's
 * FloatingActionButton attributes. The constructor reads backgroundTint and rippleColor. On
 * Lollipop and later it wraps the tinted oval in a RippleDrawable; on older versions it stacks a
 * second oval on top that shows the ripple colour only while the button is pressed, or focused and
 * selected. The one- and two-argument constructors chain to the three-argument one with no
 * attributes and a zero style attribute.
 */
package com.lorlebex.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.design.R;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularButton extends ImageView {

    public CircularButton(Context context) {
        this(context, null);
    }

    public CircularButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new OvalShape());

        // Falls back to the app's FloatingActionButton style when the layout sets no values; a
        // missing rippleColor reads as 0, which is fully transparent.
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
        // CENTER draws the image at its own size in the middle of the view, without scaling.
        setScaleType(ImageView.ScaleType.CENTER);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void setBackgroundDrawableLollipop(Drawable originalBackground, ColorStateList backgroundTint,
                                       int rippleColor) {

        Drawable rippleContent = DrawableCompat.wrap(originalBackground);
        DrawableCompat.setTintList(rippleContent, backgroundTint);

        // With no mask, the ripple is clipped to the content layer, so it stays inside the oval.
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
        // A white base multiplied by the tint yields exactly the tint colour, so the overlay shows
        // rippleColor in the listed states and nothing otherwise.
        touchFeedbackShape.setColor(Color.WHITE);
        Drawable rippleContent = DrawableCompat.wrap(touchFeedbackShape);
        DrawableCompat.setTintList(rippleContent, createColorStateList(rippleColor));
        DrawableCompat.setTintMode(rippleContent, PorterDuff.Mode.MULTIPLY);
        Drawable[] layers = {drawable, rippleContent};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        setBackground(layerDrawable);

    }

    /**
     * ColorStateList takes the first entry whose states all match, so the empty catch-all set must
     * come last; a pressed, enabled button gets selectedColor and an idle one gets 0.
     */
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

}
