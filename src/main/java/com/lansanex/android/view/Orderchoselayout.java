/*
 * A five-tab selector for order lists: the two-argument constructor inflates the tab layout into
 * this view, binds the fields and selects a starting tab from the ordertype string, and each later
 * tap on a tab container selects that tab. Five private methods each put one tab in the selected
 * style, reset the other four and post a sticky OrderChoseEvent carrying the tab's number from 1
 * to 5. Because the event is sticky, a subscriber that registers after the selection still
 * receives the latest tab number. Only the two-argument constructor inflates, binds and sets
 * context.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.android.Event.OrderChoseEvent;
import com.lansanex.android.R;

import org.greenrobot.eventbus.EventBus;

//我的订单选择控件
public class Orderchoselayout extends LinearLayout {
    /**
     * Each TextView label is paired with the LinearLayout that contains it; the fields are
     * package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.ll_email)
    LinearLayout llEmail;
    @Bind(R.id.stayintxt)
    TextView stayintxt;
    @Bind(R.id.stayin)
    LinearLayout stayin;
    @Bind(R.id.stayingintxt)
    TextView stayingintxt;
    @Bind(R.id.stayingin)
    LinearLayout stayingin;
    @Bind(R.id.pendingcommenttxt)
    TextView pendingcommenttxt;
    @Bind(R.id.pendingcomment)
    LinearLayout pendingcomment;
    /**
     * Set only by the two-argument constructor and used for the background colours in the tab
     * methods.
     */
    private Context context;
    /**
     * Kept after construction but read only inside the constructor.
     */
    private String ordertype;

    public Orderchoselayout(Context context) {
        super(context);
    }

    public Orderchoselayout(Context context, String ordertype) {
        super(context);
        this.context = context;
        // With attachToRoot true, inflate adds the layout's children under this view and returns
        // this view itself, so the bind call below binds this instance's fields.
        View view = LayoutInflater.from(context).inflate(R.layout.order_parger_incator, this, true);
        ButterKnife.bind(view);
        this.ordertype = ordertype;
        // The empty check comes first but cannot throw on null, because "".equals(null) is false
        // and the null check then stops the branch. Values "1" to "5" map to the same tabs and
        // event numbers as the click handler; for example "3" runs tosetthreeview and posts
        // OrderChoseEvent(3). Any other value leaves no tab highlighted and posts nothing.
        if (!"".equals(ordertype) && ordertype != null) {
            if ("1".equals(ordertype)) {
                this.tosetoneview();
            } else if ("2".equals(ordertype)) {
                this.tosettwoview();
            } else if ("3".equals(ordertype)) {
                this.tosetthreeview();
            } else if ("4".equals(ordertype)) {
                this.tosetfourview();
            } else if ("5".equals(ordertype)) {
                this.tosetfiveview();
            }
        }

    }


    /**
     * The generated binder attaches this handler to the five containers listed in the annotation;
     * the switch maps phone to 1, email to 2, stayin to 3, stayingin to 4 and pendingcomment to 5,
     * and any other id does nothing.
     */
    @OnClick({R.id.ll_phone, R.id.ll_email, R.id.stayin, R.id.stayingin, R.id.pendingcomment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                this.tosetoneview();
                break;
            case R.id.ll_email:
                this.tosettwoview();
                break;
            case R.id.stayin:
                this.tosetthreeview();
                break;
            case R.id.stayingin:
                this.tosetfourview();
                break;
            case R.id.pendingcomment:
                this.tosetfiveview();
                break;
        }
    }

    /**
     * Each tab method rewrites all five labels and all five backgrounds, so whichever tab was
     * selected before is cleared without tracking it; only the selected label turns green and only
     * its container gets clicked_02.
     */
    private void tosetfiveview() {
        tvPhone.setTextColor(getResources().getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(R.color.green_new));
        llPhone.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundResource(R.drawable.clicked_02);
        // postSticky replaces the OrderChoseEvent EventBus was keeping, so late subscribers
        // receive only the latest selection.
        EventBus.getDefault().postSticky(new OrderChoseEvent(5));
    }


    private void tosetfourview() {
        tvPhone.setTextColor(getResources().getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources().getColor(R.color.green_new));
        pendingcommenttxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        llPhone.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundResource(R.drawable.clicked_02);
        pendingcomment.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        EventBus.getDefault().postSticky(new OrderChoseEvent(4));
    }

    private void tosetthreeview() {
        tvPhone.setTextColor(getResources().getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayintxt.setTextColor(getResources().getColor(R.color.green_new));
        stayingintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        llPhone.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayin.setBackgroundResource(R.drawable.clicked_02);
        stayingin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        EventBus.getDefault().postSticky(new OrderChoseEvent(3));
    }

    private void tosettwoview() {
        tvPhone.setTextColor(getResources().getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources().getColor(R.color.green_new));
        stayintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        llPhone.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundResource(R.drawable.clicked_02);
        stayin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        EventBus.getDefault().postSticky(new OrderChoseEvent(2));
    }

    private void tosetoneview() {
        //修改颜色和背景
        tvPhone.setTextColor(getResources().getColor(R.color.green_new));
        tvEmail.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
        llPhone.setBackgroundResource(R.drawable.clicked_02);
        llEmail.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundColor(context.getResources().getColor(R.color.nullbg));
        EventBus.getDefault().postSticky(new OrderChoseEvent(1));
    }
}
