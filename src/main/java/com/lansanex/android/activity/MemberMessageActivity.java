/*
 * Lists member messages, marks them read, and lets the user delete one with a long press. process
 * shows a loading dialog and starts MemberMsgNetHelper through requestNetData. GetMemberMsgSuccess
 * takes the response, rebuilds list, binds the adapter and then sends
 * AddReadedDynamicInfoNethelper. A long press records the row in intcurpos and opens a full-screen
 * popup whose delete text sends DeleteMesageNethelper with that row's info id.
 * delcommentnumSuccess then removes row intcurpos from list and refreshes the adapter, so list and
 * intcurpos are the state these steps share.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MemberMsgAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.DynamicInfoBean;
import com.lansanex.android.nethelper.AddReadedDynamicInfoNethelper;
import com.lansanex.android.nethelper.DeleteMesageNethelper;
import com.lansanex.android.nethelper.MemberMsgNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class MemberMessageActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private ListView listView;
    private ArrayList<DynamicInfoBean.DynamicInfo> list;
    private MemberMsgAdapter adapter;
    private LinearLayout leftBtn;// 返回
    PopupWindow popupWindow;
    private RelativeLayout deletelay;
    /**
     * Position of the most recent long press. delcommentnumSuccess removes this index, so it must
     * still point at the deleted row when the response arrives.
     */
    private int intcurpos;
    private TextView nodata_text;

    @Override
    protected void process(Bundle savedInstanceState) {
        onRequest();
    }

    private void onRequest() {
        this.showLoadingDialog();
        MemberMsgNetHelper nethelper = new MemberMsgNetHelper(NetHeaderHelper.getInstance(), this);
        this.requestNetData(nethelper);

    }

    @Override
    protected void initPageView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("会员消息");
        listView = (ListView) findViewById(R.id.listView);
        nodata_text = (TextView) findViewById(R.id.nodata_text);
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only messages with info type "14" open BreakfastOrderListActivity, and other
                // types do nothing on tap. list is filled in GetMemberMsgSuccess, so a tap reads
                // the rows from the latest non-empty response.
                String type = list.get(position).getInfoType();
                if ("14".equals(type)) {
                    Intent intent = new Intent(MemberMessageActivity.this, BreakfastOrderListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
                intcurpos = position;
                toalertpopwindow(position);
                // Returning true consumes the long press so the normal item click does not fire.
                return true;
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        // loadLayout does not use this value; it sets membermsglist directly.
        return 0;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.membermsglist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                this.finish();
                break;
        }
    }

    public void GetMemberMsgSuccess(DynamicInfoBean bean) {
        // A null or empty array shows nodata_text and leaves list, the adapter and the read-status
        // request untouched.
        if (bean.getResponseData().getDynamicInfoList() != null && bean.getResponseData().getDynamicInfoList().length > 0) {
            nodata_text.setVisibility(View.GONE);
            // Each response replaces list with a new ArrayList copied from the array, so list
            // positions match the latest response.
            list = new ArrayList<>();
            for (int i = 0; i < bean.getResponseData().getDynamicInfoList().length; i++) {
                list.add(bean.getResponseData().getDynamicInfoList()[i]);
            }
            // The adapter is created once and reused on later responses, while setAdapter runs
            // every time to rebind the list view to it.
            if (adapter == null) {
                adapter = new MemberMsgAdapter(this);
                adapter.setList(list);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
            listView.setAdapter(adapter);
            //设置会员消息已读状态
            AddReadedDynamicInfoNethelper nethelepr = new AddReadedDynamicInfoNethelper(NetHeaderHelper.getInstance(), this);
            // Read status is sent only after a non-empty list has been shown; addredsuccess below
            // ignores its bean.
            this.requestNetData(nethelepr);
        } else {
            nodata_text.setVisibility(View.VISIBLE);
        }
    }

    // 设置会员消息已读状态回调
    public void addredsuccess(CommonBean bean) {

    }
    //pop长按提示框
    protected void toalertpopwindow(final int position) {
        // 获取到屏幕的宽度和高度，在设置弹出框的宽度和高度时需要用到
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // 加载popupWindow的布局文件
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.deletemessagepopwindow, null, false);
        deletelay = (RelativeLayout) popupWindow_view
                .findViewById(R.id.deletelay);
        TextView closetxt = (TextView) popupWindow_view
                .findViewById(R.id.deletemsg);
        popupWindow = new PopupWindow(popupWindow_view,
                screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setFocusable(true);
        // 要为popWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        deletelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        closetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the delete request for the long-pressed row and closes the popup without
                // waiting for the response.
                todelmsgitem(position);
                popupWindow.dismiss();
            }
        });
    }

    // 弹出框设置背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole activity
        // window.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //长按删除留言
    protected void todelmsgitem(int position) {
        // The request identifies the message by its info id, not by its list position.
        String inforid=list.get(position).getInfoId();
        DeleteMesageNethelper delmsgnethelper = new DeleteMesageNethelper(NetHeaderHelper.getInstance(), this);
        delmsgnethelper.setId(inforid);
        this.requestNetData(delmsgnethelper);
    }

    // 删除某个留言
    public void delcommentnumSuccess(CommonBean bean) {
        // Removes the row by intcurpos, the last long-pressed index. E.g. after deleting row 2 of
        // 5, the list has 4 rows and the later rows shift up by one. The server message is then
        // shown as a short toast.
        list.remove(intcurpos);
        adapter.notifyDataSetChanged();
        Toast.makeText(MemberMessageActivity.this, bean.getMessage(),
                Toast.LENGTH_SHORT).show();
    }

}
