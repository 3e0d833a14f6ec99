/*
 * Rebuilds all children on each setDatas or notifyDataSetChanged, one TextView per CommentItem in
 * list order. Each row owns a CircleMovementMethod that its click and long-click listeners
 * consult, so a press starting on a link does not also report the row. Names use the
 * PraiseListView item colour, and one selector colour serves both the pressed link and the pressed
 * row.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.spannable.CircleMovementMethod;
import com.lansanex.android.activity.friends.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈条目下的评论列表，每行“昵称 回复 昵称: 内容”；点一行回调其位置，长按同理
 */
public class CommentListView extends LinearLayout {
    private int itemColor;
    private int itemSelectorColor;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Null until setDatas; after that never null, since setDatas swaps null for an empty list.
     */
    private List<CommentItem> mDatas;

    public CommentListView(Context context) {
        super(context);
        initAttrs(null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    /**
     * Called from both constructors; attributes not supplied fall back to the default colours.
     */
    private void initAttrs(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The comment rows share the PraiseListView colours.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_item_color, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_item_selector_color, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            typedArray.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<CommentItem> datas) {
        // Kept by reference; later changes to the list show only after another
        // notifyDataSetChanged.
        mDatas = datas == null ? new ArrayList<CommentItem>() : datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // No views are reused: every call creates one new TextView per comment.
        removeAllViews();
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            addView(getView(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * position is captured by the listeners below, so rows must be rebuilt whenever the list
     * changes or callbacks report old indices.
     */
    private View getView(final int position) {
        CommentItem bean = mDatas.get(position);
        TextView commentTv = new TextView(getContext());
        commentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        commentTv.setTextColor(getResources().getColor(R.color.friend_black));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        commentTv.setPadding(0, pad, 0, pad);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: from A to B with content hi gives "A 回复 B: hi"; with no toUser name, "A: hi".
        builder.append(colored(bean.getFromUser() == null ? "" : bean.getFromUser().getNickname()));
        String toName = bean.getToUser() == null ? null : bean.getToUser().getNickname();
        if (!TextUtils.isEmpty(toName)) {
            builder.append(" 回复 ");
            builder.append(colored(toName));
        }
        builder.append(": ");
        // Only this content part can hold ClickableSpans; the names carry colour alone, so
        // pressing a name counts as a row press.
        builder.append(UrlUtils.formatUrlString(bean.getContent()));
        commentTv.setText(builder);

        // Links in the text open on their own; a tap elsewhere on the row is the item click.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        commentTv.setMovementMethod(circleMovementMethod);
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPassToTv was set at this press's DOWN, so a tap that began on a link skips the
                // row callback.
                if (circleMovementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // Consumed even with no listener; when a link was pressed, false leaves the
                    // long press unhandled here.
                    return true;
                }
                return false;
            }
        });
        return commentTv;
    }

    /**
     * A null name becomes an empty span, so the row still formats.
     */
    private SpannableString colored(String name) {
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new ForegroundColorSpan(itemColor), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * position indexes the list last given to setDatas.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
