/*
 * A two-tab phone or email switch: the attribute-set constructor, used when the view comes from
 * XML, inflates the tab layout into this view and binds its fields. Each tap restyles both tabs
 * and posts a sticky FindPassWordEvent with 0 for phone or 1 for email. Nothing is highlighted and
 * no event is posted until the first tap.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.android.Event.FindPassWordEvent;
import com.lansanex.android.R;

import org.greenrobot.eventbus.EventBus;

public class ViewPagerIncatorLayout extends LinearLayout {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.ll_email)
    LinearLayout llEmail;
    /**
     * Set only by the attribute-set constructor; the tap handler reads it for background colours.
     */
    private Context context;

    public ViewPagerIncatorLayout(Context context) {
        super(context);
    }

    public ViewPagerIncatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_view_pager_incator, this, true);
        ButterKnife.bind(view);
    }

    /**
     * Both branches set all four views, so the selected tab ends green with clicked_02 and the
     * other grey with the nullbg colour; the sticky post keeps only the latest choice for late
     * subscribers.
     */
    @OnClick({R.id.ll_phone, R.id.ll_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                //修改颜色和背景
                tvPhone.setTextColor(getResources().getColor(R.color.green_new));
                tvEmail.setTextColor(getResources().getColor(R.color.leisuregray_new));
                llPhone.setBackgroundResource(R.drawable.clicked_02);
                llEmail.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
                EventBus.getDefault().postSticky(new FindPassWordEvent(0));
                break;
            case R.id.ll_email:
                llPhone.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
                tvPhone.setTextColor(getResources().getColor(R.color.leisuregray_new));
                tvEmail.setTextColor(getResources().getColor(R.color.green_new));
                llEmail.setBackgroundResource(R.drawable.clicked_02);
                EventBus.getDefault().postSticky(new FindPassWordEvent(1));
                break;
        }
    }
}
