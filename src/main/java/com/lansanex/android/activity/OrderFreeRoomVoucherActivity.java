/*
 * Lets the user pick free room vouchers for an order and returns the choice to the caller. process
 * reads the encrypted order price and a prior-selection flag from the intent, onRequest fetches
 * the vouchers, and reponse fills list and builds the adapter. Selection state lives in static
 * members of OrderRoomVoucherAdapter (checked, totalvfprice, choselist) and in the static
 * istosave, so it outlives this screen. Clicks become handler message codes, which end the screen
 * with result 5567 and the chosen ids, or 5568 when no voucher is used.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.OrderRoomVoucherAdapter;
import com.lansanex.android.bean.FreeRoomVoucherBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.OrderRoomVoucherNetHelper;

import java.io.IOException;
import java.util.ArrayList;

public class OrderFreeRoomVoucherActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	/** ListView */
	private ListView listView;
	/** Adapter */
	private OrderRoomVoucherAdapter adapter;
	/** 数据集合 */
	private ArrayList<FreeRoomVoucherBean.FreeTicketList> list = new ArrayList<FreeRoomVoucherBean.FreeTicketList>();
	/** 返回按钮 */
	private LinearLayout leftBtn;
	/** 没有数据 */
	private TextView nodata_text;
	
	/**是否不用放房卷check*/
	private CheckBox nousefvcheck;
	
	/**底部按钮*/
	private LinearLayout surebtn;
	/**
	 * 订单价格
	 */
	public String storePrice;
	/**
	 * 是否选择过房卷
	 */
	private boolean haschosevf;
	/**所选免房券是否足够抵扣*/
	public static boolean istosave = false;
	
	private TextView vfguard;
	

	@Override
	protected void initPageView() {
		listView = (ListView) findViewById(R.id.listview);
		leftBtn = (LinearLayout) findViewById(R.id.back);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
		nousefvcheck = (CheckBox) findViewById(R.id.nousefvcheck);
		surebtn = (LinearLayout) findViewById(R.id.surebtn);
		vfguard = (TextView) findViewById(R.id.vfguard);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		nousefvcheck.setOnClickListener(this);
		surebtn.setOnClickListener(this);
		vfguard.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			storePrice = getIntent().getStringExtra("storePrice");
			try {
				// If decryption throws, storePrice keeps the raw extra, since the assignment only
				// happens on success.
				storePrice = DesEncrypt.decrypt(storePrice);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// True means a selection already exists, so the static adapter state is kept instead
			// of reset on load and on leaving.
			haschosevf = getIntent().getBooleanExtra("haschosevf", false);
		}
		
		onRequest();
	}
	
	/**
	 * 请求网络
	 */
	private void onRequest() {
		showLoadingDialog();
		OrderRoomVoucherNetHelper nethelper = new OrderRoomVoucherNetHelper(NetHeaderHelper.getInstance(), this);
		requestNetData(nethelper);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.orderfreeroomvoucher;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.orderfreeroomvoucher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Without an earlier selection, leaving discards this visit's picks: every position
			// unchecked, total 0, choselist emptied.
			if(!haschosevf){
				for (int i = 0; i < OrderRoomVoucherAdapter.checked.size(); i++) {
					OrderRoomVoucherAdapter.checked.put(i, false);
				}
				OrderRoomVoucherAdapter.totalvfprice = 0;
				if(OrderRoomVoucherAdapter.choselist.size()>0){
					OrderRoomVoucherAdapter.choselist.clear();
				}
			}
			this.finish();
			break;
		case R.id.surebtn:
			// The no-voucher box wins over any selection; otherwise a non-empty choselist goes to
			// code 2, which still checks istosave, and an empty one to code 3.
			if(nousefvcheck.isChecked()){
				handler.sendEmptyMessage(7);
			}else{
				if(OrderRoomVoucherAdapter.choselist.size()>0&&OrderRoomVoucherAdapter.choselist!=null){
					handler.sendEmptyMessage(2);
				}else{
					handler.sendEmptyMessage(3);
				}
			}
			break;
		case R.id.nousefvcheck:
			// Only ticking the box acts, dropping the prior-selection flag and posting code 1;
			// choselist is not touched here.
			if(nousefvcheck.isChecked()){
				haschosevf = false;
				handler.sendEmptyMessage(1);
			}
			break;
		case R.id.vfguard:
			Intent intent = new Intent(this,VfguardActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 处理从服务器获取的数据
	 * @param obj
	 */
	public void reponse(FreeRoomVoucherBean obj) {
		dismissLoadingDialog();
		// Any result other than "0", like a null payload or an empty ticket array, leaves no rows.
		if ("0".equals(obj.getResult())) {
			if (obj.getResponseData() == null|| obj.getResponseData().getFreeTicketList().length <= 0) {
				nodata_text.setVisibility(View.VISIBLE);
			} else {
				nodata_text.setVisibility(View.GONE);
				// Appends to the same list object the adapter holds, so notifyDataSetChanged shows
				// the new rows.
				addData(obj.getResponseData().getFreeTicketList());
				// With a prior selection, positions checked on the earlier visit stay checked,
				// keyed by index.
				if(!haschosevf){
					for (int i = 0; i < list.size(); i++) {
						OrderRoomVoucherAdapter.checked.put(i, false);
					}
				}
					
				if(adapter == null){
					adapter = new OrderRoomVoucherAdapter(OrderFreeRoomVoucherActivity.this,handler, list,storePrice);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void addData(FreeRoomVoucherBean.FreeTicketList[] responseData) {
		for (int i = 0; i < responseData.length; i++) {
			list.add(responseData[i]);
		}
	}
	
	/**
	 * Codes 1, 2, 3 and 7 are posted from onClick; 0, 4, 5 and 6 are never sent from this class,
	 * and the adapter is the only other holder of this handler shown. Codes 4 and 6 set istosave
	 * and 0 clears it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				nousefvcheck.setChecked(false);
				istosave = false;
				Toast.makeText(OrderFreeRoomVoucherActivity.this, "免房券抵扣金额不足，请追加免房券", Toast.LENGTH_SHORT).show();
			}else if(msg.what == 1){
				// 总金额变为0
				OrderRoomVoucherAdapter.totalvfprice = 0;
				// adapter is non-null whenever list has rows, because reponse creates it on the
				// first non-empty response.
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						OrderRoomVoucherAdapter.checked.put(i, false);
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}else if(msg.what == 3){
				showSimpleAlertDialog("未选择免房券！");
			}else if(msg.what == 2){
				if(istosave){
					Intent intent = new Intent();
					// Code 2 is only posted with a non-empty choselist, so idstr is never empty.
					// Chosen positions with ids 11 and 37 build ",11,37", and substring(1) sends
					// "11,37".
					String idstr = "";
					for (int i = 0; i < OrderRoomVoucherAdapter.choselist.size(); i++) {
						idstr += ","+list.get(OrderRoomVoucherAdapter.choselist.get(i)).getId();
					}
					intent.putExtra("choselist",idstr.substring(1, idstr.length()));
					setResult(5567, intent);
					finish();
				}else{
					Toast.makeText(OrderFreeRoomVoucherActivity.this, "免房券抵扣金额不足，请追加免房券", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what == 4){
				Toast.makeText(OrderFreeRoomVoucherActivity.this, "您所选的金额足够抵扣，不用叠加了", Toast.LENGTH_SHORT).show();
				istosave = true;
				nousefvcheck.setChecked(false);
			}else if(msg.what == 5){
				nousefvcheck.setChecked(false);
			}else if(msg.what == 6){
				Toast.makeText(OrderFreeRoomVoucherActivity.this, "可抵扣房费!", Toast.LENGTH_SHORT).show();
				istosave = true;
				nousefvcheck.setChecked(false);
			}else if(msg.what == 7){
				setResult(5568);
				finish();
			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same reset as the back button in onClick.
			if(!haschosevf){
				//清空OrderRoomVoucherAdapter
				for (int i = 0; i < OrderRoomVoucherAdapter.checked.size(); i++) {
					OrderRoomVoucherAdapter.checked.put(i, false);
				}
				OrderRoomVoucherAdapter.totalvfprice = 0;
				if(OrderRoomVoucherAdapter.choselist.size()>0){
					OrderRoomVoucherAdapter.choselist.clear();
				}
			}
			finish();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
