/*
 * A horizontal row of star images used either as a tappable score picker or as a fixed display.
 * The attribute-set constructor adds five clickable stars tagged with their index. onClick
 * restyles every star, marks each one lit or unlit in a second tag and recounts the lit ones into
 * scoreNumber. initShow instead replaces all children with a static row of filled and empty stars
 * that have no click listeners.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.utils.DensityUtil;

//好友星星带选择功能
public class ScoresStarsView extends LinearLayout implements View.OnClickListener {

    /**
     * Tag value that marks a star as lit under R.id.light_star; unlit stars get 60.
     */
    public static int LIGHT_STAR = 100;
    /**
     * Shared by all stars rather than kept per star: it decides how the tapped star is drawn and
     * flips after every tap.
     */
    public boolean isLight = true;
    /**
     * Starts at 5 to match the five stars initSetting draws filled; onClick overwrites it.
     */
    public int scoreNumber = 5;

    public ScoresStarsView(Context context) {
        super(context);
    }

    public ScoresStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        initSetting(context, 5);

    }

    public void initSetting(Context context, int starNumber) {
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.LEFT;
        int dip = DensityUtil.dip2px(context, 15);
        tvLp.leftMargin = dip;
        tvLp.rightMargin = 0;

        for (int i = 0; i < starNumber; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setOnClickListener(this);
            imageView.setTag(i);
            imageView.setImageResource(R.drawable.friend_star);
            imageView.setLayoutParams(tvLp);
            this.addView(imageView);
        }

    }

    @Override
    public void onClick(View v) {
        // This is the index tag set in initSetting; stars before it are lit, stars after it unlit,
        // and the tapped star depends on isLight. For example, starting with isLight true, tapping
        // index 2 lights 0 and 1 only, for a score of 2; tapping index 2 again lights 0 to 2, for
        // 3. Every child falls in one of the three branches, so each gets a light_star tag before
        // the count below unboxes it.
        int starNumber = (int) v.getTag();
        for (int i = 0; i < this.getChildCount(); i++) {
            ImageView childAt = (ImageView) this.getChildAt(i);
            if (i < starNumber) {
                childAt.setImageResource(R.drawable.friend_star);
                childAt.setTag(R.id.light_star, (LIGHT_STAR));
            }
            if (i == starNumber) {
                if (isLight) {
                    childAt.setImageResource(R.drawable.friend_star_no);
                    childAt.setTag(R.id.light_star, (60));

                } else {
                    childAt.setImageResource(R.drawable.friend_star);
                    childAt.setTag(R.id.light_star, (LIGHT_STAR));
                }
            }
            if (i > starNumber) {
                childAt.setImageResource(R.drawable.friend_star_no);
                childAt.setTag(R.id.light_star, (60));
            }
        }
        int number = 0;
        for (int j = 0; j < getChildCount(); j++) {
            if ((int) getChildAt(j).getTag(R.id.light_star) == LIGHT_STAR) {
                number = number + 1;
            }
        }
        // Set after counting, so no lit star gives a score of 0.
        scoreNumber = number;
        isLight = !isLight;
    }

    /**
     * 初始化展示的几颗星星
     *
     * @param context
     * @param fullStarNumber
     * @param marLeft
     * @param starID
     */
    public void initShow(Context context, int fullStarNumber, int marLeft, int starID) {
        this.removeAllViews();
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.LEFT;
        int dip = DensityUtil.dip2px(context, marLeft);
        tvLp.rightMargin = 0;
        boolean ifShowMargin = true;
        for (int i = 0; i < fullStarNumber; i++) {
            ImageView imageView = new ImageView(context);
            if (i == 0) {
                tvLp.leftMargin = 0;
            } else {
                tvLp.leftMargin = dip;
            }
            imageView.setTag(i);
            imageView.setImageResource(starID);
            imageView.setLayoutParams(tvLp);
            this.addView(imageView);
        }

        // Fills the row up to five: fullStarNumber 3 adds three starID images above and two empty
        // stars here; 0 gives five empty stars, and 5 or more skips this loop.
        for (int i = 0; i <= 4 - fullStarNumber; i++) {
            ImageView imageView = new ImageView(context);
            if (fullStarNumber == 0 && ifShowMargin) {
                tvLp.leftMargin = 0;
            } else {
                tvLp.leftMargin = dip;
            }
            ifShowMargin = false;

            imageView.setTag(i);
            imageView.setImageResource(R.drawable.friend_star_no);
            imageView.setLayoutParams(tvLp);
            this.addView(imageView);
        }
    }
}
