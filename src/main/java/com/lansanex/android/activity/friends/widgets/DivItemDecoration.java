/*
 * Offsets and drawing agree: getItemOffsets reserves dividerHeight pixels past each item, and
 * onDraw fills that gap, just beyond each child's bottom or right edge and margin, with the paint
 * colour.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线。orientation 为 LinearLayoutManager.HORIZONTAL(0) 时在每个条目下方画横线，
 * 为 VERTICAL(1) 时在每个条目右侧画竖线；dividerHeight 为线宽（像素），dividerColor 为颜色值。
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int dividerHeight;
    private Paint paint;

    public DivItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        // Built once and reused by every onDraw pass.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Only the bottom is set, so the last item also gets a gap and a line.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines follow what is laid out on screen.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Example: a child ending at y 300 with bottomMargin 4 and dividerHeight 2 gets a
                // line from y 304 to 306, across the parent's width minus its side padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getMeasuredWidth() - parent.getPaddingRight(),
                        top + dividerHeight, paint);
            } else {
                // Same rule sideways: the line starts past the right margin and spans the parent's
                // padded height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getMeasuredHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
