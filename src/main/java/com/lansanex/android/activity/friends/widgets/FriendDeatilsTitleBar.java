/*
 * Title bar that inflates head_circle_self into itself, looks up its parts, then styles them from
 * the titleBar attributes: title text at index 0, left image 1, right image 2 and background 3.
 * The one- and two-argument constructors chain to the three-argument one. The public setters
 * forward click listeners, images, the title and the background color to the inner views.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;

public class FriendDeatilsTitleBar extends RelativeLayout{

    private TextView phone;
    private LinearLayout signature;
    private RelativeLayout leftlayout;
    private RelativeLayout rightLayout;
    private ImageView leftImage;
    private ImageView rightImage;
    private RelativeLayout rootLayout;
    private TextView titleView;
    private Context context;
    public FriendDeatilsTitleBar(Context context) {
        this(context,null);
    }

    public FriendDeatilsTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * init receives the context as a parameter because the context field is assigned only after it
     * returns; setTitle relies on that field.
     */
    public FriendDeatilsTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
        this.context=context;
    }
    private void init(Context context,AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout directly to this bar, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.head_circle_self, this);
        leftlayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        titleView = (TextView) findViewById(R.id.title);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        phone=(TextView) findViewById(R.id.phone);
        signature=(LinearLayout) findViewById(R.id.signature);
        setStyle(context,attrs);
    }

    private void setStyle(Context context,AttributeSet attrs) {
        // With no attributes, as from the one-argument constructor, the views keep the defaults
        // from the layout.
        if(attrs!=null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.titleBar);
            String title = array.getString(0);
            titleView.setText(title);
            Drawable lDrawable = array.getDrawable(1);
            // A missing drawable leaves the image from the layout in place.
            if (lDrawable != null) {
                leftImage.setImageDrawable(lDrawable);
            }
            Drawable rDrawable = array.getDrawable(2);
            if (rDrawable != null) {
                rightImage.setImageDrawable(rDrawable);
            }

            Drawable bgDrawable = array.getDrawable(3);
            if (bgDrawable != null) {
                rootLayout.setBackgroundDrawable(bgDrawable);
            }

            array.recycle();
        }
    }

    public void setLeftlayoutClickListener(OnClickListener listener) {
        leftlayout.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resourceId) {
        leftImage.setImageResource(resourceId);
    }

    public void setRightLayoutClickListener(OnClickListener listener){
        rightLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resourceId) {
        rightImage.setImageResource(resourceId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Unlike a title set through attributes, a title set here is also recolored with
        // title_bar_color.
        titleView.setTextColor(context.getResources().getColor(R.color.title_bar_color));
    }

    /**
     * Colors the inflated root view instead of this bar itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }



}
