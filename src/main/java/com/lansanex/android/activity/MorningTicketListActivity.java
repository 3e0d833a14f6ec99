/*
 * Shows the breakfast tickets of one order for a hotel. process reads the order number, ticket
 * type and hotel name from the launching intent, shows the name and requests the items through
 * BreakfastOrderDeatilNethelper. successresponse then copies the returned item array into a list
 * and binds it to the ListView.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MorningTicketAdapter;
import com.lansanex.android.bean.TicketOrderBean;
import com.lansanex.android.nethelper.BreakfastOrderDeatilNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 早餐券列表界面
 */
public class MorningTicketListActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private LinearLayout leftBtn;
    private ListView listview;
    private TextView hotelname;

    private ArrayList<TicketOrderBean.Items> list;
    private MorningTicketAdapter adapter;
    /**
     * Order number and ticket type from the intent extras, passed unchanged to the request helper.
     */
    private String breakfastResvNo;
    private String type;
    private String hotelName;


    @Override
    protected void loadLayout() {
        setContentView(R.layout.morningticketlist);
    }

    /**
     * Relies on initPageView having run, since hotelname is used here. Missing extras leave the
     * fields null, and setText(null) shows an empty label.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            breakfastResvNo = getIntent().getStringExtra("breakfastResvNo");
            type = getIntent().getStringExtra("type");
            hotelName = getIntent().getStringExtra("hotelName");
        }
        hotelname.setText(hotelName);
        requestbreaklist();

    }

    /**
     * Shows the loading dialog, then passes a helper built with this activity, the type and the
     * order number to requestNetData.
     */
    private void requestbreaklist() {
        showLoadingDialog();
        BreakfastOrderDeatilNethelper nethelper = new BreakfastOrderDeatilNethelper(NetHeaderHelper.getInstance(), this);
        nethelper.setType(type);
        nethelper.setOrderNo(breakfastResvNo);
        requestNetData(nethelper);
    }

    @Override
    protected void initPageView() {
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        listview = (ListView) findViewById(R.id.listview);
        hotelname = (TextView) findViewById(R.id.hotelname);
    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.morningticketlist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }

    /**
     * A fresh list is built on every call. An empty item array leaves the screen unchanged, and
     * the first non-empty reply creates the adapter around that call's list.
     */
    public void successresponse(TicketOrderBean bean) {
        list = new ArrayList<>();
        // Checks bean, getResponseData() and the item array, so a reply without response
        // data leaves the current list on screen.
        if(bean!=null&& bean.getResponseData()!=null&& bean.getResponseData().getItems()!=null ){
            if(bean.getResponseData().getItems().length>0) {
                for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
                    list.add(bean.getResponseData().getItems()[i]);

                }
                if (adapter == null) {
                    adapter = new MorningTicketAdapter(this, list);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Runs on every non-empty reply, binding the ListView to the current adapter
                // again.
                listview.setAdapter(adapter);
            }
        }
    }
}
