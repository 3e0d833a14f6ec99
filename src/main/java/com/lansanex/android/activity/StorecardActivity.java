/*
 * Shows the user's stored-value card transactions, with two tabs (xiaofei and chongzhi) that list
 * entries for two different card numbers, a paged list that loads more on scroll, and a long-press
 * popup that deletes an entry. process first sends a QueryStoreCardHelper request.
 * getIsOpenStoreSuccess then decrypts the card list, fills cardOne/cardTwo and their balances, and
 * starts the first detail request through onRequest. onResponse appends each page to allList,
 * which is shared with the adapter. isRefresh, pageindex and totalPage together decide when the
 * scroll listener may ask for the next page. Switching tabs clears allList, resets paging and
 * requests page 1 for the other card.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.StoreCardDetailAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.StoreCardDeatailBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.DeleteStordCardDetailHelper;
import com.lansanex.android.nethelper.GetStoreCardDetailNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.QueryStoreCardHelper;

import java.util.ArrayList;


public class StorecardActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	/**
	 * Read from the launching intent in process; when true, going back or leaving for recharge
	 * reopens IndexActivity instead of just closing.
	 */
	private boolean adflag;
	private LinearLayout leftBtn;

	private GetStoreCardDetailNetHelper netHelper;
	/**
	 * Holds the entries from every page loaded so far for the current card; the adapter is given
	 * this same list, and deleteDetail and deleteDetailSuccess index into it by list position.
	 */
	private ArrayList<StoreCardDeatailBean.Items> allList;
	private LinearLayout storedetail, green_layout;
	private TextView storebutton, chongzhi_btn, xiaofei_btn, storerecharebtn,storebalance;
	private RelativeLayout storecardnodatarel;
	private ImageView xiaofei_line, chongzhi_line;
	private View line;

	private ListView storedetail_list;
	private StoreCardDetailAdapter adapter;

	private PopupWindow popupWindow;

	private TextView store_card_txt;

	/**
	 * One-based page number sent with each detail request; set back to 1 whenever the tab changes.
	 */
	private int pageindex = 1;
	/**
	 * Gate for the scroll listener: cleared as each request starts and set again only when a
	 * response brings items, so a page is never requested while another is still loading.
	 */
	private boolean isRefresh = false;
	private int totalPage;

	/**
	 * Defaults before the card query answers; cardNo stays "-1" until getIsOpenStoreSuccess copies
	 * cardOne into it.
	 */
	private String cardOne = "0", cardTwo = "0", cardNo = "-1",cardOneMoney = "0",cardTwoMoney = "0";

	@Override
	protected void loadLayout() {
		setContentView(R.layout.storecard);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			adflag = getIntent().getBooleanExtra("adflag", false);
		}
		// Created before the first request so onResponse and the tab handlers can always add to or
		// clear it.
		allList = new ArrayList<StoreCardDeatailBean.Items>();
        showLoadingDialog();
		requestNetData(new QueryStoreCardHelper(
				com.lansanex.android.nethelper.NetHeaderHelper.getInstance(), this));
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
		((TextView) findViewById(R.id.title)).setText("储值卡明细");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		storedetail_list = (ListView)findViewById(R.id.storecarddetail_list);
		storebutton = (TextView)findViewById(R.id.storebutton);
		 
		 storebutton.setText("重置密码");
		 storebutton.setVisibility(View.VISIBLE);
		 
		storedetail = (LinearLayout)findViewById(R.id.storedetail);
		green_layout = (LinearLayout)findViewById(R.id.green_layout);
		xiaofei_btn = (TextView)findViewById(R.id.xiaofei_btn);
		chongzhi_btn = (TextView)findViewById(R.id.chongzhi_btn);
		xiaofei_line = (ImageView) findViewById(R.id.xiaofei_line);
		chongzhi_line = (ImageView)findViewById(R.id.chongzhi_line);
		line = findViewById(R.id.storeline);
		storecardnodatarel = (RelativeLayout)findViewById(R.id.storecardnodatarel);
		storerecharebtn = (TextView)findViewById(R.id.storerecharebtn);
		storebalance = (TextView)findViewById(R.id.storebalance);
		store_card_txt = (TextView)findViewById(R.id.store_card_txt);
		
		 storedetail_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// Remembered so deleteDetailSuccess knows which row to remove once the server
					// confirms the delete.
					intcurpos = position;
					toalertpopwindow(position);

					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		storebutton.setOnClickListener(this);
		storerecharebtn.setOnClickListener(this);
		storedetail.setOnClickListener(this);
		xiaofei_btn.setOnClickListener(this);
		chongzhi_btn.setOnClickListener(this);

		storedetail_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page only when the last request returned items and pages remain,
				// e.g. totalPage 3 with pageindex 1 allows a jump to page 2 once the last row is
				// visible.
				if (isRefresh && pageindex < totalPage) {
					if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						pageindex++;
						// Cleared here as well as in onRequest so that further scroll events
						// before the request goes out cannot add to pageindex again.
						isRefresh = false;
						onRequest();
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.storecard;
	}

	public void getIsOpenStoreSuccess(IsOpenStoreCardDeatailBean bean)
			throws Exception {
		// With two cards, the one whose decrypted type is "0" becomes cardOne (first tab) and the
		// other becomes cardTwo, whatever their order in the array; e.g. [type "1", type "0"]
		// takes the else branch and puts index 1 into cardOne.
		if(bean.getResponseData().getStoredCardList().length == 2){
			if("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))){
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
				cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
				cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
			}else{
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
				cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}
			// parseFloat throws on a non-numeric balance, which this method's throws clause passes
			// up; the green layout appears only when the second card holds a positive amount.
			if(Float.parseFloat(cardTwoMoney) > 0 ){
				green_layout.setVisibility(View.VISIBLE);
			}
		}else{
			// With one card, index 0 is always cardOne; a card whose type is not "0" also hides
			// the recharge button.
			if("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))){
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}else{
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
				storerecharebtn.setVisibility(View.GONE);
			}
		}
		// An empty or null balance is shown as "0" rather than blank.
		if(cardOneMoney!= null && !"".equals(cardOneMoney)){
			storebalance.setText(cardOneMoney);
		}else{
			storebalance.setText("0");
		}
		// The first tab's card is loaded first, matching the tab handlers, which pick cardOne for
		// xiaofei_btn.
		cardNo = cardOne;
		onRequest();
	}

	@SuppressLint("ResourceAsColor")
	public void getIsOpenStoreFaile(IsOpenStoreCardDeatailBean bean) {

		( (TextView) findViewById(R.id.title)).setText("我的储值卡");
		// Reuses the title and the link-styled text to show the server message when the card query
		// does not succeed.
		store_card_txt.setVisibility(View.VISIBLE);
		store_card_txt.setTextColor(R.color.green_title);
		store_card_txt.setText(Html.fromHtml("<font><a href='123' style='text-decoration: none ;'>"+bean.getMessage().toString()+"</a></fount>"));
	}

	@SuppressLint("NewApi")
	public void showDialog(Activity context, String content) {

		// Theme id handed straight to the AlertDialog.Builder constructor.
		int mTheme = 4;

		AlertDialog.Builder dialogbulider = new AlertDialog.Builder(context,
				mTheme);
		final AlertDialog dialog = dialogbulider.create();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_onebutton, null);
		TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
		msgtxt.setText(content);
		Button ok = (Button) view.findViewById(R.id.dialog_ok);
		dialog.setView(view);
		// Not cancelable, so the OK button is the only way to close it.
		dialog.setCancelable(false);
		dialog.show();

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	public void onRequest() {
		// Blocks the scroll listener until onResponse sees a non-empty page.
		isRefresh = false;
        showLoadingDialog();
		// A new helper per request, carrying the current pageindex and cardNo, so a tab switch or
		// page change is picked up by the next call.
		netHelper = new GetStoreCardDetailNetHelper(
				com.lansanex.android.nethelper.NetHeaderHelper.getInstance(), this);
		netHelper.setPageindex(pageindex);
		netHelper.setCardNo(cardNo);
		requestNetData(netHelper);
	}

	
	/**
	 * Non-success results, missing data and empty pages change nothing, which also leaves
	 * isRefresh false and stops further paging.
	 */
	public void onResponse(StoreCardDeatailBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				if (bean != null && bean.getResponseData() != null && bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0) {
					// An empty totalPage string skips the page entirely; otherwise parseInt sets
					// the bound used by the scroll listener.
					if (!"".equals(bean.getResponseData().getTotalPage())) {
						totalPage = Integer.parseInt(bean.getResponseData().getTotalPage());
						if (totalPage == 0) {
							storecardnodatarel.setVisibility(View.VISIBLE);
						}
						isRefresh = true;
						StoreCardDeatailBean.Items[] items = bean.getResponseData().getItems();
						for (int i = 0; i < items.length; i++) {
							allList.add(items[i]);
						}
						// The adapter is built once; later pages and tab switches reuse it and
						// only refresh it.
						if (adapter == null) {
							adapter = new StoreCardDetailAdapter(StorecardActivity.this);
							adapter.setAllList(allList);
							storedetail_list.setAdapter(adapter);
						} else {
							adapter.setAllList(allList);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// Ends any running IndexActivity through its static reference before starting a fresh
			// one, so only the new one remains.
			if(adflag){
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				Intent intent =new Intent(StorecardActivity.this, IndexActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.storebutton:
					Intent intent =new Intent(StorecardActivity.this, ResetStorePasswordActivity.class);
					startActivity(intent);
			
			break;
		// The consumption tab shows the recharge button and loads cardOne; the recharge tab hides
		// it and loads cardTwo.
		case R.id.xiaofei_btn:
			storerecharebtn.setVisibility(View.VISIBLE);
			xiaofei_btn.setTextColor(getResources().getColor(R.color.green_new));
			xiaofei_line.setVisibility(View.VISIBLE);
			chongzhi_btn.setTextColor(getResources().getColor(R.color.common_enable_gray));
			chongzhi_line.setVisibility(View.GONE);
			// Clearing and refreshing before the request keeps the old card's rows from showing
			// under the new tab while it loads.
			allList.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			pageindex =1;
			cardNo = cardOne;
			if(cardOneMoney!= null && !"".equals(cardOneMoney)){
				storebalance.setText(cardOneMoney);
			}else{
				storebalance.setText("0");
			}
			onRequest();
			break;
		case R.id.chongzhi_btn:
			storerecharebtn.setVisibility(View.GONE);
			xiaofei_btn.setTextColor(getResources().getColor(R.color.common_enable_gray));
			xiaofei_line.setVisibility(View.GONE);
			chongzhi_btn.setTextColor(getResources().getColor(R.color.green_new));
			chongzhi_line.setVisibility(View.VISIBLE);
			allList.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			pageindex =1;
			cardNo = cardTwo;
			if(cardTwoMoney!= null && !"".equals(cardTwoMoney) ){
				storebalance.setText(cardTwoMoney);
			}else{
				storebalance.setText("0");
			}
			onRequest();
			break;
		case R.id.storedetail:
			Intent intent1 = new Intent(StorecardActivity.this,QueryStoredCardUseActivity.class);
			startActivity(intent1);
			break;
		// Passes adflag on so the recharge screen can apply the same back behaviour, then closes
		// this screen.
		case R.id.storerecharebtn:
			Intent i1 = new Intent(StorecardActivity.this,StoreCardRechargeActivity.class);
			i1.putExtra("adflag", adflag);
			startActivity(i1);
			finish();
			break;

		default:
			break;
		}
	}
	

	
	/**
	 * Index of the row last long-pressed.
	 */
	private int intcurpos;
	
	protected void toalertpopwindow(int position) {
		// The popup is sized to the whole display and centered on the decor view, so it covers the
		// screen.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.deletemessagepopwindow, null, false);

		TextView delete = (TextView) popupWindow_view
				.findViewById(R.id.deletemsg);
		
		RelativeLayout deletelay = (RelativeLayout)popupWindow_view.findViewById(R.id.deletelay);
		
		popupWindow = new PopupWindow(popupWindow_view, width, height, true);
		popupWindow.setAnimationStyle(R.style.testStyle);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setFocusable(false);
		// A background drawable is set on the popup together with setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		popupWindow.showAtLocation(this.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sends the delete for the long-pressed position and closes the popup at once; the
				// row itself is removed only in deleteDetailSuccess.
				deleteDetail(position);
				popupWindow.dismiss();
			}
		});
		
		// Tapping the surrounding layout closes the popup without deleting.
		deletelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		
	}
	
	
	
	
	private void deleteDetail(int position) {
		
		// Both identifiers come from the list entry at the pressed position, so the row still has
		// to be at that index when the popup's delete is tapped.
		String OperateNo = allList.get(position).getOperateNo();
		String cardNO = allList.get(position).getCardNo();
		
		DeleteStordCardDetailHelper delmsgnethelper = new DeleteStordCardDetailHelper(
				com.lansanex.android.nethelper.NetHeaderHelper.getInstance(), this);
		delmsgnethelper.setCardNo(cardNO);
		delmsgnethelper.setOperateNo(OperateNo);
		delmsgnethelper.setUserId(LoginState.getUserId(this));

		requestNetData(delmsgnethelper);
		
	}
	
	public void deleteDetailSuccess(CommonBean bean){
		// Removes by intcurpos, the position saved at long press, and then refreshes the adapter
		// before showing the server's message.
		allList.remove(intcurpos);
		adapter.notifyDataSetChanged();
		
		Toast.makeText(StorecardActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
	}
	
	

	
}
