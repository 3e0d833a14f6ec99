/*
 * Builds a popup with two white text labels in a horizontal strip on a dark background, sized to
 * its content. The window is focusable and outside-touchable, so the back key and taps outside can
 * close it.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.utils.DensityUtil;

/**
 * 朋友圈条目的“赞 / 评论”弹出框；点外面或返回键关闭
 */
public class SnsPopupWindow extends PopupWindow {

    public SnsPopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.friend5e5e5e));
        // Ten density-independent pixels in pixels; each label gets twice that on its sides and
        // once above and below.
        int pad = DensityUtil.dip2px(context, 10);
        String[] items = {"赞", "评论"};
        for (String item : items) {
            TextView tv = new TextView(context);
            tv.setText(item);
            tv.setTextColor(context.getResources().getColor(R.color.white));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            content.addView(tv);
        }
        setContentView(content);
        // Wrap-content width and height size the window to the two labels.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the window receive key events such as the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches and the back key to dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
