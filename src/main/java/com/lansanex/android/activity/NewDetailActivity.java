/*
 * Shows the detail page for a news item, an activity or a banner item, chosen by which intent
 * extra is present, and lets a logged-in user toggle a praise mark on it. process reads the
 * extras, sizes the header image, shows a loading dialog and starts a request through
 * NewDetailHelper, passing isNews. getNewsDetail fills the title, source, date, image and body
 * from a NewDetailBean. A tap on the praise row flips praiseState, adjusts the shown count at once
 * and calls uploadPraise, which posts the new state and on success sends a message to
 * TvFragmentTraval.handler. process writes to title_text, news_img and the praise views, so
 * initPageView must have bound them first.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.NewDetailBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.NewDetailHelper;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewDetailActivity extends GreenTreeBaseActivity implements View.OnClickListener{

	private LinearLayout 			back_layout,bottomlayout,hotcityzanlin;
	private RelativeLayout 			share_layout;
	private TextView 				news_title,news_from,news_time,news_content,title_text,bannerpraisenum,bannerreadnum,
										titleline;
	private ImageView 				news_img,bannerpraiseimg;
	private ScrollView 				scrollview;
	/**
	 * Holds the last bean that came with non-null response data; it is set only in getNewsDetail.
	 */
	private NewDetailBean 			NBean;
	/**
	 * praiseState is compared as the strings "0" and "1"; readingNum and praiseNum are shown as
	 * given in the intent.
	 */
	private String 					newId, travelhot, praiseState, readingNum, praiseNum;
	/**
	 * Id used for the detail request and for praise uploads; a bannerId extra overwrites the value
	 * taken from newsId.
	 */
	public String 					newsId = "";
	public String 					activityId = "";
	/**
	 * True for news and banner items, false for activities; it picks the share text and is passed
	 * to NewDetailHelper.
	 */
	public boolean 					isNews;

	 String appID = "YOUR_WECHAT_APP_ID";

	@Override
	protected void loadLayout() {
		setContentView(R.layout.newdetail);	
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void process(Bundle savedInstanceState) {
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();

		Intent intent = getIntent();
		if(intent != null){
			newId = intent.getStringExtra( "newsId" );
			travelhot = intent.getStringExtra( "travelhot" );
			newsId = intent.getStringExtra( "newsId" );
			praiseState = intent.getStringExtra( "praiseState" );
			readingNum = intent.getStringExtra( "readingNum" );
			praiseNum = intent.getStringExtra( "praiseNum" );
			// News branch: the image is full width and two thirds as tall, so a 1080 px wide
			// display gives 1080 by 720.
			if(newId != null && !"".equals(newId)) {
				newsId = newId;
				isNews = true;
				title_text.setText("新闻详情");
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(display.getWidth(),
	                    display.getWidth()*2/3);
				news_img.setLayoutParams(linearParams);
				showLoadingDialog();
				requestNetData(new NewDetailHelper(NetHeaderHelper.getInstance(), NewDetailActivity.this, isNews));
			}

			// This is a separate check, not an else, so an intent carrying both newsId and
			// activityId runs both branches, starts two requests and ends with the activity title
			// and isNews false.
			String activyId = intent.getStringExtra( "activityId" );
			if(activyId != null && !"".equals(activyId)) {
				activityId = activyId;
				isNews = false;
				title_text.setText("活动详情");
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(display.getWidth(),
	                    display.getWidth()*2/3);
				news_img.setLayoutParams(linearParams);
				showLoadingDialog();
				requestNetData(new NewDetailHelper(NetHeaderHelper.getInstance(), NewDetailActivity.this, isNews));
			}

			// Banner branch: the image is three fifths of the width tall (1080 gives 648) and
			// pulled up by a negative top margin of 40 times the density cut to an int, so density
			// 2.75 gives 2 and an 80 px margin.
			String bannerId = intent.getStringExtra("bannerId");
			if ( bannerId !=null && !bannerId.equals("") ) {
				newsId = bannerId;
				title_text.setText("热门新闻");
				isNews = true;
				int px = (int) getResources().getDisplayMetrics().density;
				int top = 40 * px;
				LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(display.getWidth(),
						display.getWidth()*3/5);
				linearParams.setMargins(0, -top, 0, 0);
				news_img.setLayoutParams(linearParams);
				showLoadingDialog();
				requestNetData(new NewDetailHelper(NetHeaderHelper.getInstance(), NewDetailActivity.this, isNews));
			}

			// The divider line and the bottom praise bar are shown only for the exact extra value
			// "travelhot".
			if( travelhot != null && "travelhot".equals( travelhot ) ){
				titleline.setVisibility(View.VISIBLE);
				bottomlayout.setVisibility(View.VISIBLE);
			}

			bannerpraisenum.setText( praiseNum );
			bannerreadnum.setText( readingNum );	
			// Only "0" shows the unpraised icon; null or any other value shows the praised one.
			if( "0".equals( praiseState ) ){
				bannerpraiseimg.setImageResource(R.drawable.newszan);
			}else{
				bannerpraiseimg.setImageResource(R.drawable.newszan_click);
			}
		}

	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) findViewById( R.id.back_layout );
		share_layout = (RelativeLayout) findViewById( R.id.share_layout );
		news_title = (TextView) findViewById( R.id.news_title );
		news_from = (TextView) findViewById( R.id.news_from );
		news_time = (TextView) findViewById( R.id.news_time );
		news_img =  (ImageView) findViewById( R.id.news_img );
		news_content = (TextView) findViewById( R.id.news_content );
		scrollview = (ScrollView) findViewById( R.id.scrollview );
		title_text = (TextView) findViewById( R.id.title_text );
		bottomlayout = (LinearLayout) findViewById( R.id.bottom_layout );
		bannerpraisenum = (TextView) findViewById( R.id.bannerzannum );
		bannerreadnum = (TextView) findViewById( R.id.bannerseenum );
		bannerpraiseimg = (ImageView) findViewById( R.id.bannerzanimg );
		titleline = (TextView) findViewById( R.id.bottomline );
		hotcityzanlin = (LinearLayout) findViewById( R.id.hotcityzanlin );
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		share_layout.setOnClickListener( this );
		hotcityzanlin.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.newdetail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
			case R.id.share_layout:
				if (isNews) {
					share("刚看了篇晨光旅舍的新闻，感觉酒店不错，发展也挺快，推荐一下，需要订酒店，找工作，做生意的朋友们可以看看，去http://www.hotel.example/ 免费注册会员，送100元代金券，可以和会员折扣 一起使用，订酒店还送多倍K币。");
				} else {
					share("出差、旅行的朋友有福了，推荐一个超给力的晨光旅舍优惠活动，需要的朋友可以去官网http://www.hotel.example/ 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币.");
				}

				break;
			case R.id.hotcityzanlin:
	           	  // Only "1" counts as praised here, so null, "0" or any other value leads to a
	           	  // praise. praiseState is updated before uploadPraise runs because its reply
	           	  // callback reads the field again.
	           	  if (LoginState.isLogin(this)) {
	           		  if ("1".equals(praiseState)) {
	           			  praiseState = "0";
			  			uploadPraise(newsId, "0");
						bannerpraiseimg.setImageResource(R.drawable.newszan);
						// The new count comes from the label text, so "12" becomes "11" here or
						// "13" below; Integer.parseInt needs the label to hold an integer.
						bannerpraisenum.setText(""+(Integer.parseInt(bannerpraisenum.getText().toString())-1));
					} else {
						praiseState = "1";
						uploadPraise(newsId, "1");
						bannerpraiseimg.setImageResource(R.drawable.newszan_click);
						bannerpraisenum.setText(""+(Integer.parseInt(bannerpraisenum.getText().toString())+1));
					}
	           		  

		            }else {
		                // Users who are not logged in are sent to the login screen, and nothing is
		                // changed or uploaded.
		                Intent intent = new Intent(this, LoginRegistActivity.class);
		                startActivity(intent);
		            }
				break;
		default:
			break;
		}
	}
	
	public void share(String content) {
	}
	
	/**
	 * A null bean or null response data leaves the page as it is, and the scroll view stays
	 * hidden.
	 */
	public void getNewsDetail( NewDetailBean bean ){
		if( bean != null ){
			if( bean.getResponseData() != null ){
				NBean = bean;

				scrollview.setVisibility(View.VISIBLE);
				news_title.setText( bean.getResponseData().getTitle() );
				news_from.setText("来源:" + bean.getResponseData().getFrom() );
				news_time.setText( "发布于" + bean.getResponseData().getDate() );
				String imgurl =bean.getResponseData().getImageUrl();
				// Picasso is called only for a non-null, non-empty URL, and the placeholder is
				// shown until the image arrives.
				if(!"".equals(imgurl)&&imgurl!=null){
					Picasso.with(NewDetailActivity.this)
					.load(imgurl)
					.placeholder(R.drawable.list_bg_200)   //设置正在加载时显示的图片
					.into(news_img);
				}
			    news_content.setText( bean.getResponseData().getContent() );
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * 上传点赞状态
	 * */
	private void uploadPraise(String newsId, String type){
		Map<String,String> map=new HashMap<>();
		try {
			// The encryption runs before any put, so if it throws, the map is sent empty.
			String	userid = DesEncrypt.encrypt(LoginState.getUserId(this));
			map.put("userId",userid);
			map.put("newsId",newsId);
			map.put("praiseState",type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The request runs on an IO thread and its result is delivered on the main thread.
		RetrofitManager.getInstance( this ).kosMosService.UpdatePraiseNum( map )
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
			@Override
			public void onNext(final CommonBean httpResult) {
				Log.e("result", new Gson().toJson(httpResult));
				// Result "0" means success. The thread reads praiseState when it runs, and sends
				// what 3 if it is "1" or 2 otherwise.
				if( "0".equals(httpResult.getResult()) ){
					new Thread(){
						@Override
						public void run() {
							Message msg = new Message();
							if("1".equals(praiseState)){
								msg.what = 3;
							}else{
								msg.what = 2;
							}
							TvFragmentTraval.handler.sendMessage(msg);
						}
					}.start();
				}else{
					// Any other result shows the server message through Utils.showDialogFinish.
					Utils.showDialogFinish(NewDetailActivity.this, httpResult.getMessage());
				}
			}

		},NewDetailActivity.this,false));

	}


}
