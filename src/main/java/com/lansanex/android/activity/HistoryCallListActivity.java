/*
 * Lists a guest's past service calls for one hotel order and lets each entry be called again, or
 * confirmed or cancelled. The hotel code and order id come from the launching intent. The list is
 * fetched on start and fetched again after a confirm or cancel succeeds. The row positions passed
 * to againcall and havesendsuccess index historylist, which each successful fetch rebuilds.
 * Requests carry the user id encrypted with DesEncrypt, and a response counts as success only when
 * its result is "0".
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.HistoryCallAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.HistoryCallBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryCallListActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	private String hotelCode;
	private String hotelOrderId;
	private ListView listView;
	private String roomNo;
	private ArrayList<HistoryCallBean.ResponseData> historylist ;
	private HistoryCallAdapter historyCallAdapter;
	private Toast toast = null;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.roomservice);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Extras missing from the intent leave the fields null; the list request is sent either
		// way.
		if (getIntent() != null) {
			hotelCode = getIntent().getStringExtra("hotelCode");
			hotelOrderId = getIntent().getStringExtra("hotelOrderId");
			roomNo = getIntent().getStringExtra("roomNo");
		}
		togethistorylist();
	}

	private void togethistorylist() {
		HashMap<String, String> map = new HashMap<String, String>();
		// If encryption throws, the trace is printed and the request is still sent with whatever
		// entries were already put.
		try {
			map.put("userId",DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("HotelCode",hotelCode );
			map.put("HotelOrderId",hotelOrderId );
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.togethistoryroomlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HistoryCallBean>() {
					@Override
					public void onNext(HistoryCallBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							// Re-parses the response through a Gson JSON round-trip into a fresh
							// HistoryCallBean before handing it to onsuccess.
							HistoryCallBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult),HistoryCallBean.class);
							onsuccess(dpbean);

						}else {
							Toast.makeText(HistoryCallListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

				}, this,true));

	}

	private void onsuccess(HistoryCallBean dpbean) {
		// A new list replaces the old one on every success. When the response has no entries the
		// list stays empty and the adapter is left as it was.
		historylist = new ArrayList<HistoryCallBean.ResponseData>();
		if (dpbean != null && dpbean.getResponseData() != null && dpbean.getResponseData().length > 0) {
			for(int i = 0 ; i < dpbean.getResponseData().length ; i++){
				historylist.add(dpbean.getResponseData()[i]);
			}
			// The adapter is created and attached on the first non-empty result; later results
			// swap in the new list and notify it.
			if (historyCallAdapter == null) {
				historyCallAdapter = new HistoryCallAdapter(HistoryCallListActivity.this);
				historyCallAdapter.setOrderlist(historylist);
				listView.setAdapter(historyCallAdapter);
			}else {
				historyCallAdapter.setOrderlist(historylist);
				historyCallAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initPageView() {
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("服务历史");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		listView = (ListView)findViewById(R.id.calllist);

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);

	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.leftBtn:
				finish();
				break;
		}

	}
	public void againcall(int  position){
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId",DesEncrypt.encrypt(LoginState.getUserId(this)));
			// position must be valid in historylist. The order id and operate type "3" are
			// encrypted, while Note is sent as an empty string.
			map.put("OrderId",DesEncrypt.encrypt(historylist.get(position).getOrderId()));
			map.put("OperateType", DesEncrypt.encrypt("3"));
			map.put("Note","");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.toagaincall(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							// Success shows a custom toast centered and shifted 100 pixels down;
							// the list is not fetched again here.
							View layout = getLayoutInflater().inflate(R.layout.exittoast, null);
							TextView text = (TextView) layout.findViewById(R.id.toasttxt);
							text.setText("呼叫成功");
							toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER, 0, 100);
							toast.setView(layout);
							toast.setDuration(Toast.LENGTH_SHORT);
							toast.show();

						}else {
							Toast.makeText(HistoryCallListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

				}, this,true));

	}
	public void havesendsuccess(int  position,boolean iscancle){
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId",DesEncrypt.encrypt(LoginState.getUserId(this)));
			Log.i("ddd",historylist.get(position).getOrderId() );
			map.put("OrderId",DesEncrypt.encrypt(historylist.get(position).getOrderId()));
			// iscancle selects operate type "4", otherwise "2"; both are encrypted like the order
			// id.
			if (iscancle) {
				map.put("OperateType", DesEncrypt.encrypt("4"));
			}else {
				map.put("OperateType", DesEncrypt.encrypt("2"));
			} 
			map.put("Note","");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		RetrofitManager.getInstance(HistoryCallListActivity.this).kosMosService.tousurecallsuccess(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							View layout = getLayoutInflater().inflate(R.layout.exittoast, null);
							TextView text = (TextView) layout.findViewById(R.id.toasttxt);
							text.setText(httpResult.getMessage());
							toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER, 0, 100);
							toast.setView(layout);
							toast.setDuration(Toast.LENGTH_SHORT);
							toast.show();
							// Fetches the list again so it is reloaded from the server after the
							// change.
							togethistorylist();
						}else {
							Toast.makeText(HistoryCallListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

				}, this,true));


	}
}
