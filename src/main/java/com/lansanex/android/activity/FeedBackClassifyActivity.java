/*
 * Lists nine fixed feedback categories and sends the chosen one to FeedBackActivity as the "Type"
 * code and "FeekBackName" title extras. loadLayout fills the list through initData, and process
 * hands that same list object to an inner BaseAdapter, which binds each category's name and
 * description into a row. The "9" praise category is handled differently: it logs an analytics
 * event and opens the app's store page through MarketUtils instead of the feedback form.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.bean.FeedBackClassifyBean;
import com.lansanex.android.tools.MarketUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackClassifyActivity extends GreenTreeBaseActivity {
    private LinearLayout back_layout;
    private ListView listview;
    private FeedBackAdapter adapter;
    /**
     * The same list instance is shared with the adapter, so rows reflect whatever initData has
     * added to it.
     */
    private List<FeedBackClassifyBean> list = new ArrayList<FeedBackClassifyBean>();

    @Override
    protected void process(Bundle arg0) {
        adapter = new FeedBackAdapter(this, list);
        listview.setAdapter(adapter);

    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        listview = (ListView) findViewById(R.id.feedbackclassify);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Row position indexes straight into list because the adapter's getItem uses the
                // same position.
                if ("9".equals(list.get(arg2).getFeedBackType())) {
                    String eventID = "KM052";
                    // Records analytics event KM052 before leaving for the store page, and the
                    // return skips opening the feedback form.
                    MobclickAgent.onEvent(FeedBackClassifyActivity.this, eventID);
                    MarketUtils.launchAppDetail(FeedBackClassifyActivity.this, "com.lansanex.android", "");
                    return;
                }
                Intent intent = new Intent(FeedBackClassifyActivity.this, FeedBackActivity.class);
                intent.putExtra("Type", list.get(arg2).getFeedBackType());
                intent.putExtra("FeekBackName", list.get(arg2).getFeedBackName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.feedbackclassify;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.feedbackclassify);
        // The category rows are added here, right after the layout is set, and process binds this
        // same list to the adapter.
        initData();
    }

    private void initData() {
        // Each entry takes the code sent as "Type", the title shown in the row and in
        // FeedBackActivity's header, and the hint text shown beneath the title.
        list.add(new FeedBackClassifyBean("1", "App使用", "闪退 界面 功能异常"));
        list.add(new FeedBackClassifyBean("2", "入住体验", "服务 设施 卫生 餐饮"));
        list.add(new FeedBackClassifyBean("3", "预订流程", "预订 支付 选房"));
        list.add(new FeedBackClassifyBean("4", "优惠活动", "红包 代金券 折扣房价"));
        list.add(new FeedBackClassifyBean("5", "168商城", "商品种类 商品质量"));
        list.add(new FeedBackClassifyBean("6", "会员政策", "会员等级 权益"));
        list.add(new FeedBackClassifyBean("7", "酒店WIFI", "请提供有WiFi问题的酒店名称"));
        list.add(new FeedBackClassifyBean("8", "其他问题", "其他"));
        list.add(new FeedBackClassifyBean("9", "好评表扬", "赞一下"));
    }

    private class FeedBackAdapter extends BaseAdapter {
        private Context context;
        private List<FeedBackClassifyBean> list = new ArrayList<FeedBackClassifyBean>();
        private LayoutInflater inflater;

        public FeedBackAdapter(Context context, List<FeedBackClassifyBean> list) {
            this.context = context;
            // Replaces the field's initial empty list with the caller's list, so the adapter reads
            // the activity's data directly.
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row position doubles as the id since the items have no ids of their own.
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            viewHolder holder = null;
            // Rows are inflated only when none is recycled, and the holder stored in the tag saves
            // repeating findViewById on reused rows.
            if (arg1 == null) {
                holder = new viewHolder();
                arg1 = inflater.inflate(R.layout.feedbackitem, null);
                holder.name = (TextView) arg1.findViewById(R.id.feedbackname);
                holder.content = (TextView) arg1.findViewById(R.id.feedbackcontent);
                arg1.setTag(holder);
            } else {
                holder = (viewHolder) arg1.getTag();
            }
            holder.name.setText(list.get(arg0).getFeedBackName());
            holder.content.setText(list.get(arg0).getFeedBackContent());
            return arg1;
        }

        class viewHolder {
            TextView name;
            TextView content;
        }
    }

}
