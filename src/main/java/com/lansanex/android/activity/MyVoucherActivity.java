/*
 * Shows the signed-in user's vouchers in tabs for unexpired, used and expired vouchers, plus a
 * panel for claiming a voucher by code and a panel for exchanging K coins for vouchers. Each list
 * tab sets the filter fields and the page back to 1, then sends a MyVoucherHelper request with
 * this activity. The list rows come back through getNotUsedSuccess, which either replaces the list
 * or appends a page. A load-more footer and the havaFooterView flag decide whether scrolling to
 * the bottom asks for another page. Claim and exchange results come back through getVoucherSuccess
 * and onResponse.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MyVoucherAdapter;
import com.lansanex.android.bean.ConvertMessageBean;
import com.lansanex.android.bean.MyVoucherBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ConvertNethelper;
import com.lansanex.android.nethelper.MyVoucherGetHelper;
import com.lansanex.android.nethelper.MyVoucherHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class MyVoucherActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	private LinearLayout back_layout;
	private RelativeLayout info_layout;
	private RelativeLayout newvoucher_layout,havavoucger_layout,oldvoucher_layout,getvoucher_layout;
	private TextView newvoucher,havavoucger,oldvoucher,getvoucher;
	private RelativeLayout listview_layout;
	private RelativeLayout get_layout;
	private RelativeLayout convert_layout;
	private EditText input_voucher;
	private Button get_btn;
	private ListView listview_voucher;
	private LinearLayout nodata_text;
    private RadioGroup radiogroup1,radiogroup2;
    private RelativeLayout conversion_layout;
    private TextView  conversion_tw;
    private Button convert_btn;
    /**
     * The user id, list filter, page size and page number are set here before each request; the
     * helpers get this activity as an argument.
     */
    public String usreId="";
    /**
     * Filter code for the list: "0" is the unexpired tab, "1" the used tab and "2" the expired
     * tab, as the tab handlers set it.
     */
    public String type="0";
    public int pageSize=10;
    public int curPage=1;
    /**
     * Rows shown so far across all loaded pages; later pages are appended to it, and the first
     * page replaces it.
     */
    private ArrayList<MyVoucherBean.ResponseData.Items> all;
    private MyVoucherAdapter adapter;
    public String code="";
    private View footerView;
    /**
     * True only while the load-more footer is attached; the scroll listener pages only when this
     * is set.
     */
    private boolean havaFooterView=false;
	@Override
	protected void process(Bundle savedInstanceState) {
		// With no signed-in user, no request is sent and the list stays empty.
		String userid = LoginState.getUserId(this);
		if (userid != null && !"".equals(userid)) {
			usreId = userid;
			showLoadingDialog();
			requestNetData(new MyVoucherHelper(
					NetHeaderHelper.getInstance(),this));
		}
	}
	@Override
	protected void initPageView() {
	    back_layout=(LinearLayout) findViewById(R.id.back_layout);
	    info_layout=(RelativeLayout) findViewById(R.id.info_layout);
	    newvoucher_layout=(RelativeLayout) findViewById(R.id.newvoucher_layout);
	    newvoucher=(TextView) findViewById(R.id.newvoucher);
	    havavoucger_layout=(RelativeLayout) findViewById(R.id.havavoucger_layout);
		havavoucger=(TextView) findViewById(R.id.havavoucger);
		oldvoucher_layout=(RelativeLayout) findViewById(R.id.oldvoucher_layout);
		oldvoucher=(TextView) findViewById(R.id.oldvoucher);
		getvoucher_layout=(RelativeLayout) findViewById(R.id.getvoucher_layout);
		getvoucher=(TextView) findViewById(R.id.getvoucher);
		
		listview_layout=(RelativeLayout) findViewById(R.id.listview_layout);
		get_layout=(RelativeLayout) findViewById(R.id.get_layout);
		input_voucher=(EditText) findViewById(R.id.input_voucher);
		get_btn=(Button) findViewById(R.id.get_btn);
		listview_voucher=(ListView) findViewById(R.id.listview_voucher);
		nodata_text=(LinearLayout) findViewById(R.id.nodata_text);
		conversion_layout=(RelativeLayout) findViewById(R.id.conversion_layout);
		conversion_tw=(TextView) findViewById(R.id.conversion_tw);
		convert_layout=(RelativeLayout) findViewById(R.id.convert_layout);
		radiogroup1=(RadioGroup) findViewById(R.id.radiogroup1);
		radiogroup2 = (RadioGroup) findViewById(R.id.radiogroup2);
		convert_btn=(Button) findViewById(R.id.convert_btn);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		info_layout.setOnClickListener(this);
		newvoucher_layout.setOnClickListener(this);
		havavoucger_layout.setOnClickListener(this);
		oldvoucher_layout.setOnClickListener(this);
		getvoucher_layout.setOnClickListener(this);
		get_btn.setOnClickListener(this);
		conversion_layout.setOnClickListener(this);
		convert_btn.setOnClickListener(this);
		listview_voucher.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer view, so this holds when the footer itself has
					// scrolled into view at the bottom.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
					    // Without a footer there is nothing more to load: either the first page
					    // reported 10 or fewer items, or the last page was reached. No loading
					    // dialog is shown for these page requests.
					    if(havaFooterView){
					    curPage ++;
						requestNetData(new MyVoucherHelper(
								NetHeaderHelper.getInstance(), MyVoucherActivity.this));
					    }
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.myvoucher;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.myvoucher);	
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮事件
		case R.id.back_layout:
			finish();
			break;
		//未过期代金券按钮事件
		case R.id.newvoucher_layout:
		    // Clearing the flag first stops a scroll event from paging under the old filter while
		    // the new first page is still loading.
		    havaFooterView=false;
				nodata_text.setVisibility(View.GONE);
				listview_layout.setVisibility(View.VISIBLE);			
				get_layout.setVisibility(View.GONE);
				convert_layout.setVisibility(View.GONE);
				clearAll();
				//当前按钮文字显示为绿色
				newvoucher.setTextColor(getResources().getColor(R.color.green_new));
				newvoucher_layout.setBackgroundResource(R.drawable.city_select);
				// An empty adapter clears the previous tab's rows at once, before the response
				// arrives; the footer is detached so the new first page can decide again whether
				// to add one.
				listview_voucher.setAdapter(new MyVoucherAdapter(this,new ArrayList<MyVoucherBean.ResponseData.Items>()));
				listview_voucher.removeFooterView(footerView);
				String userd = LoginState.getUserId(this);
				if (userd != null && !"".equals(userd)) {
					usreId = userd;
					type="0";
					// Restarting at page 1 makes getNotUsedSuccess take its replace path instead
					// of appending.
					curPage=1;
					showLoadingDialog();
					requestNetData(new MyVoucherHelper(
							NetHeaderHelper.getInstance(), this));
				}
				break;
		//已使用代金劵按钮事件		
		case R.id.havavoucger_layout:
			havaFooterView=false;
				nodata_text.setVisibility(View.GONE);
				
				listview_layout.setVisibility(View.VISIBLE);			
				get_layout.setVisibility(View.GONE);
				convert_layout.setVisibility(View.GONE);
				clearAll();
				havavoucger.setTextColor(getResources().getColor(R.color.green_new));
				havavoucger_layout.setBackgroundResource(R.drawable.city_select);
				listview_voucher.setAdapter(new MyVoucherAdapter(this,new ArrayList<MyVoucherBean.ResponseData.Items>()));
				listview_voucher.removeFooterView(footerView);
				String uerid = LoginState.getUserId(this);
				if (uerid != null && !"".equals(uerid)) {
					usreId = uerid;
					type="1";
					curPage=1;
					showLoadingDialog();
					requestNetData(new MyVoucherHelper(
							NetHeaderHelper.getInstance(), this));
				}

				break;
		//已过期代金券按钮事件			
		case R.id.oldvoucher_layout:
		    havaFooterView=false;
				nodata_text.setVisibility(View.GONE);
				listview_layout.setVisibility(View.VISIBLE);			
				get_layout.setVisibility(View.GONE);
				convert_layout.setVisibility(View.GONE);
				clearAll();
				oldvoucher.setTextColor(getResources().getColor(R.color.green_new));
				oldvoucher_layout.setBackgroundResource(R.drawable.city_select);
				listview_voucher.setAdapter(new MyVoucherAdapter(this,new ArrayList<MyVoucherBean.ResponseData.Items>()));
				listview_voucher.removeFooterView(footerView);
				String usrid = LoginState.getUserId(this);
				if (usrid != null && !"".equals(usrid)) {
					usreId = usrid;
					type="2";
					curPage=1;
					showLoadingDialog();
					requestNetData(new MyVoucherHelper(
							NetHeaderHelper.getInstance(), this));
				}

				break;
				//代金券说明事件
		case R.id.info_layout:
			Intent intent=new Intent(this,VoucherRuleActivity.class);
			startActivity(intent);
			break;
		//领取代金券按钮事件	
		case R.id.getvoucher_layout:
		    // Only switches the visible panel; no request is sent until the claim button is
		    // pressed.
		    havaFooterView=false;
			nodata_text.setVisibility(View.GONE);
			listview_layout.setVisibility(View.GONE);	
			//领取代金券的布局显示
			get_layout.setVisibility(View.VISIBLE);
			convert_layout.setVisibility(View.GONE);
			//使其他按钮未被选中时的样式
			clearAll();
			getvoucher.setTextColor(getResources().getColor(R.color.green_new));
			getvoucher_layout.setBackgroundResource(R.drawable.city_select);
			break;
		//K币兑换代金券事件	
		case R.id.conversion_layout:
		    havaFooterView=false;
				convert_layout.setVisibility(View.VISIBLE);
				listview_layout.setVisibility(View.GONE);
				get_layout.setVisibility(View.GONE);
				clearAll();
				conversion_tw.setTextColor(getResources().getColor(R.color.green_new));
				conversion_layout.setBackgroundResource(R.drawable.city_select);
			break;
		//点击领取按钮事件
		case R.id.get_btn:
			String use = LoginState.getUserId(this);
			String str_input = input_voucher.getText().toString();
			// Without a signed-in user the tap does nothing. With an empty code, an error dialog
			// is shown and no request is sent.
			if (use != null && !"".equals(use)) {
				if (str_input != null && !"".equals(str_input)) {
					usreId = use;
					// Stored in a field, next to usreId, before MyVoucherGetHelper is created with
					// this activity.
					code = str_input;
					showLoadingDialog();
					requestNetData(new MyVoucherGetHelper(
							NetHeaderHelper.getInstance(), this));
				} else {
					Utils.showDialog(this, "代金券编码不能为空");

				}

			}
			break;
		//点击兑换按钮事件	
		case R.id.convert_btn:
			// The voucher type and count are the labels of the checked radio buttons in the two
			// groups, and they are passed as text to ConvertNethelper.
			final String couponsType=((RadioButton)findViewById(radiogroup1.getCheckedRadioButtonId())).getText().toString();
			final String count=((RadioButton)findViewById(radiogroup2.getCheckedRadioButtonId())).getText().toString(); 
			if(!"".equals(couponsType)&&couponsType!=null){
				if(!"".equals(count)&&count!=null){
					int mTheme = 4;
					 final AlertDialog dialog = new AlertDialog.Builder(this,mTheme).create();
					 LayoutInflater inflater = LayoutInflater.from(this);
			 		 View view = inflater.inflate(R.layout.dialog_twobutton, null);
			 		TextView msg=(TextView) view.findViewById(R.id.msg);
					 msg.setText("K币兑换代金券一旦操作成功无法撤销，请确认是否操作！");
					 
					 Button cancel = (Button) view.findViewById(R.id.cancel);
			 		 cancel.setText(R.string.Cancel);
			 		 
			 		 Button ok = (Button) view.findViewById(R.id.ok);
			 		 ok.setText(R.string.dialog_confirm);
			 		 
			 		dialog.setView(view);
			 		// The dialog cannot be dismissed by back or an outside tap, so the exchange is
			 		// only sent from the confirm button.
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
			 			public void onClick(View arg0) {
			 				// Dismissing first and then showing the loading dialog keeps the two
			 				// dialogs from stacking; the result arrives in onResponse.
			 				dialog.dismiss();
			 				showLoadingDialog();
							ConvertNethelper netHelper = new ConvertNethelper(
									NetHeaderHelper.getInstance(),
									MyVoucherActivity.this);
							netHelper.setCount(count);
							netHelper.setCouponsType(couponsType);
							requestNetData(netHelper);
			 			}
			 		});

				}else{
					showSimpleAlertDialog("请选择张数");
				}
			}else{
				showSimpleAlertDialog("请选择类型");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置未被选中按钮的文字颜色和背景
	 */
	public void clearAll(){
		newvoucher.setTextColor(getResources().getColor(R.color.gray_word));
		havavoucger.setTextColor(getResources().getColor(R.color.gray_word));
		oldvoucher.setTextColor(getResources().getColor(R.color.gray_word));
		getvoucher.setTextColor(getResources().getColor(R.color.gray_word));
		conversion_tw.setTextColor(getResources().getColor(R.color.gray_word));
		newvoucher_layout.setBackgroundResource(R.drawable.commonbg);
	    havavoucger_layout.setBackgroundResource(R.drawable.commonbg);
	    oldvoucher_layout.setBackgroundResource(R.drawable.commonbg);
	    getvoucher_layout.setBackgroundResource(R.drawable.commonbg);
	    conversion_layout.setBackgroundResource(R.drawable.commonbg);
	}
	/**
	 * 获取代金券信息后的回调方法
	 */
	public void getNotUsedSuccess(MyVoucherBean bean) {
		if (bean != null 
				&& bean.getResponseData() != null
				&& bean.getResponseData().getItems() != null
				&& bean.getResponseData().getItems().length > 0) {
			// Copies the response array into a list so it can be appended to all or handed to the
			// adapter.
			ArrayList<MyVoucherBean.ResponseData.Items> list=new ArrayList<MyVoucherBean.ResponseData.Items>();
			for(int i=0;i<bean.getResponseData().getItems().length;i++){
			 list.add(bean.getResponseData().getItems()[i]);
			}
			if (curPage > 1) {
				// The footer goes once the page just loaded is the last one. For example, with 25
				// items the server would report 3 pages: page 2 keeps the footer because 3 <= 2 is
				// false, and page 3 removes it. A non-numeric total throws NumberFormatException.
				if (Integer.parseInt(bean.getResponseData().getTotalPage()) <= curPage) { 
					if(footerView!=null){
					//当总页数和当前请求的页数相同时，清除加载更多这个footerview
					listview_voucher.removeFooterView(footerView);
					havaFooterView=false;
					}
				}
				// Appending to the list the adapter already holds, then notifying it, keeps the
				// scroll position instead of resetting the list.
				all.addAll(list);
				adapter.notifyDataSetChanged();
			} else {
				// The footer appears only when the total count is over 10, the same number as
				// pageSize. With exactly 10 items there is no footer, so there is no paging. The
				// footer is added as not selectable.
				if (Integer.parseInt(bean.getResponseData().getTotalItems()) > 10) {
					//当总的数据量大于10条时才显示加载更多
					footerView=LayoutInflater.from(this).inflate(R.layout.hotelcollect_footer, null);
					listview_voucher.addFooterView(footerView, null, false);
					havaFooterView=true;
				}
				all = list;
				// A new adapter is built on the new list, so later pages append to the same list
				// object this adapter shows.
				adapter=new MyVoucherAdapter(this,all);
				listview_voucher.setAdapter(adapter);
			}
		} else {
			// The empty-data text appears only when the server reports a total of "0". An empty
			// later page with another total leaves the list and footer as they are.
			if (bean != null && bean.getResponseData() != null
					&& "0".equals(bean.getResponseData().getTotalItems())) {//总数量为0时
				//显示暂无代金券信息。
				nodata_text.setVisibility(View.VISIBLE);
			} 
		}
	}
    /**
     * 领取代金券成功后的回调方法
     * */
	public void getVoucherSuccess() {
		// Only a confirmation message is shown; the voucher lists are not reloaded here.
		Utils.showDialog(this, "领取代金券成功");
		
	}
	/**
	 * k币兑换代金券后的回调方法
	 * */
	@SuppressLint({ "NewApi", "InlinedApi" })
	public void onResponse(ConvertMessageBean bean) {
		// The server's message is shown whether or not the result is "0"; a null response shows
		// nothing.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				Utils.showDialog(this, bean.getMessage());
			} else {
				Utils.showDialog(this, bean.getMessage());
			}

		}
	}

}
