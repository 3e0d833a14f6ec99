/*
 * The same title bar as the image variant, but the right side shows text instead of an image. It
 * inflates its own layout and reads the shared titleBar styleable when created from XML. Click
 * listeners go on the left and right containers, not on the inner views.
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

public class TitleBarTextView extends RelativeLayout {

    private RelativeLayout rootLayout;
    private RelativeLayout leftlayout;
    private ImageView      leftImage;
    private TextView       titleView;
    private RelativeLayout rightLayout;
    private TextView       rightTextView;

    /**
     * Assigned after init returns, so it is null inside init; only setTitle uses it.
     */
    private Context        context;

    public TitleBarTextView(Context context) {
        this(context, null);
    }

    public TitleBarTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.context = context;
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates the layout and attaches it to this view, so the lookups below search the views
        // just added.
        LayoutInflater.from(context).inflate(R.layout.title_bar_textview, this);
        leftlayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightTextView = (TextView) findViewById(R.id.right_text);
        titleView = (TextView) findViewById(R.id.title);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        setStyle(context, attrs);
    }

    private void setStyle(Context context, AttributeSet attrs) {
        if(attrs != null) {
            // Uses indices 0 (title), 1 (left drawable), 4 (right text) and 3 (background). Index
            // 2, the right drawable, is not read here because there is no right image.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.titleBar);
            //设置标题名称
            String title = array.getString(0);
            titleView.setText(title);
            //设置左侧ImageView
            Drawable lDrawable = array.getDrawable(1);
            if(lDrawable != null)
            leftImage.setImageDrawable(lDrawable);
            //设置右侧文本
            String text = array.getString(4);
            // The right text changes only when the attribute is present, so otherwise the layout's
            // text stays.
            if(text != null)
            rightTextView.setText(text);
            //设置背景色
            Drawable bgDrawable = array.getDrawable(3);
            if(bgDrawable != null)
            rootLayout.setBackgroundDrawable(bgDrawable);
            // The TypedArray must not be read after it is recycled.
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

    public void setTitle(String title) {
        titleView.setText(title);
        // The title colour is reset to title_bar_color on every call.
        titleView.setTextColor(context.getResources().getColor(R.color.title_bar_color));
    }

    public void setBackgroundColor(int color) {
        // Colours the inner root layout rather than this wrapper view.
        rootLayout.setBackgroundColor(color);
    }
}
