/*
 * Lays out a post's photos as a grid of image cells inside a vertical LinearLayout, one horizontal
 * row layout per grid row. The cells can only be sized once the width is known, so setList stores
 * the list and builds at once only if a width was already measured; otherwise onMeasure builds on
 * the first pass with a positive width. initView rebuilds every cell from imagesList each time,
 * and each cell loads its photo with Glide and reports taps by index to the listener.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.friends.bean.PhotoInfo;
import com.lansanex.android.activity.friends.utils.DensityUtil;

import java.util.List;

/**
 * 朋友圈九宫格图片：一张图按宽高比显示，四张图每行 2 个，其余每行 3 个
 */
public class MultiImageView extends LinearLayout {
    /**
     * Used both as the row length for grids other than four photos and as the divisor for cell
     * size, so cells are always one third of the usable width.
     */
    private static final int MAX_PER_ROW_COUNT = 3;

    /**
     * Kept so createImageView can read each photo's URL by index when a cell is built.
     */
    private List<PhotoInfo> imagesList;
    /**
     * 控件宽度，onMeasure 之后才知道
     */
    private int maxWidth;
    /**
     * Gap in pixels between cells, used both as the left margin inside a row and as the top margin
     * between rows.
     */
    private int pxImagePadding = DensityUtil.dip2px(getContext(), 3f);
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null or empty list clears the view.
     */
    public void setList(List<PhotoInfo> lists) {
        // The list is kept by reference; changing it later does nothing until setList or a rebuild
        // runs again.
        imagesList = lists;
        // Before the first measure the width is unknown; onMeasure builds the cells then.
        if (maxWidth > 0) {
            initView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first usable width is taken, so a later measure pass does not rebuild the
        // cells.
        if (maxWidth == 0) {
            // Padding is taken off so cells fill only the content area.
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                maxWidth = width;
                // An empty list needs no build, since there is nothing to remove before the first
                // build.
                if (imagesList != null && imagesList.size() > 0) {
                    initView();
                }
            }
        }
        // Cells are added before the parent measures, so they are part of this same measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        // Old rows go first, so a second call replaces the grid instead of appending to it.
        removeAllViews();
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        if (imagesList.size() == 1) {
            addView(createImageView(0, singleParams(imagesList.get(0))));
            return;
        }
        int size = imagesList.size();
        // Four photos become two rows of two; any other count above one fills rows of three.
        int perRow = size == 4 ? 2 : MAX_PER_ROW_COUNT;
        // Example: maxWidth 300 and a 9 px gap give (300 - 18) / 3 = 94 px per cell; four photos
        // still use 94 px cells, so their rows are narrower than the width.
        int cell = (maxWidth - pxImagePadding * (MAX_PER_ROW_COUNT - 1)) / MAX_PER_ROW_COUNT;
        // Rounds up: 5 photos with 3 per row give (5 + 2) / 3 = 2 rows; 4 photos with 2 per row
        // give (4 + 1) / 2 = 2 rows.
        int rowCount = (size + perRow - 1) / perRow;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (row > 0) {
                rowParams.topMargin = pxImagePadding;
            }
            addView(rowLayout, rowParams);
            // Stops at size as well, so the last row may be short.
            for (int i = row * perRow; i < size && i < (row + 1) * perRow; i++) {
                LayoutParams params = new LayoutParams(cell, cell);
                // The first cell of each row gets no left margin, so gaps fall only between cells.
                if (i % perRow != 0) {
                    params.leftMargin = pxImagePadding;
                }
                rowLayout.addView(createImageView(i, params));
            }
        }
    }

    /**
     * A single photo keeps its aspect ratio within two thirds of the width; without a size it is
     * shown square.
     */
    private LayoutParams singleParams(PhotoInfo photo) {
        // Example: maxWidth 300 gives a 200 px bound on the longer side.
        int max = maxWidth * 2 / 3;
        int w = photo.getWidth();
        int h = photo.getHeight();
        if (w <= 0 || h <= 0) {
            return new LayoutParams(max, max);
        }
        // Landscape or square: 800 x 600 with max 200 gives 200 x 150; portrait 600 x 800 gives
        // 150 x 200.
        if (w >= h) {
            return new LayoutParams(max, max * h / w);
        }
        return new LayoutParams(max * w / h, max);
    }

    private ImageView createImageView(final int position, LayoutParams params) {
        // The position is captured in the click listener so the callback gets the photo's index in
        // imagesList.
        ImageView imageView = new ColorFilterImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        // The background colour shows until Glide has loaded the image.
        imageView.setBackgroundColor(getResources().getColor(R.color.im_font_color_text_hint));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        // DiskCacheStrategy.ALL keeps both the source and the resized image in Glide's disk cache.
        Glide.with(getContext()).load(imagesList.get(position).getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        return imageView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
