/*
 * Lets the user assign room coupons to each stay date of an order and returns the choice to the
 * caller. process reads the price list and start time from the intent. initlistres collapses the
 * price list into per-date entries that the list adapter shows, and a network request then fetches
 * usable coupons. addlist turns that response into a pickable list that leaves out coupons already
 * assigned and adds a no-coupon option. Tapping a date opens ToChoseCounpyActivity with both
 * lists, its result replaces them here, and the confirm button sends the per-date list back with
 * RESULT_OK.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.Counpylistadapter;
import com.lansanex.android.adapter.DialogCounpyListAdapter;
import com.lansanex.android.bean.CounpyCanUseBean;
import com.lansanex.android.bean.DealOrderBean;
import com.lansanex.android.bean.Updateinitcounpybean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.nethelper.CounpyAllNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoseCouponActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private LinearLayout leftBtn;
	private RelativeLayout rightBtn;
	private Button autobtn;
	private Button rulebtn;
	private ListView counpylist;
	private Counpylistadapter adapter;
	/**
	 * Pickable coupons built by addlist; after it runs, this is the same list object as
	 * floorlistall and initupdatelistall.
	 */
	private List<CounpyCanUseBean.couponsList> updatelistall;
	private List<CounpyCanUseBean.couponsList> floorlistall;
	private List<CounpyCanUseBean.couponsList> initupdatelistall;
	/**
	 * Per-date entries holding the assigned coupon id, amount text and date; shown by the adapter
	 * and returned to the caller.
	 */
	private List<Updateinitcounpybean> updateinitcounpy;
	private List<Updateinitcounpybean> initupdateinitcounpy;
	private List<Updateinitcounpybean> updateinitcounpyto;
	private List<DealOrderBean.PriceList> listprice;
	/**
	 * Raw coupons from every response; created once in initPageView, so repeated responses keep
	 * appending to it.
	 */
	private List<CounpyCanUseBean.couponsList>  listall;
	private List<Updateinitcounpybean> updateinitcounpylist;
	private List<Updateinitcounpybean> clist;
	private List<CounpyCanUseBean.couponsList> updatelistallto;
	private DialogCounpyListAdapter adapterdia;
	private ListView dialoglist;
	private String starttime;
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent() != null){
			listprice = (List<DealOrderBean.PriceList>)getIntent().getSerializableExtra("listprice");
			starttime = getIntent().getExtras().getString("starttime");
		}
		// Nothing is shown or requested when the price list is missing or empty.
		if(listprice != null && listprice.size() > 0){
			initlistres();
			if(adapter == null){
				adapter = new Counpylistadapter(this, updateinitcounpy);
				counpylist.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
				counpylist.setAdapter(adapter);
			}
			// updateinitcounpy must be built before this request, because addlist reads it when
			// the response arrives.
			onRequestCounpy();
		}
	}

	@Override
	protected void initPageView() {
		listall = new ArrayList<CounpyCanUseBean.couponsList>();
		counpylist = (ListView)findViewById(R.id.counpylist);
		leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
		rightBtn = (RelativeLayout)findViewById(R.id.rightBtn);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("房间代金券明细");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvok);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		autobtn = (Button)findViewById(R.id.autobtn);
		rulebtn = (Button)findViewById(R.id.rulebtn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		autobtn.setOnClickListener(this);
		rulebtn.setOnClickListener(this);
		counpylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChoseCouponActivity.this,ToChoseCounpyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("updatelistall", (Serializable)updatelistall);
				bundle.putSerializable("updateinitcounpy",(Serializable)updateinitcounpy);
				intent.putExtras(bundle);
				try {
					// The tapped entry's coupon id, amount text and date go along as separate
					// extras; a failure here is only logged and the child still starts.
					intent.putExtra("idr",updateinitcounpy.get(position).getCounpyid());
					intent.putExtra("namer",updateinitcounpy.get(position).getName());
					intent.putExtra("roomdate",updateinitcounpy.get(position).getDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Request code 6666 is matched in onActivityResult.
				startActivityForResult(intent,6666);
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.chosecounpy);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.chosecounpy;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.leftBtn:
				// Leaving this way sets no result, so the caller gets RESULT_CANCELED.
				finish();
				break;
			case R.id.rightBtn:
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("updateinitcounpy",(Serializable)updateinitcounpy);
				it.putExtras(bundle);
				setResult(RESULT_OK, it);
				finish();
				break;
			case R.id.autobtn:
				Intent intentauto = new Intent();
				// Result code 7777 carries no data; the caller tells it apart from RESULT_OK by
				// the code alone.
				setResult(7777, intentauto);
				finish();
				break;
			case R.id.rulebtn:
				Intent intent = new Intent(this,RuleCounpyActivity.class);
				startActivity(intent);
				break;
		}
	}
	public void onRequestCounpy(){
		showLoadingDialog();
		CounpyAllNetHelper CounpyNetHelper = new CounpyAllNetHelper(NetHeaderHelper.getInstance(), this);
		// The start time from the intent is sent with the coupon request.
		CounpyNetHelper.setStarttime(starttime);
		requestNetData(CounpyNetHelper);
	}
	/**
	 * Expects getResponseData() and its coupon array to be present; a null bean is ignored.
	 */
	public void onResponse(CounpyCanUseBean bean){
		if(bean != null){
			addlist(bean.getResponseData().getCouponsList());
		}
	}

	private void addlist(CounpyCanUseBean.couponsList[] coupons){
		updatelistall = new ArrayList<CounpyCanUseBean.couponsList>();
		initupdatelistall = new ArrayList<CounpyCanUseBean.couponsList>();
		floorlistall = new ArrayList<CounpyCanUseBean.couponsList>();
		int i=0;
		for(i=0;i<coupons.length;i++){
			listall.add(coupons[i]);		//把网络返回的数据集合存入本地
		}
		for(i = 0;i < listall.size();i++){
			CounpyCanUseBean.couponsList newcoupons = new CounpyCanUseBean.couponsList();
			newcoupons.setId(listall.get(i).getId());
			String amount = listall.get(i).getAmount();
			// Dividing by 1 and casting truncates toward zero, so "50.8" becomes 50 and is stored
			// as "50"; a non-numeric amount throws NumberFormatException.
			int intamount = (int)(Double.parseDouble(amount)/1);
			newcoupons.setAmount(intamount+"");
			newcoupons.setEndDate(listall.get(i).getEndDate());
			floorlistall.add(newcoupons);								//将返回的房间代金券列表转成整数的单位
		}
		//从可用代金券中去掉已经选取的代金券
		for(i = 0;i < updateinitcounpy.size();i++){
			String id= null;
			try {
				// Assigned coupon ids are held encrypted, so they are decrypted before being
				// compared with plain ids; if decryption fails, id stays null and no coupon is
				// removed for that entry.
				id = DesEncrypt.decrypt(updateinitcounpy.get(i).getCounpyid());
			}catch (IOException e){
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			for(int j = 0;j < floorlistall.size();j++){
				String idth = floorlistall.get(j).getId();
				if(idth.equals(id)){
					floorlistall.remove(j);
				}
			}
		}
		// From here updatelistall and floorlistall, and later initupdatelistall, are one list
		// object, so the no-coupon entry added below appears in all of them.
		updatelistall = floorlistall;
		CounpyCanUseBean.couponsList cList = new CounpyCanUseBean.couponsList();
		// The sentinel has id "0", a dummy end date and display text in the amount field instead
		// of a number.
		cList.setEndDate("1900-01-01T0101");
		cList.setId("0");
		cList.setAmount("不使用代金券");
		updatelistall.add(cList);		//列表末尾加上不使用代金券的选项
		initupdatelistall = updatelistall;
	}
	/**
	 * Removes from listall the coupons whose id equals a coupon id in the price list.
	 */
	private void canchosecounoy(){
		for(int i = 0;i < listprice.size();i++){
			String id = listprice.get(i).getCouponId();
			for(int j = 0;j < listall.size();j++){
				String id2 = listall.get(j).getId();
				if(id.equals(id2)){
					listall.remove(j);
				}
			}
		}
	}
	private List<Updateinitcounpybean> initlistres(){
		updateinitcounpy = new ArrayList<Updateinitcounpybean>();
		initupdateinitcounpy = new ArrayList<Updateinitcounpybean>();
		String date = "";
		for(int j=0;j<listprice.size();j++){											//将listprice中相同日期的房间代金券去掉，
			if(j==0){																	//使一天只可以使用一张房间代金券
				Updateinitcounpybean couponbean = new Updateinitcounpybean();
				date = listprice.get(j).getDate();
				couponbean.setCounpyid(listprice.get(j).getCouponId());
				couponbean.setName(listprice.get(j).getAmount());
				couponbean.setDate(date);
				updateinitcounpy.add(couponbean);
			}else{
				// Each date is compared only with the previous entry's date, so dates A, A, B, A
				// yield three entries A, B, A; a repeated date collapses only when it is
				// consecutive.
				if(!date.equals(listprice.get(j).getDate())){
					Updateinitcounpybean couponbean = new Updateinitcounpybean();
					date = listprice.get(j).getDate();
					couponbean.setCounpyid(listprice.get(j).getCouponId());
					couponbean.setName(listprice.get(j).getAmount());
					couponbean.setDate(date);
					updateinitcounpy.add(couponbean);
				}
			}
		}
		// initupdateinitcounpy refers to the same list, not a copy.
		initupdateinitcounpy = updateinitcounpy;
		return updateinitcounpy;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 6666 && resultCode == 101){			//若从子类界面返回优惠券的列表就刷新本界面的房间代金券
			updateinitcounpy = new ArrayList<Updateinitcounpybean>();
			updatelistall = new ArrayList<CounpyCanUseBean.couponsList>();
			// Both lists are taken whole from the child's extras updatelistall_to and
			// updateinitcounpy_to, and a new adapter shows the replaced per-date list; any other
			// request or result code leaves the screen unchanged.
			updatelistall = (List<CounpyCanUseBean.couponsList>)data.getSerializableExtra("updatelistall_to");
			updateinitcounpy = (List<Updateinitcounpybean>)data.getSerializableExtra("updateinitcounpy_to");
			adapter = new Counpylistadapter(ChoseCouponActivity.this, updateinitcounpy);
			counpylist.setAdapter(adapter);
		}
	}
}
