/*
 * A LinearLayout subclass with no behaviour of its own; its three constructors pass context,
 * attributes and default style straight to LinearLayout, so it can be built in code or inflated
 * from XML.
 */
package com.lansanex.android.activity.friends;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class friendCircleItemView extends LinearLayout {

    public friendCircleItemView(Context context) {
        super(context);
    }

    public friendCircleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public friendCircleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
