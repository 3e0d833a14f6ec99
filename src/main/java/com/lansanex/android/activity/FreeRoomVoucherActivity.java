/*
 * Loads the user's free room vouchers from the network and lists them. process reads the isbook
 * flag from the launching intent and starts the request. The request shows a loading dialog and
 * hands a FreeRoomVoucherNetHelper to requestNetData. reponse then takes the parsed
 * FreeRoomVoucherBean, hides the dialog, and either fills the list or shows the no-data layout.
 * That layout's button opens InviteMemberActivity.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.FreeRoomVoucherAdapter;
import com.lansanex.android.bean.FreeRoomVoucherBean;
import com.lansanex.android.nethelper.FreeRoomVoucherNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class FreeRoomVoucherActivity extends GreenTreeBaseActivity {

	private LinearLayout leftBtn;//返回
	private FreeRoomVoucherAdapter adapter;
	private TextView nodata_text;//无数据显示text,邀请好友注册
	private ListView listView;//显示list
	private TextView nodata_imgbtn;//无数据显示邀请好友注册的  按钮
	/**
	 * Forwarded to the net helper before the request is sent.
	 */
	private boolean isbook;//是否是预定页面跳进来的
	private RelativeLayout nodatarel;//无数据布局
	/**
	 * Collects tickets across responses; it is never cleared, and the adapter is handed this same
	 * list.
	 */
	private ArrayList<FreeRoomVoucherBean.FreeTicketList> list = new ArrayList<FreeRoomVoucherBean.FreeTicketList>();

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_freeroomvoucher);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent() != null){
			// Defaults to false when the launching intent lacks the extra.
			isbook = getIntent().getBooleanExtra("isbook", false);
		}
		onRequest();
	}

	private void onRequest() {
		showLoadingDialog();
		FreeRoomVoucherNetHelper nethelper = new FreeRoomVoucherNetHelper(NetHeaderHelper.getInstance(),this);
		nethelper.setIsbook(isbook);
		requestNetData(nethelper);
	}

	@Override
	protected void initPageView() {
		listView = (ListView) findViewById(R.id.listview_freeroom);
		leftBtn = (LinearLayout) findViewById(R.id.back_layout);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
		nodatarel = (RelativeLayout) findViewById(R.id.freeroomnodatarel);
		nodata_imgbtn = (TextView) findViewById(R.id.nodata_imgbtn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		nodata_imgbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {//邀请好友注册
				Intent intent = new Intent();
				intent.setClass(FreeRoomVoucherActivity.this, InviteMemberActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	public void reponse(FreeRoomVoucherBean obj) {
		dismissLoadingDialog();
		// Only a result of "0" is handled; any other result just closes the loading dialog and
		// leaves the views as they are.
		if("0".equals(obj.getResult())){
			if(obj.getResponseData() != null && obj.getResponseData().getFreeTicketList().length > 0){//有数据
				nodata_text.setVisibility(View.GONE);
				nodatarel.setVisibility(View.GONE);
				addData(obj.getResponseData().getFreeTicketList());
				// The adapter is built on the first response that has data; later responses reuse
				// it and notify it of the change.
				if(adapter == null){
					adapter = new FreeRoomVoucherAdapter(this);
					adapter.setList(list);
					listView.setAdapter(adapter);
				}else{
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}else{//无数据
				nodata_text.setVisibility(View.VISIBLE);
				nodatarel.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Appends every ticket in array order, so two responses of 2 and 3 tickets leave list holding
	 * 5.
	 */
	private void addData(FreeRoomVoucherBean.FreeTicketList[] responseData) {
	    for (int i = 0; i < responseData.length; i++) {
			list.add(responseData[i]);
		}
    }
}
