package com.lansanex.android.activity.friends.adapter.viewholder;

import android.view.View;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.widgets.MultiImageView;

/**
 * A moment row whose content is a grid of pictures (view type 2).
 */
public class ImageViewHolder extends CircleViewHolder {
    /**
     * Must equal the view type the adapters use for picture rows; CircleViewHolder stores it in
     * viewType.
     */
    public static final int TYPE_IMAGE = 2;

    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
        // Null if the inflated layout has no multiImageView.
        multiImageView = (MultiImageView) itemView.findViewById(R.id.multiImageView);
    }
}
