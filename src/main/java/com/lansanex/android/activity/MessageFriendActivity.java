/*
 * Shows the signed-in user's friend messages in a list built from one server response plus rows
 * saved in the local cache, and lets the user open, delete or clear them. process fetches the list
 * once, and requestsuccess appends the server rows and then the cached rows to the shared list
 * that the adapter shows. Deletes and clears change only that in-memory list. onPause writes the
 * list back to the cache under "messageFList", so the next visit starts from what the user left.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.activity.friends.FriendDeailsActivity;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.adapter.MessageFriendAdapter;
import com.lansanex.android.bean.MessageFriendBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.JosonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageFriendActivity extends GreenTreeBaseActivity implements View.OnClickListener{

	
	private TextView messageClear;
	private  ListView listView;
	private ACache mCache;
	private MessageFriendAdapter adapter;
	/**
	 * The one backing list used by the adapter, the click handlers and onPause; rows are addressed
	 * by index, so adapter positions and indices here must stay in step.
	 */
	private ArrayList<MessageFriendBean.ResponseData> list    =new ArrayList<>();
	private LinearLayout mLeftBtn;
	private RelativeLayout friendshiplay;
	private PopupWindow    popupWindow;
	/**
	 * Set on long click and read only when the popup's delete view is tapped, so it still names
	 * the row that was pressed.
	 */
	private int deleteitem;//要删除的条目


	/**
	 * Rows restored from the cache; replaced, not merged, whenever requestsuccess finds a cached
	 * value.
	 */
	private ArrayList<MessageFriendBean.ResponseData> alllist = new ArrayList<>();



	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_friend_message);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {

		mCache = ACache.get(this);
		requestMessageList();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	/**
	 * Sends the user id through DesEncrypt.encrypt and asks for page 1 with a page size of 65535;
	 * no later page is requested anywhere in this class.
	 */
	private void requestMessageList(){
		Map<String,String> map = new HashMap<String,String>();
		// If encryption throws, the remaining puts are skipped and the request is still sent with
		// whatever the map holds.
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("pageIndex", "1");
			map.put("pageSize", "65535");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.GetFriendMessageList(map)
		.subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
		.observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
		.subscribe((new ProgressSubscriber<>(new SubscriberOnNextListener<MessageFriendBean>() {
			@Override
			public void onNext(MessageFriendBean result) {
				Log.e("result", new Gson().toJson(result));
				// Only a result code of "0" counts as success; any other code passes the server's
				// message to Utils.showDialogFinish.
				if("0".equals(result.getResult())){
					MessageFriendBean bean = JosonUtil.jsonResolve(new Gson().toJson(result), 
							MessageFriendBean.class);
					requestsuccess(bean);
				}else{
					Utils.showDialogFinish(MessageFriendActivity.this, result.getMessage());
				}

			}
		}, MessageFriendActivity.this, false)));
	}
	
	/**
	 * Server rows go first and cached rows after them: with 3 server rows and 2 cached rows,
	 * positions 0–2 come from the server and 3–4 from the cache.
	 */
	private void requestsuccess(MessageFriendBean bean) {
		if(bean.getUserMessageData()!=null){
			for(int i=0;i<bean.getUserMessageData().length;i++){
				list.add(bean.getUserMessageData()[i]);
			}
		}




		// The cached value is the JSON written by onPause on an earlier visit; if none was saved,
		// alllist stays as it was (empty on first use).
		if (mCache.getAsString("messageFList") != null) {

			alllist = jsontolist(mCache.getAsString("messageFList"));

		}
		list.addAll(alllist);


		// The adapter is created and bound on the first response; later calls only notify it of
		// changes.
		if(adapter==null){
			adapter = new MessageFriendAdapter(this,list);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void initPageView() {
		
		mLeftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		messageClear = (TextView) findViewById(R.id.messageclear);
		listView = (ListView) findViewById(R.id.friendmlist);
		listView.setOnItemLongClickListener(new  AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
										   int position, long id) {


				// Saves the index for the popup's delete handler; returning true consumes the
				// press so no item click follows.
				deleteitem = position;
				toalertpopwindow();
				return true;
			}
		});

		friendshiplay = (RelativeLayout) findViewById(R.id.friendshiplay);
	}

	/**
	 * Opens a full-screen popup centred over the decor view. Tapping deletelay only dismisses it;
	 * tapping deletemsg removes the row at deleteitem.
	 */
	protected void toalertpopwindow() {
		int		screenWidth  = this.getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽
		int		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高

		View popupWindow_view = getLayoutInflater().inflate(R.layout.deletemessagepopwindow, null,false);

		RelativeLayout  deletelay = (RelativeLayout) popupWindow_view.findViewById(R.id.deletelay);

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
				Log.e("123",list.size()+"");
				// Removal is local only, with no server call; it lasts only because onPause writes
				// the list to the cache.
				list.remove(deleteitem);
				adapter.notifyDataSetChanged();
				Toast.makeText(MessageFriendActivity.this,"删除成功！",Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
	}

	@Override
	protected void initPageViewListener() {
		mLeftBtn.setOnClickListener(this);
		messageClear.setOnClickListener(this);
		friendshiplay.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(MessageFriendActivity.this, FriendDeailsActivity.class);
				intent.putExtra("momentsId", list.get(i).getMomentsId());
				intent.putExtra("hot", true);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.messageclear://消息清空
			// Empties only the in-memory list; onPause then saves the empty list, so cleared rows
			// do not come back from the cache on the next visit.
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			Toast.makeText(this,"消息已清空",Toast.LENGTH_SHORT).show();
			break;
		case R.id.friendshiplay://好朋友
			MobclickAgent.onEvent(MessageFriendActivity.this, "KM092");
			Intent intent = new Intent();
			if (LoginState.isLogin(this)) {
				intent.setClass(MessageFriendActivity.this, MainActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(MessageFriendActivity.this, LoginRegistActivity.class);
				intent.putExtra("activityCode", "AC0027");
				startActivityForResult(intent, 101);
			}

			break;

		}
	}
	
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_friend_message;
	}

	/**
	 * Parses a JSON array into ResponseData rows; Gson builds an ArrayList for a List type, which
	 * the assignment relies on. It returns null for empty input.
	 */
	public static ArrayList<MessageFriendBean.ResponseData> jsontolist(String data) {

		Gson gson = new Gson();
		Type listType = new TypeToken<List<MessageFriendBean.ResponseData>>() {}.getType();
		ArrayList<MessageFriendBean.ResponseData> list = gson.fromJson(data, listType);

		return list;
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Saves the whole current list, including cached rows and the effect of any delete or
		// clear, for requestsuccess to restore next time.
		Gson gson = new Gson();
		String data  = gson.toJson(list);
		mCache.put("messageFList",data);
	}
}
