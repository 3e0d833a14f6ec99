/*
 * Shows a horizontal strip of tiles, one per entry in the list given to setData, each tile being
 * an image loaded with Glide above an inflated caption that holds the like count and, for
 * positions 0 to 3, a fixed label. setData stores the list, derives the tile size from the width
 * saved by the last onMeasure, builds the shared layout params from that size, then rebuilds every
 * child view. Tapping the tile at position 3 opens FirendCircleTopicActivity; tapping any other
 * tile opens FriendsCircleListActivity with extra "which" set to the position as a string.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.friends.FirendCircleTopicActivity;
import com.lansanex.android.activity.friends.FriendsCircleListActivity;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.utils.DensityUtil;

import java.util.List;

/**   
 * @Description: 朋友圈红的那一块
 */

public class FriendCirleRedView extends LinearLayout {
    /**
     * Set by every constructor; used by click handlers and caption inflation.
     */
    private Context context;
    /**
     * 图片与图片之间的间隔
     */
    private int pxImagePadding = DensityUtil.dip2px(getContext(), 3f);
    /**
     * Divisor for the tile width and the modulus in createLinearLayout that picks which tiles get
     * no left margin.
     */
    private int MAX_PER_ROW_COUNT =4;//每行4个
    /**
     * 存放所有要显示的图片
     */
    private List<FriendHotBean.HotDataBean> imagesList;
    /**
     * 每个图片显示的宽和高(像素)
     */
    private int imageViewWidth;
    private int imageViewHeight;
    /**
     * 控件的最大宽度和高度(像素)
     */
    private int width;
    private int heigth;
    /**
     * 第一列图片显示的LayoutParams
     */
    private LinearLayout.LayoutParams moreParaColumnFirst;
    /**
     * 第2-n列图片显示的LayoutParams
     */
    private LinearLayout.LayoutParams morePara;
    /**
     * 每行第一个Linearlayout显示的LayoutParams
     */
    private LinearLayout.LayoutParams rowParaMatch;
    /**
     * 每行第2、n个Linearlayout均显示的LayoutParams
     */
    private LinearLayout.LayoutParams rowParaWrap;

    public FriendCirleRedView(Context context) {
        super(context);
        this.context = context;
    }

    public FriendCirleRedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public FriendCirleRedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    /**
     * The steps must run in this order: initImageLayoutParams reads the size computed by
     * getImageViewSize, and initView builds tiles from those params. width is only set in
     * onMeasure, so before the first measure it is 0 and the computed size goes negative.
     */
    public void setData(List<FriendHotBean.HotDataBean> lists) throws IllegalArgumentException {
        if (lists == null)
            throw new IllegalArgumentException("imageList is null...");
        imagesList = lists;
        getImageViewSize();
        initImageLayoutParams();
        initView();
    }

    /*
   * @Description: 初始化布局参数
   */
    private void initImageLayoutParams() {
        int wrap = LayoutParams.WRAP_CONTENT;
        moreParaColumnFirst = new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight);
        morePara = new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight);
        rowParaMatch = new LinearLayout.LayoutParams(imageViewWidth, wrap);
        rowParaWrap = new LinearLayout.LayoutParams(imageViewWidth, wrap);
        // Only rowParaWrap gets a left margin, so tiles are separated by pxImagePadding with no
        // gap before a tile whose position is a multiple of 4.
        rowParaWrap.setMargins(pxImagePadding, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is recorded; later setData calls size the tiles from it.
        width = MeasureSpec.getSize(widthMeasureSpec);
    }

    public void getImageViewSize() {
        // 计算每个ImageView的宽度，为 (控件的宽度 - 图片间隔之和 - 内边距) / 4
        imageViewWidth = (width - pxImagePadding * (MAX_PER_ROW_COUNT - 1) - getPaddingLeft() - getPaddingRight()) / MAX_PER_ROW_COUNT;
        imageViewHeight = (int) (imageViewWidth / 1.3);
    }

    private void initView() {
        // Clearing first keeps repeated setData calls from stacking a second set of tiles.
        removeAllViews();
        for (int i = 0; i < imagesList.size(); i++) {
            LinearLayout layout=createLinearLayout(i);
            // The anonymous listener needs an effectively final copy of the loop index.
            final int finalI = i;
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 3 opens the topic screen; every other position, including any index
                    // of 4 or more, goes to the list screen with "which" set to "0", "1", "2", and
                    // so on.
                    if (finalI==3){
                        Intent intent=new Intent(context, FirendCircleTopicActivity.class);//热门话题
                        context.startActivity(intent);
                    }else {
                        Intent intent=new Intent(context, FriendsCircleListActivity.class);
                        intent.putExtra("which",finalI+"");
                        context.startActivity(intent);
                    }
                }
            });
            addView(layout);
        }
    }




    private LinearLayout createLinearLayout(int position) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(VERTICAL);
        // The column gets the tile width and a wrapped height, so it is as tall as the image plus
        // the caption.
        rowLayout.setLayoutParams(position % MAX_PER_ROW_COUNT == 0 ? rowParaMatch : rowParaWrap);
        ImageView imageView;
        String url = imagesList.get(position).getUrl();
        imageView = new ColorFilterImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(morePara);
        // The id comes from the URL's hash, so two tiles with the same URL get the same id.
        imageView.setId(url.hashCode());
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        rowLayout.addView(imageView);
        // The caption is inflated without a parent and then added below the image in the column.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_hot,null,false);
        TextView time=(TextView) view.findViewById(R.id.time);
        TextView number=(TextView) view.findViewById(R.id.number);
        number.setText(imagesList.get(position).getLikeCount()+"赞");
        // Only positions 0 to 3 get a label; any later tile keeps whatever text the layout
        // defines.
        if (position==0){
            time.setText("今日");
        }
        if (position==1){
            time.setText("一周");
        }
        if (position==2){
            time.setText("历史");
        }
        if (position==3){
            time.setText("热门话题");
        }
        rowLayout.addView(view);
        return rowLayout;
    }




    private ImageView createImageView(int position) {
        String url = imagesList.get(position).getUrl();
        ImageView imageView = new ColorFilterImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(position % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst : morePara);
        imageView.setId(url.hashCode());
        imageView.setBackgroundColor(getResources().getColor(R.color.im_font_color_text_hint));
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        return imageView;
    }

}
