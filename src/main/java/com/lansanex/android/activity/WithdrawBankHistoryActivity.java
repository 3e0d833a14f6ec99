/*
 * Fetches the user's previously used withdrawal bank cards from the server, lists them, and hands
 * the tapped card back to the calling screen. Base-class hook overrides set the layout, bind the
 * views, wire the clicks and start the request. The response is handled on the main thread, where
 * its cards are appended to listbankhistory, the one list that both the adapter and the item-click
 * handler read by position.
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

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.BankHistoryAdapter;
import com.lansanex.android.bean.WithdrawBankHistoryBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawBankHistoryActivity extends GreenTreeBaseActivity {
	private LinearLayout leftBtn;
	private TextView title;
	private ListView bankhistorylist;
	/**
	 * The adapter shows this list and the click handler indexes into it, so list positions line up
	 * with this list's entries.
	 */
	private ArrayList<WithdrawBankHistoryBean.Item> listbankhistory = new ArrayList<WithdrawBankHistoryBean.Item>();
	private BankHistoryAdapter bankHistoryAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.withdrawbankhistory);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		togetbankhistory();
	}

	private void togetbankhistory() {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			// If encryption throws, the trace is printed and the request still goes out with no
			// userID entry.
			map.put("userID", DesEncrypt.encrypt(LoginState.getUserId(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The call runs on the IO scheduler, and results arrive on the main thread so the toast
		// and list updates can touch views.
		RetrofitManager.getInstance(this).kosMosService.getbankhistorylist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<WithdrawBankHistoryBean>(new SubscriberOnNextListener<WithdrawBankHistoryBean>() {
			@Override
			public void onNext(WithdrawBankHistoryBean httpResult) {
				// A result of "0" means success; any other value shows the server's message as a
				// toast.
				if ("0".equals(httpResult.getResult())) {
					// Serializes the response to JSON with Gson and parses it back through
					// JosonUtil into a new bean.
					WithdrawBankHistoryBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), WithdrawBankHistoryBean.class);
					onsuccess(dpbean);
				} else {
					Toast.makeText(WithdrawBankHistoryActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, this, true));
	}

	private void onsuccess(WithdrawBankHistoryBean dpbean) {
		// A null response body or a null or empty card array changes nothing.
		if (dpbean.getResponseData() != null && dpbean.getResponseData().getBankCardInfoList()!=null&&dpbean.getResponseData().getBankCardInfoList().length>0) {
			for (int i = 0; i < dpbean.getResponseData().getBankCardInfoList().length; i++) {
				WithdrawBankHistoryBean.Item dpExchangeHistoryItem = dpbean.getResponseData().getBankCardInfoList()[i];
				listbankhistory.add(dpExchangeHistoryItem);
			}
			// The adapter is created on the first non-empty response; later ones append to the
			// same list without clearing it and refresh.
			if (bankHistoryAdapter == null) {
				bankHistoryAdapter = new BankHistoryAdapter(this);
				bankHistoryAdapter.setList(listbankhistory);
				bankhistorylist.setAdapter(bankHistoryAdapter);
			} else {
				bankHistoryAdapter.setList(listbankhistory);
				bankHistoryAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initPageView() {
		bankhistorylist = (ListView) findViewById(R.id.bankhistorylist);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		title = (TextView) findViewById(R.id.title);
		title.setText("银行卡");
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WithdrawBankHistoryActivity.this.finish();
			}
		});
		bankhistorylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Result code 2021 returns the tapped card to the caller under "bankitem".
				intent.putExtra("bankitem", (Serializable) listbankhistory.get(position));
				setResult(2021, intent);
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		// The layout is set in loadLayout, and this returns 0.
		return 0;
	}
}
