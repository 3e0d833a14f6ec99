/*
 * Lays out a list of CommentItem entries as stacked child views, rebuilding all of them whenever
 * setDatas or notifyDataSetChanged runs. initAttrs reads a link color, a selector color and a type
 * from the PraiseListView styleable. With type 1 each row shows a round avatar, a clickable
 * nickname, an optional "回复 name: " prefix and the content. One CircleMovementMethod per row
 * decides through isPassToTv whether a tap on the comment text reaches the row listeners. With
 * type 2 each row is the praise layout with no data bound.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeApplication;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.spannable.CircleMovementMethod;
import com.lansanex.android.activity.friends.spannable.SpannableClickable;
import com.lansanex.android.activity.friends.utils.GlideCircleTransform;
import com.lansanex.android.activity.friends.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendCommentListView extends LinearLayout {
    private int itemColor;
    private int itemSelectorColor;
    /**
     * The listener fields use the interfaces nested in CommentListView, not the ones declared at
     * the bottom of this class.
     */
    private CommentListView.OnItemClickListener onItemClickListener;
    private CommentListView.OnItemLongClickListener onItemLongClickListener;
    private LayoutInflater layoutInflater;
    private List<CommentItem> mDatas;
    /**
     * Only the attribute constructors overwrite this; the one-argument constructor keeps type 1
     * and leaves both colors at 0.
     */
    private int type=1;
    private Context context;

    public FriendCommentListView(Context context) {
        super(context);
        this.context=context;
    }

    public FriendCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        this.context=context;
    }

    public FriendCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        this.context=context;
    }

    public CommentListView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(CommentListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CommentListView.OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(CommentListView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * @param datas 数据源
     */
    public void setDatas(List<CommentItem> datas) {
        // A null list is replaced by an empty one, so getDatas returns non-null after any setDatas
        // call.
        mDatas = datas == null ? new ArrayList<CommentItem>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Get this listview data set
     *
     * @return List
     */
    public List<CommentItem> getDatas() {
        return mDatas;
    }

    protected void initAttrs(AttributeSet attrs) {
        // Indexes 0, 1 and 2 are read as item color, selector color and type, with the defaults
        // shown when an attribute is absent.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);

        try {
            itemColor = typedArray.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
            type=typedArray.getInt(2,1);
        } finally {
            typedArray.recycle();
        }

    }


    /**
     * 更新数据，调用view重新布局
     */
    public void notifyDataSetChanged() {
        // Every call discards all rows and rebuilds them; an empty or null list leaves the view
        // empty.
        this.removeAllViews();
        if (mDatas == null || mDatas.size() == 0)
            return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            final int index = i;
            View view = getView(index);
            // getView returns null when type is neither 1 nor 2, which ends here in a
            // NullPointerException.
            if (view == null)
                throw new NullPointerException("listview item layout is null, please check getView()...");
            this.addView(view, index, layoutParams);


        }
    }

    private View getView(final int position) {
        if(layoutInflater == null){
            layoutInflater = LayoutInflater.from(getContext());
        }
        View convertView = null;
        if (type==1){
            convertView = layoutInflater.inflate(R.layout.friend_details_item_comment, null, false);
            TextView tvName= (TextView) convertView.findViewById(R.id.tv_name);
            TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
            ImageView headIv=(ImageView) convertView.findViewById(R.id.headIv);
            // Uses the field context, which every constructor sets.
            Glide.with(context).load(mDatas.get(position).getFromUser().getHeaderImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .placeholder(R.color.bg_no_photo)

                    .transform(new GlideCircleTransform(context))

                    .into(headIv);
            // 设置内容
            final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

            CommentItem bean = mDatas.get(position);
            String name=bean.getFromUser().getNickname();
            bean.getRemarkId();
            String remarkName="";
            // Without a target user remarkName stays empty and no reply prefix is added.
            if (bean.getToUser()!=null){
                remarkName=bean.getToUser().getNickname();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableStringBuilder nameBuilder=new SpannableStringBuilder();
            nameBuilder.append(setClickableSpan(name,bean.getFromUser().getCardNo()));

            tvName.setText(nameBuilder);
            tvName.setMovementMethod(circleMovementMethod);

            // For sender "A", target "B" and content "hi", the name view shows "A" and the comment
            // view shows "回复 B: hi"; without a target it shows only "hi".
            if(!TextUtils.isEmpty(remarkName)){
                builder.append("回复 ");
                builder.append(setClickableSpan(remarkName,bean.getToUser().getCardNo()));
            }

            if (!TextUtils.isEmpty(remarkName)) {
                builder.append(": ");
            }
            String contentBodyStr = bean.getContent();
            builder.append(UrlUtils.formatUrlString(contentBodyStr));
            commentTv.setText(builder);
            commentTv.setMovementMethod(circleMovementMethod);
            // The row click reaches onItemClickListener only when isPassToTv() is true and a
            // listener is set.
            commentTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断是否响应该点击事件
                    if (circleMovementMethod.isPassToTv() && null != onItemClickListener) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            // Returning true consumes the long press whenever isPassToTv() is true, even with no
            // listener set; returning false leaves the event unconsumed.
            commentTv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 判断是否响应该点击事件
                    if (circleMovementMethod.isPassToTv()) {
                        if (null != onItemLongClickListener) {
                            onItemLongClickListener.onItemLongClick(position);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        // Type 2 inflates the same praise layout for every item and fills in no data from mDatas.
        if (type==2){
            convertView = layoutInflater.inflate(R.layout.friend_details_item_parise, null, false);
        }

        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(final String textStr, final String id) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                Toast.makeText(GreenTreeApplication.getAppContext(), textStr + " &id = " + id,
                        Toast.LENGTH_SHORT).show();
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
