/*
 * Shows hot-city travel articles as full-width rows with an image, title, date, like count and
 * read count. A tap on the like area sends a user who is not logged in to the login screen. For a
 * logged-in user, it flips the item's praise state and count in memory, then getTaskState posts
 * the change through Retrofit on an io thread and handles the reply on the main thread. A "0"
 * result sends message 1 to TvFragmentTraval's static handler; any other result shows the server
 * message through Utils.showDialogFinish.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.TvFragmentTraval;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.TravelHotCityBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 
 * 热门城市适配器
 * 
 */
public class TravelHotCityAdapter extends BaseAdapter {

	/**
	 * Holds the list passed to the constructor, not a copy; like taps change its items in place.
	 */
	private ArrayList<TravelHotCityBean.Items> items;
	ViewHolder holder;
	private LayoutInflater lin;
	private Activity context;

	public TravelHotCityAdapter(Activity context, ArrayList<TravelHotCityBean.Items> items) {
		lin = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	
	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			 convertView = lin.inflate(
					R.layout.travelhotitem, null);
                holder.travelhotitemimage = (ImageView) convertView.findViewById(R.id.travelhotitemimage);
			    holder.travelhotcityname = (TextView) convertView.findViewById(R.id.travelhotcityname);
			    holder.travelhotcitytime = (TextView) convertView.findViewById(R.id.travelhotcitytime);
			    holder.hotcityzanimg = (ImageView) convertView.findViewById(R.id.hotcityzanimg);
			    holder.hotcityzannum = (TextView) convertView.findViewById(R.id.hotcityzannum);
			    holder.hotcitysee = (TextView) convertView.findViewById(R.id.hotcitysee);
			    holder.hotcityzanrel = (RelativeLayout) convertView.findViewById(R.id.hotcityzanrel);
			    convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image is sized to the screen width with half that height, so a 1080-pixel-wide
		// display gives a 1080 by 540 image.
		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		android.widget.RelativeLayout.LayoutParams linearParams = new android.widget.RelativeLayout.LayoutParams(display.getWidth(), display.getWidth()*1/2);
		holder.travelhotitemimage.setLayoutParams(linearParams);
		String imgurl = items.get(position).getImageUrl();
		// Picasso is called only for a non-empty URL and shows the placeholder until the image
		// arrives.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(context).load(imgurl)
					.placeholder(R.drawable.list_bg_200).into(holder.travelhotitemimage);
		}
		holder.travelhotcityname.setText(items.get(position).getTitle());
		holder.travelhotcitytime.setText(items.get(position).getDate());
		holder.hotcityzannum.setText(items.get(position).getPraiseNumber());
		holder.hotcitysee.setText(items.get(position).getReadingNumber());
		// Praise state "0" means not yet liked; any other value shows the liked icon.
		if ("0".equals(items.get(position).getPraiseState())) {
			holder.hotcityzanimg.setImageResource(R.drawable.newszan);
		} else {
			holder.hotcityzanimg.setImageResource(R.drawable.newszan_click);
		}
		holder.hotcityzanrel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!LoginState.isLogin(context)) {
					// 此处是跳转到登录页面
					Intent intent = new Intent(context, LoginRegistActivity.class);
					context.startActivity(intent);
				} else {
					// The praise count must be numeric text, or parseInt throws inside the click.
					int praiseNumber = Integer.parseInt(items.get(position).getPraiseNumber());
					// An unliked item becomes "1" and its count rises by one, for example "12" to
					// "13"; a liked one becomes "0" and drops by one. The new state is sent to the
					// server, and this method does not call notifyDataSetChanged itself.
					if ("0".equals(items.get(position).getPraiseState())) {
						items.get(position).setPraiseState("1");
						items.get(position).setPraiseNumber((praiseNumber+1)+"");
						getTaskState(items.get(position).getId(),"1");
					} else {
						items.get(position).setPraiseState("0");
						items.get(position).setPraiseNumber((praiseNumber-1)+"");
						getTaskState(items.get(position).getId(),"0");
					}
				}
			}
		});
		return convertView;
	}
	/**
	 * The first parameter receives the item id and is sent as newsId; type is the new praise
	 * state, "1" or "0".
	 */
	private void getTaskState(String position,String type) {
		Map<String, String> map = new HashMap<String, String>();
		
		// If encrypting the user id throws, none of the three fields is put in the map, yet the
		// request is still sent.
		try { 
			String userid = DesEncrypt.encrypt(LoginState.getUserId(context));
			map.put("userId", userid);
			map.put("newsId", position);
			map.put("praiseState", type);
		} catch  (Exception e) {
			e.printStackTrace();
		}

		RetrofitManager.getInstance(context).kosMosService.UpdatePraiseNum(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {

					@Override
					public void onNext(CommonBean httpResult) {
						
						if ("0".equals(httpResult.getResult())) {
							// Handler.sendMessage may be called from any thread; the message is
							// handled on the looper the static handler was created with.
							new Thread(){
								@Override
								public void run() {
									Message msg = new Message();
									msg.what = 1;
									TvFragmentTraval.handler.sendMessage(msg);
								}
							}.start();
							
						} else {
							Utils.showDialogFinish(context, httpResult.getMessage());
						}
					}
				}, context, false));
	}
	class ViewHolder {
		 ImageView travelhotitemimage;
		 TextView travelhotcityname;
		 TextView travelhotcitytime;
		 ImageView hotcityzanimg;
		 TextView hotcityzannum;
		 TextView hotcitysee;
		 RelativeLayout hotcityzanrel;
	}
	
}
