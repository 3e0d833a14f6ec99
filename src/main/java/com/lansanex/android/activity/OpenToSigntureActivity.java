/*
 * Lists the rooms of one order for self check-out and opens a room's account items. process reads
 * orderId, hotelId and hotelName from the intent, and onrequest shows a loading dialog and sends
 * the account request with this activity. onReposeSuccess appends the returned items to list and
 * sets a new adapter over it. Tapping a row forwards that row's item, with the hotel name and id,
 * only when the row has a room number.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.AccountInforAdapter;
import com.lansanex.android.bean.OrderAccountingInforBean;
import com.lansanex.android.nethelper.AccountInfoNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自助离店
 *
 */
public class OpenToSigntureActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	private LinearLayout leftBtn;
	private ArrayList<OrderAccountingInforBean.Items>  list;
	private ArrayList<OrderAccountingInforBean.Numbers> listaccount;
	private ListView listView;
	private AccountInforAdapter adapter;
	/**
	 * Filled from the intent in process; hotelName is also given to the adapter, and hotelName and
	 * hotelId are passed to the item screen.
	 */
	public String orderId,hotelId,hotelName;

	@Override
	protected void process(Bundle savedInstanceState) {
		// Both lists are created before the request is sent, so the response handler and click
		// listener find a list in place.
		list = new ArrayList<OrderAccountingInforBean.Items>();
		listaccount = new ArrayList<OrderAccountingInforBean.Numbers>();
		if(getIntent() != null){
			orderId =getIntent().getStringExtra("orderId");
			hotelId = getIntent().getStringExtra("hotelId");
			hotelName = getIntent().getStringExtra("hotelName");
		}
		onrequest();
	}
	
	private void onrequest(){
		showLoadingDialog();
        AccountInfoNetHelper netHelper = new AccountInfoNetHelper(NetHeaderHelper.getInstance(),this);
        requestNetData(netHelper);
	}
	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
		listView = (ListView)findViewById(R.id.listView);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("自助离店");
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// A room number that is empty or null is treated as not yet checked in and only
				// shows a toast.
				if(!"".equals(list.get(arg2).get_RoomNo()) && list.get(arg2).get_RoomNo() != null){
					Intent intent = new Intent(OpenToSigntureActivity.this, AccountInforItemsActivity.class);
					Bundle bundle = new Bundle();
					// The whole item is cast to Serializable and put in a bundle under "list" for
					// AccountInforItemsActivity.
					bundle.putSerializable("list", (Serializable) list.get(arg2));
					intent.putExtras(bundle);
					intent.putExtra("hotelName", hotelName);
					intent.putExtra("hotelId", hotelId);
					startActivity(intent);
				}else{
					Toast.makeText(OpenToSigntureActivity.this, "该房间还未办理入住", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.toopensignture);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.toopensignture;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
	public void onReposeSuccess(OrderAccountingInforBean mOrderAccountingInforBean){
		// Items are appended, not replaced, so each successful response adds its rows to those
		// already in list before a new adapter is set.
		if(mOrderAccountingInforBean.getResponseData() != null){
			for (int i = 0; i < mOrderAccountingInforBean.getResponseData().getItems().length; i++) {
				list.add(mOrderAccountingInforBean.getResponseData().getItems()[i]);
			}
			adapter = new AccountInforAdapter(OpenToSigntureActivity.this, list,hotelName);
			listView.setAdapter(adapter);
		}
	}
}
