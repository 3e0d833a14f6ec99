/*
 * Shows a swipeable member manual made of OverrideScrollLayout pages with a row of dot indicators,
 * where the disabled dot marks the current page. process calls initView, which pairs the i-th
 * child of the dot container with page i. It also registers this activity so that OnViewChange
 * moves the disabled state when a swipe settles.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansanex.android.R;
import com.lansanex.android.view.OnViewChangeListener;
import com.lansanex.android.view.OverrideScrollLayout;

public class MemberManual extends GreenTreeBaseActivity implements OnViewChangeListener {
    private OverrideScrollLayout mScrollLayout;// 自定义Viewpager
    private LinearLayout pointLLayout;// 显示位置的容器
    private int count;// 总的页数
    private int currentItem;// 当前页面
    private ImageView[] imgs;// 定义点

    private LinearLayout back_layout;

    @Override
    protected void process(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initPageView() {

    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.membermanual;
    }

    @Override
    protected void loadLayout() {
        setContentView(initPageLayoutID());
    }

    private void initView() {
        // 控件初始化
        mScrollLayout = (OverrideScrollLayout) findViewById(R.id.ScrollLayout);

        pointLLayout = (LinearLayout) findViewById(R.id.llayout);

        back_layout = (LinearLayout) findViewById(R.id.back_layout);

        // 获取总的页数
        count = mScrollLayout.getChildCount();
        // 定义点数组
        imgs = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imgs[i] = (ImageView) pointLLayout.getChildAt(i);
            imgs[i].setEnabled(true);
            // The tag records each dot's page index.
            imgs[i].setTag(i);
        }

        // 设置当前页
        currentItem = 0;
        // 把当前页设置为选中状态
        imgs[currentItem].setEnabled(false);
        // 注册回调
        mScrollLayout.SetOnViewChangeListener(this);
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void OnViewChange(int position) {
        // 页面滑动结束时候的回调
        setcurrentPoint(position);// 把当前点设置为选中状态
    }

    /**
     * 设置当前选中的点
     *
     * @param position 页面位置
     */
    private void setcurrentPoint(int position) {
        // Positions outside 0..count-1 and the current page are ignored. E.g. moving from page 0
        // to page 2 re-enables dot 0, disables dot 2 and sets currentItem to 2.
        if (position < 0 || position > count - 1 || currentItem == position)
            return;
        imgs[currentItem].setEnabled(true);
        imgs[position].setEnabled(false);
        currentItem = position;
    }

}
