/*
 * The view system calls setPressed as touch state changes; pressed multiplies the image by gray,
 * darkening it, and release clears the filter.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的图片，松开恢复
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            // Clears any colour filter, including one set by other code.
            clearColorFilter();
        }
    }
}
