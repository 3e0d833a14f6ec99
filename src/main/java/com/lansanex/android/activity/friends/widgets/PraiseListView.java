/*
 * Renders the users who liked a post as one TextView of clickable nickname spans joined by "、",
 * followed by a total count when one is set. setDatas and setFavoritnum each store their value and
 * call notifyDataSetChanged, which rebuilds the whole text from both fields, so they can be called
 * in either order. Each name span holds its index and passes it to the listener on tap.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.spannable.CircleMovementMethod;
import com.lansanex.android.activity.friends.spannable.SpannableClickable;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞人列表：“昵称、昵称 共N人赞”，点昵称回调其位置
 */
public class PraiseListView extends TextView {
    /**
     * Text colour for each nickname span, read from the view's attributes or the default colour
     * resource.
     */
    private int itemColor;
    /**
     * Passed to CircleMovementMethod for both of its colour arguments.
     */
    private int itemSelectorColor;
    private List<FavortItem> datas;
    private String favoritnum;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        super(context);
        initAttrs(null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, both colours fall back to their
        // default resources.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_item_color, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_item_selector_color, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading a colour throws.
            typedArray.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<FavortItem> datas) {
        // Null becomes an empty list, so only the count text can show.
        this.datas = datas == null ? new ArrayList<FavortItem>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 点赞总数，可能多于列表里的人数
     */
    public void setFavoritnum(String favoritnum) {
        this.favoritnum = favoritnum;
        notifyDataSetChanged();
    }

    /**
     * Example: nicknames A and B with favoritnum "5" give "A、B 共5人赞"; no names and favoritnum "5"
     * give " 共5人赞".
     */
    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    // The separator goes before every name but the first, so there is none at
                    // either end.
                    builder.append("、");
                }
                // A missing like user or nickname becomes an empty span, which still takes its
                // place and separator.
                String name = datas.get(i).getLikeUser() == null ? "" : datas.get(i).getLikeUser().getNickname();
                builder.append(setClickableSpan(name == null ? "" : name, i));
            }
        }
        // An empty or null count adds no suffix.
        if (!TextUtils.isEmpty(favoritnum)) {
            builder.append(" 共" + favoritnum + "人赞");
        }
        setText(builder);
        // A movement method is set so the clickable spans receive touches; plain TextView text
        // ignores them.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor, itemSelectorColor));
    }

    private SpannableString setClickableSpan(String textStr, final int position) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        // The span covers the whole name and captures its index in datas.
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
