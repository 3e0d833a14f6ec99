/*
 * Picks a coupon for one date, roomdate, and returns the updated coupon list and per-date
 * selections to the caller with result code 101. process reads the lists from the intent and shows
 * them with the last item moved to the top. process uses listview, so initPageView must have run
 * first. A single item click does all of the work. It removes the chosen coupon and the old entry
 * for roomdate, and puts back the previously chosen coupon (idr/namer). It records the new choice,
 * then returns a date-sorted selection list.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.DialogCounpyListAdapter;
import com.lansanex.android.bean.CounpyCanUseBean;
import com.lansanex.android.bean.Updateinitcounpybean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ToChoseCounpyActivity extends GreenTreeBaseActivity {
	private ListView listview;
	private LinearLayout leftBtn;
	private DialogCounpyListAdapter adapterdia;
	private List<CounpyCanUseBean.couponsList> myList;
	private List<CounpyCanUseBean.couponsList> list1;
	private List<CounpyCanUseBean.couponsList> comparelist;
	private List<Updateinitcounpybean> updateinitcounpy;
	private int lastVisibleItem;
	private String idr;
	private String idrr;
	private String namer;
	private String idrd;
	private String enddate;
	private String dateroom;
	private String roomdate;
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent()!=null) {
			// Replaces the empty list created in initPageView, and becomes null if the extra is
			// missing.
			list1 = (List<CounpyCanUseBean.couponsList>) getIntent().getSerializableExtra("updatelistall");
			//获取初始化完整信息
			updateinitcounpy = (List<Updateinitcounpybean>) getIntent().getSerializableExtra("updateinitcounpy");
			idr = getIntent().getStringExtra("idr");
			namer = getIntent().getStringExtra("namer");
			roomdate= getIntent().getStringExtra("roomdate");
		}
		// Moves the last entry to the front; for [A, B, C] the list shown is [C, A, B].
		if (list1!=null&&list1.size()>0) {
				//最后一项移到列表首位
				myList=new ArrayList<CounpyCanUseBean.couponsList>();
				myList.add(list1.get(list1.size()-1));
				for (int i = 0; i < list1.size()-1; i++) {
					myList.add(list1.get(i));
				}
					if (adapterdia==null) {
					adapterdia=new DialogCounpyListAdapter(ToChoseCounpyActivity.this,myList);
						listview.setAdapter(adapterdia);
					}else {
						adapterdia.notifyDataSetChanged();
						listview.setAdapter(adapterdia);
				}
			}

	}

	// 初始化控件
	@Override
	protected void initPageView() {
		list1= new ArrayList<CounpyCanUseBean.couponsList>();
		comparelist = new ArrayList<CounpyCanUseBean.couponsList>();
		listview = (ListView) findViewById(R.id.dialoglist);
		leftBtn=(LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView)findViewById(R.id.title)).setText("可选代金券列表");
	}
	

	// 初始化控件监听
	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				final String idsec=myList.get(position).getId();
				String namesec=myList.get(position).getAmount();
				// Takes the end date from the entry with the clicked id and drops that entry from
				// the available coupons.
				for (int i = 0; i <myList.size(); i++) {
					if (idsec.equals(myList.get(i).getId())) {
		             enddate = myList.get(i).getEndDate();
		             myList.remove(i);
					}
				}
				// roomdate is compared with and stored as the stored date values unchanged. So it
				// carries the same encoded form that the later decrypt pass reverses.
				for (int j = 0; j < updateinitcounpy.size(); j++) {
					dateroom = updateinitcounpy.get(j).getDate();
					if (roomdate.equals(dateroom)) {
					updateinitcounpy.remove(j);
					}
				}
				try {
					idrd = DesEncrypt.decrypt(idr);
				} catch (IOException e2) {
					e2.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// If decryption throws, idrd keeps its earlier value, null on the first click,
				// which also counts as not "0" here.
				if (!"0".equals(idrd)) {
					CounpyCanUseBean.couponsList cb = new CounpyCanUseBean.couponsList();
					cb.setEndDate(enddate);
					
					try {
						cb.setId(DesEncrypt.decrypt(idr));
						cb.setAmount(DesEncrypt.decrypt(namer));
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					myList.add(cb);
				}
				// Choosing the "0" (no coupon) entry removed it above, so it is added back unless
				// another "0" entry remains.
				if ("0".equals(idsec)) {
					boolean add=true;
					for (int i = 0; i <myList.size(); i++) {
						if ("0".equals(myList.get(i).getId())) {
							add=false;
						}
						
					}
					if (add) {
						CounpyCanUseBean.couponsList cb = new CounpyCanUseBean.couponsList();
						cb.setEndDate("1900-01-01T0101");
						cb.setId("0");
						cb.setAmount("不使用代金券");
						myList.add(cb);
					}
				}
				
				Updateinitcounpybean uicb = new Updateinitcounpybean();
				try {
					// Coupon id and amount are stored encrypted, matching the form the decrypt
					// pass below expects for every stored entry.
					uicb.setCounpyid(DesEncrypt.encrypt(idsec));
					uicb.setName(DesEncrypt.encrypt(namesec));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				uicb.setDate(roomdate);
				updateinitcounpy.add(uicb);
				// Keeps all real coupons and appends exactly one "0" entry at the end; for [A, 0,
				// B] the result is [A, B, 0].
				for (int i = 0; i <myList.size(); i++) {
					if (!"0".equals(myList.get(i).getId())) {
						comparelist.add(myList.get(i));
					}
				}
				CounpyCanUseBean.couponsList cb  = new CounpyCanUseBean.couponsList();
				cb.setEndDate("1900-01-01T0101");
				cb.setId("0");
				cb.setAmount("不使用代金券");
				comparelist.add(cb);
				
				ArrayList<Updateinitcounpybean> updateinitcounpylist = new ArrayList<Updateinitcounpybean>();
				// Entries whose fields fail to decrypt are printed and left out of the returned
				// list.
				for (int i = 0; i <updateinitcounpy.size(); i++) {
					Updateinitcounpybean infodin = new Updateinitcounpybean();
					try {
						infodin.setCounpyid(DesEncrypt.decrypt(updateinitcounpy.get(i).getCounpyid()));
						infodin.setDate(DesEncrypt.decrypt(updateinitcounpy.get(i).getDate()));
						infodin.setName(DesEncrypt.decrypt(updateinitcounpy.get(i).getName()));
						updateinitcounpylist.add(infodin);
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					
				}
				Collections.sort(updateinitcounpylist,new Comparator<Updateinitcounpybean>() {

					@Override
					public int compare(Updateinitcounpybean lhs,Updateinitcounpybean rhs) {
					// Sorts by the decrypted date text in plain string order, after which every
					// field is encrypted again for the result.
					return lhs.getDate().compareTo(rhs.getDate());
					}
				} );
				ArrayList<Updateinitcounpybean> updateinitcounpy2 = new ArrayList<Updateinitcounpybean>();
				for (int i = 0; i <updateinitcounpylist.size(); i++) {
					Updateinitcounpybean infodin = new Updateinitcounpybean();
					try {
						infodin.setCounpyid(DesEncrypt.encrypt(updateinitcounpylist.get(i).getCounpyid()));
						infodin.setDate(DesEncrypt.encrypt(updateinitcounpylist.get(i).getDate()));
						infodin.setName(DesEncrypt.encrypt(updateinitcounpylist.get(i).getName()));
						updateinitcounpy2.add(infodin);
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("updatelistall_to", (Serializable) comparelist);	
				bundle.putSerializable("updateinitcounpy_to", updateinitcounpy2);
				intent.putExtras(bundle);
				// The caller receives both lists under the "_to" keys with result code 101.
				setResult(101, intent);
				finish();
			}
		});

	}

	// 初始化布局
	@Override
	protected void loadLayout() {
		setContentView(R.layout.tochosecounpy);
	}

	// 初始化页面layout ID
	@Override
	protected int initPageLayoutID() {
		return R.layout.tochosecounpy;
	}


}
