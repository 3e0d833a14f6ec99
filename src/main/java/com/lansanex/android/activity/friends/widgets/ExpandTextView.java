/*
 * Stacks the content text, capped at MAX_LINES, over a toggle. setText shows the toggle after
 * layout only when the content runs past MAX_LINES; a toggle click flips isExpand through
 * setExpand, which lifts or restores the cap and relabels the toggle, then informs the listener.
 * setText leaves isExpand alone, so a reused view keeps its previous state until setExpand is
 * called.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 朋友圈正文：超过 MAX_LINES 行时收起，并显示“全文 / 收起”切换
 */
public class ExpandTextView extends LinearLayout {
    /**
     * Collapsed line cap and the threshold for showing the toggle.
     */
    public static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    /**
     * False at start, matching the cap and the 全文 label set in initView.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        initView(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextColor(getResources().getColor(R.color.friend_black));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setMaxLines(MAX_LINES);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textPlus = new TextView(context);
        textPlus.setTextColor(getResources().getColor(R.color.green_new));
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    // Reports the state after it is applied.
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(final CharSequence content) {
        contentText.setText(content);
        // The line count is known only after layout; the toggle shows only for long text.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Strictly greater, so text of exactly MAX_LINES lines keeps the toggle hidden.
                textPlus.setVisibility(contentText.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            }
        });
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Integer.MAX_VALUE lifts the cap: a 10-line text shows 6 lines collapsed and all 10
        // expanded.
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
