/*
 * Shows the hotels the user has viewed. The list is cached by ACache as a JSON string under the
 * key "hotelList". loadLayout reads that list and reverses it. initPageView binds the views and
 * sets the item, long-press and empty-state handlers. process then picks either the adapter-backed
 * list or the no-data layout, so it needs those views bound first. Tapping an item opens
 * HotelDetailsActivity. A long press deletes one entry after a confirmation dialog, and the clear
 * button wipes them all. Both write the cache back, so the stored list and footlist stay in step.
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.adapter.FootHotelListAdapter;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.Collections;

public class FootPrintActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private LinearLayout back;//返回
    private TextView cleardata;//清理残留
    private ListView listView;//显示footlist
    /**
     * Entries in display order, which is the reverse of the cached order; every position coming
     * from the list view is used directly as an index into it.
     */
    private ArrayList<SearchHotelBean.Items> footlist = new ArrayList<SearchHotelBean.Items>();
    private RelativeLayout nodatarel;//无数据布局
    private TextView nodataBtn;//无数据显示text,  我要去订房
    private ACache mCache;
    private FootHotelListAdapter adapter;
    /**
     * Scratch copy used only to turn footlist back into cached order before it is saved.
     */
    private ArrayList<SearchHotelBean.Items> savefootlist = new ArrayList<SearchHotelBean.Items>();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_footprint);
        mCache = ACache.get(this);
        String hotelkey = mCache.getAsString("hotelList");
        // A null or empty cached string leaves footlist empty, which process shows as the no-data
        // layout; the empty string written by the clear button counts as no data here.
        if (hotelkey != null && hotelkey.length() > 0) {
            footlist = JosonUtil.jsontolist(hotelkey);
            // Reversed for display; for example, cached [A, B, C] is shown as C, B, A.
            Collections.reverse(footlist);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The adapter is created only here and only when entries exist. footlist only shrinks
        // afterwards, so a non-empty footlist later means adapter is non-null; the delete and
        // clear paths rely on this through their size checks.
        if (footlist.size() > 0) {
            // Passes the screen width in dp, as computed by getPixels.
            adapter = new FootHotelListAdapter(this, getPixels());
            adapter.setAllList(footlist);
            listView.setAdapter(adapter);
            nodatarel.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            nodatarel.setVisibility(View.VISIBLE);
            //没数据   显示跳到订房页面
        }
    }

    @Override
    protected void initPageView() {
        back = (LinearLayout) findViewById(R.id.footprintback);
        listView = (ListView) findViewById(R.id.footprintlist);
        nodatarel = (RelativeLayout) findViewById(R.id.nodata);
        nodataBtn = (TextView) findViewById(R.id.nodata_imgbtn);
        cleardata = (TextView) findViewById(R.id.cleardata);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                Intent intent = new Intent(FootPrintActivity.this, HotelDetailsActivity.class);
                intent.putExtra("hotelId", footlist.get(arg2).getId());
                intent.putExtra("longitude", footlist.get(arg2).getLongitude());
                intent.putExtra("latitude", footlist.get(arg2).getLatitude());
                // For a full hotel, the price extra carries the fixed full-room label instead of
                // the price value.
                if ("true".equals(footlist.get(arg2).getIsFull())) {
                    intent.putExtra("price", "满房");
                } else {
                    intent.putExtra("price", footlist.get(arg2).getPrice());
                }
                intent.putExtra("activityId", footlist.get(arg2).getActivityId());
                intent.putExtra("ischoseninght", false);
                startActivity(intent);
            }
        });
        nodataBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(FootPrintActivity.this, IndexActivity.class);
                intent.putExtra("index", 0);
                // CLEAR_TOP returns to IndexActivity if it is already in the task, closing the
                // activities above it, including this one, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FootPrintActivity.this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                View viewtwo = LayoutInflater.from(FootPrintActivity.this).inflate(R.layout.dialog_twobutton, null);
                ((TextView) viewtwo.findViewById(R.id.msg)).setText("确定要删除该条记录吗？");
                Button cancel = (Button) viewtwo.findViewById(R.id.cancel);
                cancel.setText(R.string.Cancel);
                Button ok = (Button) viewtwo.findViewById(R.id.ok);
                ok.setText(R.string.dialog_confirm);
                dialog.setView(viewtwo);
                // Not cancelable, so the dialog closes only through its two buttons.
                dialog.setCancelable(false);
                dialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footlist.size() > 0) {
                            // position is the long-pressed row captured by the enclosing listener
                            // and indexes footlist directly, because both share display order.
                            footlist.remove(position);//移除
                            savefootlist.clear();
                            savefootlist.addAll(footlist);//新的消除的list
                            // Reversed back to cached order before saving; for example, shown [C,
                            // B, A], deleting position 1 leaves footlist [C, A] and stores [A, C].
                            Collections.reverse(savefootlist);
                            mCache.put("hotelList", JosonUtil.listtojson(savefootlist));
                            adapter.notifyDataSetChanged();//更新
                            dialog.dismiss();
                            Toast.makeText(FootPrintActivity.this, "成功清除该条足迹", Toast.LENGTH_SHORT).show();
                            if (footlist.size() == 0) {
                                listView.setVisibility(View.GONE);
                                nodatarel.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // Returning true consumes the long press, so the item click handler does not also
                // open the hotel.
                return true;
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        back.setOnClickListener(this);
        cleardata.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_footprint;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footprintback://返回
                finish();
                break;
            case R.id.cleardata://清理残留
                if (footlist.size() > 0) {
                    footlist.clear();
                    // Storing an empty string makes the next loadLayout see no data through its
                    // length check.
                    mCache.put("hotelList", "");
                    adapter.notifyDataSetChanged();//更新
                    Toast.makeText(FootPrintActivity.this, "足迹清空成功", Toast.LENGTH_SHORT).show();
                    // After clearing, the list is hidden and the no-data layout is shown.
                    if (footlist.size() == 0) {
                        listView.setVisibility(View.GONE);
                        nodatarel.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(FootPrintActivity.this, "暂无数据清空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 得到屏幕宽度(dp)
     */
    private int getPixels() {
        // Converts the screen width from pixels to dp by dividing by density and truncating; for
        // example, 1080 px at density 3.0 gives 360.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        float scale = dm.density;
        int screenDp = (int) (screenWidth / scale);
        return screenDp;
    }
}
