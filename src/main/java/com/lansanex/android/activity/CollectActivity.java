/*
 * Lists the signed-in user's favourite hotels, with paging, an edit mode and deletion of single
 * items. process checks for a user id and, if one exists, requests the first page through
 * CollectHelper. Replies arrive in collectHotelSuccess, which builds the adapter on page 1 and
 * appends rows on later pages. The scroll listener drives paging: when the list comes to rest on
 * its last row and a footer is present, curPage is raised and the next page is requested. Deletion
 * is split into two steps. deleteCollectItem stores the position and hotel id, and
 * collectDeleteSuccess later removes that same position.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.CollectAdapter;
import com.lansanex.android.bean.HotelCollItems;
import com.lansanex.android.bean.HotelCollectBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CollectDeleteHelper;
import com.lansanex.android.nethelper.CollectHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

//会员-收藏页面
public class CollectActivity extends GreenTreeBaseActivity{
	private LinearLayout back_layout;
	
	private ListView listview_collect;
	private View footerView;
	private CollectAdapter adapter;
	private ArrayList<HotelCollItems> all;
	
	public String userId = "";
	public int pageSize = 10;
	public int curPage = 1;
	
	public String hotelId = "";
	
	private TextView nodata_text;
	private int curposition;
	private RelativeLayout complete_layout;
	private ImageView editimage;
	/**
	 * A value of true means the list is not in edit mode and the edit icon is shown; each tap on
	 * complete_layout flips it.
	 */
	private boolean editstate = true;
	/**
	 * Gates loading more pages. It is set only when the first page reports more than 10 items in
	 * total, and cleared when the last page arrives.
	 */
	private boolean havaFooterView = false;
	private RelativeLayout collectnodata;//没数数据页面
	private TextView nodatabtn;

	@Override
	protected void process(Bundle savedInstanceState) {
		String usrid = LoginState.getUserId(this);
		// Without a stored user id no request is sent, and the empty-state views are shown at
		// once.
		if(usrid != null && !"".equals(usrid)){
			userId = usrid;
			showLoadingDialog();
			requestNetData(new CollectHelper(NetHeaderHelper.getInstance(),this));
		}else{
			nodata_text.setVisibility(View.VISIBLE);
			collectnodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout)super.findViewById(R.id.back_layout);
		listview_collect = (ListView)super.findViewById(R.id.listview_collect);
		nodata_text = (TextView)super.findViewById(R.id.nodata_text);
		complete_layout = (RelativeLayout)super.findViewById(R.id.complete_layout);
		editimage = (ImageView)super.findViewById(R.id.editimage);

		collectnodata = (RelativeLayout)findViewById(R.id.collectnodatarel);
		nodatabtn = (TextView)findViewById(R.id.nodata_imgbtn);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				CollectActivity.this.finish();
			}
			
		});
		
		complete_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The toggle is ignored until at least one item has loaded, which also guarantees
				// adapter is not null here.
				if(all!=null&&all.size()>0){
					if(editstate){
						editstate = false;
						editimage.setBackgroundResource(R.drawable.tvok);
						adapter.setEditState(true);
						adapter.notifyDataSetChanged();
					}else{
						editstate = true;
						editimage.setBackgroundResource(R.drawable.tvedit);
						adapter.setEditState(false);
						adapter.notifyDataSetChanged();
					}
				}
			}
			
		});
		
		listview_collect.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(CollectActivity.this,HotelDetailsActivity.class);
				// The footer was added as not selectable, so only real rows reach this listener
				// and arg2 is a valid index into all.
				intent.putExtra("hotelId",all.get(arg2).getId());
				intent.putExtra("price",all.get(arg2).getPrice());
				startActivity(intent);
			}
			
		});
		
		listview_collect.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时 
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //加载更多功能的代码
                    	if(havaFooterView == true){
                    		// This line runs only when the list is idle with its last row visible,
                    		// the footer included. For example, with 10 items plus the footer,
                    		// getCount is 11, so a last visible position of 10 requests page 2.
                    		curPage += 1;
                    		showLoadingDialog();
                    		requestNetData(new CollectHelper(NetHeaderHelper.getInstance(),CollectActivity.this));
                    	}
                    }
                }
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
			
		});

		nodatabtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CollectActivity.this, IndexActivity.class);
				intent.putExtra("index", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.collect;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.collect);
	}
	
	public void collectHotelSuccess(HotelCollectBean bean){
		if(bean!=null){
			if("0".equals(bean.getResult())){
				if(bean.getResponseData()!=null&&bean.getResponseData().getItems()!=null&&
						bean.getResponseData().getItems().length>0){
					ArrayList<HotelCollItems> array = new ArrayList<HotelCollItems>();
					for(int i = 0; i < bean.getResponseData().getItems().length; i++){
						array.add(bean.getResponseData().getItems()[i]);
					}
					if(curPage>1){
						// The page count arrives as a string and is parsed; reaching it removes
						// the footer so no further loads start. For example, with a total of 3
						// pages, the footer goes away once curPage is 3.
						if(Integer.parseInt(bean.getResponseData().getTotalPage()) == curPage){//最后一页
							if(footerView != null){
								listview_collect.removeFooterView(footerView);
								havaFooterView = false;
							}	
						}
						all.addAll(array);
						adapter.notifyDataSetChanged();
					}else{
						// The threshold of 10 matches pageSize. For example, 25 total items add a
						// footer, so pages 2 and 3 can be loaded.
						if(Integer.parseInt(bean.getResponseData().getTotalItems()) > 10){
							footerView = LayoutInflater.from(this).inflate(R.layout.hotelcollect_footer, null);
							listview_collect.addFooterView(footerView, null, false);
							havaFooterView = true;
						}
						// Page 1 replaces the whole list and builds a fresh adapter, so the
						// adapter starts without edit mode set.
						all = array;
						adapter = new CollectAdapter(this,all);
						listview_collect.setAdapter(adapter);
					}
				}else{
					// An empty reply shows the empty state only on the first page; an empty later
					// page leaves the rows already shown.
					if(curPage == 1){
						nodata_text.setVisibility(View.VISIBLE);
						collectnodata.setVisibility(View.VISIBLE);
					}
				}
			}else{
				Utils.showDialog(this,bean.getMessage());
			}
		}
	}
	
	public void deleteCollectItem(int postion){
		curposition = postion;
		String userid = LoginState.getUserId(this);
		if(userid != null && !"".equals(userid)){
			userId = userid;
			// The stored position and hotel id must stay in step with all until
			// collectDeleteSuccess runs.
			hotelId = all.get(curposition).getId();
			showLoadingDialog();
			requestNetData(new CollectDeleteHelper(NetHeaderHelper.getInstance(),this));
		}
	}
	
	public void collectDeleteSuccess(){
		// Removes by the saved position, so all must not have been changed by paging or another
		// delete since deleteCollectItem ran.
		all.remove(curposition);
		adapter.notifyDataSetChanged();
	}
}
