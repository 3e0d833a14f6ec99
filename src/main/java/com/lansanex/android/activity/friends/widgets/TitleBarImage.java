/*
 * A title bar that inflates its layout into itself, with a left image, a centre title and a right
 * image. Each side image sits inside a container that receives click listeners, so the whole side
 * area responds to taps. When the bar is created from XML, the titleBar styleable attributes set
 * the initial title, images and background. The setters change these later.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;

public class TitleBarImage extends RelativeLayout {

    private RelativeLayout rootLayout;
    private RelativeLayout leftlayout;
    private ImageView      leftImage;
    private TextView       titleView;
    private RelativeLayout rightLayout;
    /**
     * Public, so callers can change the right icon directly as well as through
     * setRightImageResource.
     */
    public ImageView       rightImage;

    /**
     * Assigned only after init returns, so it is still null inside init and setStyle, which use
     * the constructor parameter instead.
     */
    private Context        context;

    public TitleBarImage(Context context) {
        this(context, null);
    }

    public TitleBarImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.context = context;
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates with this view as root and attaches the result, so the layout's children become
        // children of this view and findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar_image, this);
        leftlayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        titleView = (TextView) findViewById(R.id.title);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        setStyle(context, attrs);
    }

    private void setStyle(Context context, AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used; the views then keep the
        // layout's defaults.
        if(attrs != null) {
            // Read by index: 0 is the title, 1 the left drawable, 2 the right drawable and 3 the
            // background. These indices follow the attribute order in the titleBar styleable.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.titleBar);
            //设置标题名称
            String title = array.getString(0);
            // A missing title attribute gives null, which clears any title text set in the layout.
            titleView.setText(title);
            //设置左侧ImageView
            Drawable lDrawable = array.getDrawable(1);
            if(lDrawable != null)
            leftImage.setImageDrawable(lDrawable);
            //设置右侧ImageView
            Drawable rDrawable = array.getDrawable(2);
            if(rDrawable != null)
            rightImage.setImageDrawable(rDrawable);
            //设置背景色
            Drawable bgDrawable = array.getDrawable(3);
            if(bgDrawable != null)
            rootLayout.setBackgroundDrawable(bgDrawable);
            // Returns the TypedArray for reuse, so it must not be read after this line.
            array.recycle();
        }
    }

    public void setLeftlayoutClickListener(OnClickListener listener) {
        leftlayout.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Every call also applies title_bar_color, which overrides any colour the layout or XML
        // gave the title.
        titleView.setTextColor(context.getResources().getColor(R.color.title_bar_color));
    }

    public void setBackgroundColor(int color) {
        // Overrides View.setBackgroundColor so that the colour goes on the inner root layout, not
        // on this wrapper view.
        rootLayout.setBackgroundColor(color);
    }

}
