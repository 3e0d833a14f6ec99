/*
 * Shows one of two message feeds, hot or system, chosen by the "hot" and "systerm" intent
 * booleans; hot wins if both are true. Each feed keeps its own list and adapter. onResume requests
 * the active feed each time the screen becomes visible, and success or successsys replaces the
 * list and refreshes its adapter. Tapping an unread row first sends a read mark, and addredsuccess
 * opens the detail page; tapping a read row opens it at once. A long press offers delete, which
 * sends a request, and deleteSuccess removes the row saved in intcurpos.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MessageAadapter;
import com.lansanex.android.adapter.MessageSysAadapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.MessageHotItemBean;
import com.lansanex.android.bean.MessageItemBean;
import com.lansanex.android.nethelper.AddredflagNethelper;
import com.lansanex.android.nethelper.DeleteSystemNethelper;
import com.lansanex.android.nethelper.MessageListHelper;
import com.lansanex.android.nethelper.MessageSysListHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class MessageListActivity extends GreenTreeBaseActivity  implements View.OnClickListener {

	private LinearLayout  leftBtn;

	private View footerView;
	private boolean          havaFooterView=false;
	private TextView  nodata_text;
	public int 				 pagesize=10;

	public int 				 currentPage=1;

	private ListView listView;
	private boolean hot;//是否热门消息
	private boolean systerm;//是否系统消息
	/**
	 * "1" for hot and "0" for system, set in process and sent with each delete request; it stays
	 * null if neither extra is true.
	 */
	private String type;
	/**
	 * Static, so the counts are shared by every instance; each is raised when an unread row is
	 * opened or an unread row is deleted.
	 */
	public static int seehotnum=0;//热门消息查看的数量
	public static int seesysnum=0;//系统消息查看的数量
	private MessageAadapter hotadapter;//热门消息的adapter
	private MessageSysAadapter sysadapter;//系统消息的adapter
	private ArrayList<MessageItemBean.ResponseData.Items> syslist;//系统消息list
	private ArrayList<MessageHotItemBean.ResponseData.Items> hotlist;//热门消息list

	/**
	 * Saved on click and read again in addredsuccess after the read-mark reply, so it must still
	 * point at the same row then.
	 */
	private int pos;//当前条数
	public String flag;//0表示系统消息  1表示热门资讯
	private int totalcount;//总条数
	private PopupWindow popupWindow;
	private RelativeLayout               deletelay;
	/**
	 * Read by deleteSuccess to remove the row; the popup itself uses the position it was given for
	 * the request and the unread check.
	 */
	private int intcurpos;//当前长按的条目

	@Override
	protected void loadLayout() {
		setContentView(R.layout.messagelist);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Both extras default to false; if neither is set, the title and type stay unset and no
		// request or click branch runs.
		hot=this.getIntent().getBooleanExtra("hot", false);
		systerm=this.getIntent().getBooleanExtra("systerm", false);
		if(hot){//热门消息
			((TextView)findViewById(R.id.title)).setText("热门消息");
			type="1";
		}else if(systerm){//系统消息
			((TextView)findViewById(R.id.title)).setText("系统消息");
			type="0";
		}
	}

	/**
	 * Shows the loading dialog and sends the request for the active feed; no helper is created
	 * when both flags are false.
	 */
	private void onRequest() {
		showLoadingDialog();
		if(hot){//热门消息
			MessageListHelper helper=new MessageListHelper(NetHeaderHelper.getInstance(), this);
			requestNetData(helper);
		}else if(systerm){//系统消息
			MessageSysListHelper syshelper=new MessageSysListHelper(NetHeaderHelper.getInstance(), this);
			requestNetData(syshelper);
		}

	}

	@Override
	protected void initPageView() {

		listView = (ListView) findViewById(R.id.listView);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
									long id) {
				pos=position;
				// In the hot feed, unread rows (isRead "0") go through addredflag first; read rows
				// open at once, except that one fixed address opens the game list instead of the
				// detail page.
				if(hot){//热门消息  未跳转到Html   跳转到Html
					if("0".equals(hotlist.get(position).getIsRead())){//未读加红点
						flag="1";
						addredflag(hotlist.get(position).getID());
					}else{
						String gamurl = "https://i.hotel.example/ActivityProject/20181109APP01_2018_11_09/index.html?sourcecode=APPxyxtzREMEN";
						String url = hotlist.get(pos).getActivityDescription();
						if (gamurl.equals(url)) {
							// 跳到游戏列表页面
							Intent intent = new Intent(MessageListActivity.this, GameListACtivity.class);
							startActivity(intent);
						} else {
						Intent intent = new Intent(MessageListActivity.this,MessageDetailActivity.class);
						intent.putExtra("url", hotlist.get(pos).getActivityDescription());
						intent.putExtra("title", hotlist.get(pos).getActivityTitle());
						startActivity(intent);
					}}

				}else if(systerm){//系统消息   未跳转到Html
					// flag is set to "0" on every system click, while the hot branch sets "1" only
					// for unread rows.
					flag="0";
					if("0".equals(syslist.get(position).getIsRead())){//未读加红点
						addredflag(syslist.get(position).getID());
					}else{
						Intent intent = new Intent(MessageListActivity.this,MessageDetailActivity.class);
						intent.putExtra("url", syslist.get(pos).getInformationDescription());
						intent.putExtra("title", syslist.get(pos).getInformationTitle());
						startActivity(intent);
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
										   int position, long id) {
				// Returning true consumes the long press so the item click handler does not also
				// fire.
				intcurpos = position;
				toalertpopwindow(position);
				return true;
			}
		});
	}

	/**
	 * Full-screen popup centred over the decor view; tapping deletelay only dismisses it, and
	 * tapping deletemsg sends the delete and updates the seen counters.
	 */
	protected void toalertpopwindow(final int position) {
		int		screenWidth  = this.getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽
		int		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高

		View popupWindow_view = getLayoutInflater().inflate(R.layout.deletemessagepopwindow, null,false);

		deletelay = (RelativeLayout) popupWindow_view.findViewById(R.id.deletelay);

		TextView closetxt = (TextView) popupWindow_view.findViewById(R.id.deletemsg);

		popupWindow = new PopupWindow(popupWindow_view, screenWidth, screenHeight,
				true);
		popupWindow.setAnimationStyle(R.style.testStyle);//设置进出的动画效果

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));    //透明色
		popupWindow.setOutsideTouchable(true);


		popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		deletelay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if(popupWindow!=null&&popupWindow.isShowing()){
					popupWindow.dismiss();
				}

			}
		});

		closetxt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// deleteitem only sends the request; the row is removed in deleteSuccess, not
				// here.
				deleteitem(position);
				if(hot){//热门消息
					// Deleting an unread row counts it as seen, the same as opening it does in
					// addredsuccess.
					if("0".equals(hotlist.get(position).getIsRead())){
						seehotnum++;
					}
				}else if(systerm){//系统消息
					if("0".equals(syslist.get(position).getIsRead())){
						seesysnum++;
					}

				}
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Takes the row's id from the active feed and sends it with type ("1" hot, "0" system).
	 */
	private void deleteitem(int position) {

		String inforid = null;
		if(hot){//热门消息
			inforid = hotlist.get(position).getID();
		}else if(systerm){//系统消息
			inforid = syslist.get(position).getID();
		}
		DeleteSystemNethelper delmsgnethelper = new DeleteSystemNethelper(NetHeaderHelper.getInstance(), this);
		delmsgnethelper.setId(inforid);
		delmsgnethelper.setType(type);
		requestNetData(delmsgnethelper);
	}


	/**
	 * The detail page is not opened here; addredsuccess opens it for the row at pos.
	 */
	protected void addredflag(String id) {
		AddredflagNethelper nethelper=new AddredflagNethelper(NetHeaderHelper.getInstance(), this);
		nethelper.setInfoId(id);
		requestNetData(nethelper);
	}


	@Override
	protected int initPageLayoutID() {
		return R.layout.messagelist;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				this.finish();
				break;
		}

	}

	/**
	 * Builds a new hotlist on each response, so a reload from onResume replaces rows instead of
	 * appending. With no items, nothing changes and the previous rows stay shown.
	 */
	public void success(MessageHotItemBean bean) {//请求热门成功

		if(bean.getResponseData()!=null && bean.getResponseData().getItems()!=null && bean.getResponseData().getItems().length>0){

			hotlist = new ArrayList<MessageHotItemBean.ResponseData.Items>();

			if (bean.getResponseData().getItems().length > 0 && bean.getResponseData().getItems() != null) {
				for (int i = 0;i < bean.getResponseData().getItems().length; i++) {
					hotlist.add(bean.getResponseData().getItems()[i]);
				}
			}
			if(hotlist.size()>0){
				nodata_text.setVisibility(View.GONE);
				// The adapter is created and bound on the first non-empty response; later
				// responses only hand it the new list and notify it.
				if (hotadapter == null) {
					hotadapter = new MessageAadapter(MessageListActivity.this);
					hotadapter.setList(hotlist);
					hotadapter.notifyDataSetChanged();
					listView.setAdapter(hotadapter);

				} else {
					hotadapter.setList(hotlist);
					hotadapter.notifyDataSetChanged();
				}

			}else{
				nodata_text.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Same flow as success, for the system feed: a new syslist per response, one adapter, and no
	 * change when there are no items.
	 */
	public void successsys(MessageItemBean bean) {//请求系统消息成功


		if(bean.getResponseData()!=null && bean.getResponseData().getItems()!=null && bean.getResponseData().getItems().length>0){


			syslist = new ArrayList<MessageItemBean.ResponseData.Items>();
			if (bean.getResponseData().getItems().length > 0 && bean.getResponseData().getItems() != null) {
				for (int i = 0;i < bean.getResponseData().getItems().length; i++) {
					syslist.add(bean.getResponseData().getItems()[i]);
				}
			}
			if(syslist.size()>0){
				nodata_text.setVisibility(View.GONE);
				if (sysadapter == null) {
					sysadapter = new MessageSysAadapter(MessageListActivity.this);
					sysadapter.setList(syslist);
					listView.setAdapter(sysadapter);

				} else {
					sysadapter.setList(syslist);
					sysadapter.notifyDataSetChanged();
				}

			}else{
				nodata_text.setVisibility(View.VISIBLE);
			}

		}


	}

	/**
	 * Counts the message as seen and opens its detail page using pos from click time; with pos 2,
	 * the third row's description and title are passed.
	 */
	public void addredsuccess(CommonBean bean) {//已读状态更新成功
		if(hot){//热门消息
			seehotnum++;
			Intent intent = new Intent(MessageListActivity.this,MessageDetailActivity.class);
			intent.putExtra("url", hotlist.get(pos).getActivityDescription());
			intent.putExtra("title", hotlist.get(pos).getActivityTitle());
			startActivity(intent);

		}else if(systerm){//系统消息
			seesysnum++;
			Intent intent = new Intent(MessageListActivity.this,MessageDetailActivity.class);
			intent.putExtra("url", syslist.get(pos).getInformationDescription());
			intent.putExtra("title", syslist.get(pos).getInformationTitle());
			startActivity(intent);
		}

	}

	/**
	 * Removes the long-pressed row at intcurpos from the active feed's list, then shows the
	 * server's message as a toast.
	 */
	public void deleteSuccess(CommonBean bean) {//删除成功
		if(hot){//热门消息

			hotlist.remove(intcurpos);
			hotadapter.notifyDataSetChanged();
		}else if(systerm){//系统消息
			syslist.remove(intcurpos);
			sysadapter.notifyDataSetChanged();
		}

		Toast.makeText(MessageListActivity.this,bean.getMessage(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reloads the active feed every time the screen resumes, including on return from a detail
	 * page, so the read states in the list come from the server.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showLoadingDialog();
		if(hot){//热门消息
			MessageListHelper helper=new MessageListHelper(NetHeaderHelper.getInstance(), this);
			requestNetData(helper);
		}else if(systerm){//系统消息
			MessageSysListHelper syshelper=new MessageSysListHelper(NetHeaderHelper.getInstance(), this);
			requestNetData(syshelper);
		}
	}


}
