/*
 * Follows one press at a time: DOWN records the ClickableSpan under the finger and highlights it,
 * MOVE drops it when the finger leaves, UP fires it only if the finger is still on it, and CANCEL
 * resets. clear undoes the highlight span, the selection and the row background together.
 * isPassToTv keeps the value set at the last DOWN, so listeners that run after UP still read it.
 */
package com.lansanex.android.activity.friends.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.method.BaseMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 评论文字的触摸处理：按在可点击片段上时高亮该片段并在抬起时触发它，
 * 按在别处时 isPassToTv() 为 true，点击交给 TextView 自己的监听器。
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private int textViewBgColor;
    private int clickableSpanBgColor;
    private BackgroundColorSpan mBgSpan;
    /**
     * The span pressed at DOWN; null when the press began elsewhere or has been cleared.
     */
    private ClickableSpan mClickLink;
    /**
     * Starts true, so until a press lands on a span the TextView's own listeners act.
     */
    private boolean isPassToTv = true;

    /**
     * @param textViewBgColor      按在片段以外时整段文字的背景色
     * @param clickableSpanBgColor 按住可点击片段时该片段的背景色
     */
    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    /**
     * True when the last press was not on a clickable span, so the TextView's own click and long
     * click should act.
     */
    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mClickLink = findLink(widget, buffer, event);
            if (mClickLink != null) {
                isPassToTv = false;
                mBgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // The highlight covers exactly the link's characters; the instance is kept so
                // clear removes this same span.
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickLink), buffer.getSpanEnd(mClickLink),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(mClickLink), buffer.getSpanEnd(mClickLink));
            } else {
                isPassToTv = true;
                // A press outside any span tints the whole row instead; clear sets it back to
                // transparent.
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The span fires only if the finger is still on it.
            if (mClickLink != null && mClickLink == findLink(widget, buffer, event)) {
                mClickLink.onClick(widget);
            }
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Sliding off cancels the press: clear nulls mClickLink, so the later UP fires
            // nothing, while isPassToTv stays false and the row click is skipped too.
            if (mClickLink != null && mClickLink != findLink(widget, buffer, event)) {
                clear(widget, buffer);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(widget, buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * With nothing pressed, mBgSpan is null, so only the selection and background are reset.
     */
    private void clear(TextView widget, Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        mClickLink = null;
        Selection.removeSelection(buffer);
        widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    private ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts to layout coordinates: a touch at x=50 with 10px total left padding and no
        // scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Past the end of a line there is no character, so no span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        // When spans overlap at this offset, the first one returned wins.
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
