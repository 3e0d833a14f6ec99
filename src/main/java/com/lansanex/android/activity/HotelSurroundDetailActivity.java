/*
 * Shows the detail page of one nearby merchant. process reads the merchant ID and type from the
 * launching intent and calls togetshopdetail, which sends the ID and a fixed language type to the
 * server on an IO thread. A successful reply is handed to onsuccess on the main thread. onsuccess
 * fills the header image, rating, discount label, address, description and comment list, and
 * caches the phone, coordinates, name, logo and score in fields. onClick later reads those cached
 * fields to open the map, review list and add-comment screens or to place a call, so these actions
 * carry null values until a reply has arrived.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.SurroundtwoAdpater;
import com.lansanex.android.bean.HotelSurroundDetailBean;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelSurroundDetailActivity extends GreenTreeBaseActivity implements
		View.OnClickListener,EasyPermissions.PermissionCallbacks {
	private ImageView back, bigimg;
	private TextView hotelName, hotelgrade, comment_num, address, hotdistance,
			shopintroduction, commenttitle, checkmore, tocheckcomment,discount;
	private RatingBar scorebarr;
	private MyListView commentlist;
	private ArrayList<HotelSurroundDetailBean.CommentDetail> listcomment;
	private SurroundtwoAdpater adapter;
	/**
	 * languageType is sent unchanged with every detail request; merchantID and merchantType come
	 * from the intent, and the remaining fields are copied from the server reply in onsuccess for
	 * use by onClick and tocall.
	 */
	private String languageType = "1", merchantID, shopName, imagelogo, score,merchantLat,merchantLong
			,telphone,merchantType;
	private RelativeLayout addresslay,call_layout,alldetail;

	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.back);
		bigimg = (ImageView) findViewById(R.id.bigimg);
		// The header image first gets the full display width at a 4:3 ratio, e.g. 1080 px wide
		// gives 810 px high; onsuccess later resizes it to 3:5, which is 648 px for the same
		// width.
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(display.getWidth(),
				display.getWidth() * 3 / 4);
		bigimg.setLayoutParams(layoutParams);
		hotelName = (TextView) findViewById(R.id.hotelName);
		scorebarr = (RatingBar) findViewById(R.id.scorebarr);
		hotelgrade = (TextView) findViewById(R.id.hotelgrade);
		comment_num = (TextView) findViewById(R.id.comment_num);
		address = (TextView) findViewById(R.id.address);
		hotdistance = (TextView) findViewById(R.id.hotdistance);
		shopintroduction = (TextView) findViewById(R.id.shopintroduction);
		commenttitle = (TextView) findViewById(R.id.commenttitle);
		commentlist = (MyListView) findViewById(R.id.commentlist);
		checkmore = (TextView) findViewById(R.id.checkmore);
		tocheckcomment = (TextView) findViewById(R.id.tocheckcomment);
		discount=(TextView) findViewById(R.id.discount);
		addresslay=(RelativeLayout) findViewById(R.id.addresslay);
		call_layout=(RelativeLayout) findViewById(R.id.call_layout);
		alldetail=(RelativeLayout) findViewById(R.id.alldetail);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			merchantID = getIntent().getStringExtra("merchantID");
			merchantType=getIntent().getStringExtra("type");
		}
		// The request starts only after merchantID is read, because togetshopdetail sends that
		// field; if the intent lacks the extra, the map carries a null value.
		togetshopdetail();
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(this);
		checkmore.setOnClickListener(this);
		tocheckcomment.setOnClickListener(this);
		addresslay.setOnClickListener(this);
		call_layout.setOnClickListener(this);
		alldetail.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.hotelsurroundsetail);
	}

	/**
	 * Subscribes through ProgressSubscriber. Only a result code of "0" counts as success; any
	 * other code shows the server message in a short toast.
	 */
	private void togetshopdetail() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("merchantID", merchantID);
		map.put("LanguageType", languageType);
		RetrofitManager
				.getInstance(this)
				.kosMosService
				.togethotelsurrounddetail(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber(
								new SubscriberOnNextListener<HotelSurroundDetailBean>() {

									@Override
									public void onNext(HotelSurroundDetailBean httpResult) {
										if ("0".equals(httpResult.getResult())) {
											// The reply is serialized back to JSON with Gson and
											// parsed again through JosonUtil, so onsuccess
											// receives a separately built bean; onsuccess ignores
											// a null bean.
											HotelSurroundDetailBean dpbean = JosonUtil
													.jsonResolve(
															new Gson()
																	.toJson(httpResult),
															HotelSurroundDetailBean.class);
											onsuccess(dpbean);
										} else {
											Toast.makeText(
													HotelSurroundDetailActivity.this,
													httpResult.getMessage(), 0)
													.show();
										}
									}
								}, this, true));
	}

	private void onsuccess(HotelSurroundDetailBean dpbean) {
		if (dpbean != null) {
			WindowManager wm = getWindowManager();
			Display display = wm.getDefaultDisplay();
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(display.getWidth(),
					display.getWidth() * 3 / 5);
			bigimg.setLayoutParams(layoutParams);
			// Only the first image URL is shown. With no images the picture falls back to a
			// drawable chosen by the type extra "1", "2" or "3", and any other type leaves the
			// image view unchanged.
			if (dpbean.getResponseData().getImageList() != null
					&& dpbean.getResponseData().getImageList().length != 0) {
				Glide.with(this)
						.load(dpbean.getResponseData().getImageList()[0])
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(bigimg);
			} else {
				if ("1".equals(merchantType)) {
					Glide.with(this)
							.load(R.drawable.surroundtraffic)
							.diskCacheStrategy(DiskCacheStrategy.ALL).into(bigimg);
				} else if("2".equals(merchantType)){
					Glide.with(this)
							.load(R.drawable.surroundbeauty)
							.diskCacheStrategy(DiskCacheStrategy.ALL).into(bigimg);
				}else if("3".equals(merchantType)) {
					Glide.with(this)
							.load(R.drawable.surroundfood)
							.diskCacheStrategy(DiskCacheStrategy.ALL).into(bigimg);
				}
			}
			telphone=dpbean.getResponseData().getBusinessPhoneNum();
			merchantLong=dpbean.getResponseData().getMerchantLong();
			merchantLat=dpbean.getResponseData().getMerchantLat();
			shopName = dpbean.getResponseData().getMerchantName();
			hotelName.setText(dpbean.getResponseData().getMerchantName());
			imagelogo = dpbean.getResponseData().getImageLogo();
			score = dpbean.getResponseData().getScore();
			// A missing or empty score defaults to "5" so parseFloat gets a number; any other
			// value must already be a numeric string.
			if (score == null || "".equals(score)) {
				score = "5";
			}
			scorebarr.setRating(Float.parseFloat(score));
			//折扣set
			if("10".equals(dpbean.getResponseData().getDiscount())){
				discount.setVisibility(View.GONE);
			}else{
				discount.setText("示例会员"+dpbean.getResponseData().getDiscount()+"折");
				discount.setVisibility(View.VISIBLE);
			}
			address.setText(dpbean.getResponseData().getMerchantAddress());
			// The grade text uses the score straight from the reply, not the defaulted score
			// field, so an empty server score shows only the unit suffix.
			hotelgrade.setText(dpbean.getResponseData().getScore() + "分");
			comment_num.setText(dpbean.getResponseData().getCommentCount()
					+ "个点评");
			shopintroduction.setText(dpbean.getResponseData().getMerchantDesc());
			commenttitle.setText("评论("
					+ dpbean.getResponseData().getCommentCount() + ")");
			// A new list is built on every reply and copied element by element from the array; the
			// adapter is created once and afterwards only given the new list and refreshed.
			listcomment = new ArrayList<HotelSurroundDetailBean.CommentDetail>();
			if (dpbean.getResponseData().getCommentList() != null
					&& dpbean.getResponseData().getCommentList().length > 0) {
				for (int i = 0; i < dpbean.getResponseData().getCommentList().length; i++) {
					listcomment.add(dpbean.getResponseData().getCommentList()[i]);
				}
			}
			if (listcomment.size() > 0) {
				commentlist.setVisibility(View.VISIBLE);
				checkmore.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new SurroundtwoAdpater(this);
					adapter.setList(listcomment);
					commentlist.setAdapter(adapter);
				} else {
					adapter.setList(listcomment);
					adapter.notifyDataSetChanged();
				}
			} else {
				commentlist.setVisibility(View.GONE);
				checkmore.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_layout:
			// On API 23 and above CALL_PHONE is a runtime permission: if it is held the call is
			// placed at once, otherwise EasyPermissions asks for it with request code 108 and the
			// answer returns through onPermissionsGranted or onPermissionsDenied.
			if (Build.VERSION.SDK_INT >= 23) {
				String[] perms = {"android.permission.CALL_PHONE"};
				if (EasyPermissions.hasPermissions(this, perms)) {
					tocall();
				}else {
					EasyPermissions.requestPermissions(this, "示例APP需要开启打电话权限", 108, perms);
				}
			} else {
				tocall();
			}
			break;
		case R.id.back:
			finish();
			break;
			// Passes the coordinates cached by onsuccess; before a reply they are null.
			case R.id.addresslay:
				Intent intenthree=new Intent(this,ShopHotelSurroundDetailActivity.class);
				intenthree.putExtra("longitude",merchantLong);
				intenthree.putExtra("latitude",merchantLat);
				startActivity(intenthree);
				break;
			// The full-detail row and the check-more link open the same review screen with the
			// same four extras, including the defaulted score.
			case R.id.alldetail:
				Intent intenfour=new Intent(this,HotelSurroundReviewActivity.class);
				intenfour.putExtra("merchantID", merchantID);
				intenfour.putExtra("shopName", shopName);
				intenfour.putExtra("imagelogo", imagelogo);
				intenfour.putExtra("score", score);
				startActivity(intenfour);
				break;
		case R.id.checkmore:
			Intent intenttwo=new Intent(this,HotelSurroundReviewActivity.class);
			intenttwo.putExtra("merchantID", merchantID);
			intenttwo.putExtra("shopName", shopName);
			intenttwo.putExtra("imagelogo", imagelogo);
			intenttwo.putExtra("score", score);
			startActivity(intenttwo);
			break;
		// Opens the add-comment screen with the merchant ID, name and logo, but not the score.
		case R.id.tocheckcomment:
				Intent intent=new Intent(this,AddSurroundCommentActivity.class);
				intent.putExtra("merchantID", merchantID);
				intent.putExtra("shopName", shopName);
				intent.putExtra("imagelogo", imagelogo);
				startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * ACTION_CALL dials directly without a dialer confirmation, and a null or empty phone number
	 * shows a toast instead. The lint suppression depends on callers having checked CALL_PHONE
	 * first, as onClick does on API 23 and above.
	 */
	@SuppressLint("MissingPermission")
	private void tocall(){
		if (telphone != null && !"".equals(telphone)) {
			Intent intentfour = new Intent("android.intent.action.CALL",
					Uri.parse( "tel:" + telphone));
			startActivity(intentfour);
		} else {
			Toast.makeText(this, "该商户未设置联系方式", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any granted request code leads to tocall, since 108 is the only permission request this
	 * screen makes.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		tocall();
	}

	/**
	 * If the user chose never to be asked again, an AppSettingsDialog sends them to the app
	 * settings; an ordinary denial does nothing.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	/**
	 * Forwarding the system result to EasyPermissions is what triggers onPermissionsGranted and
	 * onPermissionsDenied on this activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
