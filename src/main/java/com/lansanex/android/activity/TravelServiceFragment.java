/*
 * Shows the signed-in user's current trip for the booking number passed in the fragment arguments,
 * and lets the user act on it. Each time the fragment resumes, it fetches the trip details and
 * hands a successful result to response(). response() fills the shared fields data, date and
 * createOrderBean, and sets the payment, room-choice and breakfast sections, a static map image
 * and a barcode. The click handlers read those fields to open other screens or to start network
 * requests through the nested helpers and requestNetData(). A location client started in onCreate
 * supplies the lat1/lng1 coordinates used by the room-choice request.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.WriterException;
import com.sdu.didi.openapi.DIOpenSDK;
import com.umeng.analytics.MobclickAgent;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.bean.NearestHotelCoordinates;
import com.lansanex.android.bean.TravalDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetTeavalLocationNetHelper;
import com.lansanex.android.nethelper.GreenTreeNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.scancode.EncodingHandler;
import com.lansanex.android.view.MyProcessDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TravelServiceFragment extends Fragment implements OnClickListener {

	private ImageView map_img;
	private TextView map_click;
	private ImageView one_sandonimg;
	private TextView order_id;
	private ImageView pay_img;
	private TextView pay_states;
	private TextView choice_states;
	private Button choice_btn;
	private Button pay_btn;
	private TextView buy_breakfast;
	private TextView donate_breakfast;
	View view;
	private TextView address;
	private LinearLayout choice_lay;
	private ImageView choice_img;
	private TextView contacthotel;
	private Activity mActivity;
	/**
	 * Payment summary copied out of each successful detail response; it is wrapped in
	 * createOrderBean and passed to the payment-result screen by GetOrderStateSuccess().
	 */
	private CreateOrderBean.ResponseData date = new CreateOrderBean.ResponseData();
	private CreateOrderBean createOrderBean = new CreateOrderBean();
	private RelativeLayout travelservicedidirel;

	/**
	 * Stay 0 until the first location fix arrives, so a room-choice request sent before then
	 * carries 0,0.
	 */
	private double lng1 = 0, lat1 = 0;
	private LocationClient mLocationClient = null;
	private MyLocationListenner myListener = new MyLocationListenner();
	private AlertDialog dialog = null;
	/**
	 * Latest trip details; null until response() gets a result of "0" with a body, and several
	 * click cases skip their action while it is null.
	 */
	private TravalDetailBean.ResponseData data;
	private LinearLayout breakfastlay;
	private String breakfastResvNo;
	private LatLng point;
	private String hotelname;
	private LinearLayout buy_breakfastlinear;
	private ImageView gotobreakfast;
	/**
	 * Booking number that identifies the trip; it is read from the "travelData" argument in
	 * onCreateView and sent with each detail request.
	 */
	private String parentResvNo = "";
	private TravalDetailBean parse;

	protected ConnectNetHelper connectNetHelper = null;

	/**
	 * 请求网络
	 * 
	 * @param connectNetHelper
	 */
	public void requestNetData(ConnectNetHelper connectNetHelper) {

		// A null helper is ignored, so no request is sent.
		if (connectNetHelper != null) {
			this.connectNetHelper = connectNetHelper;
			// The helper's parameters, parser, URL and model are all read here, as execute()
			// arguments, so every setter on the helper (such as setOrderId) must be called before
			// this method.
			DataRequestTask mRequestTask = new DataRequestTask(mActivity,
					connectNetHelper);
			mRequestTask.execute(4,
					this.connectNetHelper.initParameter(),
					this.connectNetHelper.initParser(),
					this.connectNetHelper.initServerUrl(),
					this.connectNetHelper.getModel());

		}

	}

	protected MyProcessDialog mLoadingDialog = null;

	/**
	 * 展示进度条对话框
	 */
	public void showLoadingDialog() {

		// A new dialog is built only when none is showing, so repeated calls never stack two
		// dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {

			mLoadingDialog = new MyProcessDialog(mActivity);
			// The dialog can't be dismissed by the user; only cancelPrcessDialog() closes it.
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}

	}

	/**
	 * 销毁进度对话框
	 */
	public void cancelPrcessDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	/**
	 * mActivity is already set here because onAttach runs before onCreate; the map SDK is
	 * initialised and location tracking is started before the view exists.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// 百度地图
		SDKInitializer.initialize(mActivity.getApplicationContext());
		location();
		super.onCreate(savedInstanceState);
	}

	// 设置LocationClientOption
	private void location() {
		// GPS is enabled, with high-accuracy mode and bd09ll coordinates; myListener stops the
		// client after the first fix it receives.
		mLocationClient = new LocationClient(mActivity);

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll"); // 设置坐标类型

		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must be non-null and hold "travelData", or parentResvNo is not set from
		// it.
		View view = inflater.inflate(R.layout.travelservicefragement, container,
				false);
		parentResvNo = getArguments().getString("travelData");
		breakfastlay = (LinearLayout) view.findViewById(R.id.breakfastlay);
		gotobreakfast = (ImageView) view.findViewById(R.id.gotobreakfast);
		map_img = (ImageView) view.findViewById(R.id.map_img);
		map_click = (TextView) view.findViewById(R.id.map_click);
		one_sandonimg = (ImageView) view.findViewById(R.id.one_sandonimg);
		order_id = (TextView) view.findViewById(R.id.order_id);
		pay_img = (ImageView) view.findViewById(R.id.pay_img);
		pay_states = (TextView) view.findViewById(R.id.pay_states);
		choice_states = (TextView) view.findViewById(R.id.choice_states);
		choice_btn = (Button) view.findViewById(R.id.choice_btn);
		pay_btn = (Button) view.findViewById(R.id.pay_btn);
		buy_breakfast = (TextView) view.findViewById(R.id.buy_breakfast);
		buy_breakfastlinear = (LinearLayout) view
				.findViewById(R.id.buy_breakfastlinear);
		donate_breakfast = (TextView) view
				.findViewById(R.id.donate_breakfast);
		address = (TextView) view.findViewById(R.id.address);
		choice_lay = (LinearLayout) view.findViewById(R.id.choice_lay);
		choice_img = (ImageView) view.findViewById(R.id.choice_img);
		contacthotel = (TextView) view.findViewById(R.id.contacthotel);
		travelservicedidirel = (RelativeLayout) view
				.findViewById(R.id.travelservicedidirel);
		// The ride SDK is registered here so that it is ready before the ride row becomes
		// clickable in initClickListern().
		DIOpenSDK.registerApp(mActivity, Constans.DiDiAppKey,
				Constans.DiDiSecret);
		initClickListern();
		return view;
	}

	/**
	 * 给页面控件添加点击事件监听
	 */
	private void initClickListern() {
		contacthotel.setOnClickListener(this);
		pay_btn.setOnClickListener(this);
		map_click.setOnClickListener(this);
		buy_breakfastlinear.setOnClickListener(this);
		travelservicedidirel.setOnClickListener(this);
		choice_btn.setOnClickListener(this);
		gotobreakfast.setOnClickListener(this);

	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enterhotel:
			if (LoginState.isLogin(mActivity)) {
				Constans.KEYWORDS_LATITUDE = "";
				Constans.KEYWORDS_LONGITUDE = "";
				Intent intent = new Intent(mActivity,
						HotelSelectedActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mActivity,
						LoginRegistActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.traval_detail:
			Intent detailintent = new Intent(mActivity,
					OrderDetailsActivity.class);
			// The "type" extra is "0" when the cancel flag is "1" and "1" for any other value,
			// including null.
			detailintent.putExtra("orderid", data.getParentResvNo());
			detailintent.putExtra("phone", "");
			if ("1".equals(data.getCancelFlg())) {
				detailintent.putExtra("type", "0");
			} else {
				detailintent.putExtra("type", "1");
			}
			detailintent.putExtra("istraval", true);
			startActivity(detailintent);
			break;
		case R.id.gotobreakfast:
			Intent breakfastintent = new Intent(mActivity,
					MorningTicketListActivity.class);
			breakfastintent.putExtra("breakfastResvNo", breakfastResvNo);
			breakfastintent.putExtra("type", "0");
			breakfastintent.putExtra("hotelName", hotelname);
			startActivity(breakfastintent);
			break;
		// Pay asks the server for the order state first; only a result of "0" reaches
		// GetOrderStateSuccess() and opens the payment screen.
		case R.id.pay_btn:// 支付
			if (data == null)
				break;
			// setOrderId has to come before requestNetData, because the encrypted orderId
			// parameter is built inside requestNetData.
			GetTravalOrderState2NetHelper copynetHelper = new GetTravalOrderState2NetHelper(
					NetHeaderHelper.getInstance(), mActivity, this);
			copynetHelper.setOrderId(data.getParentResvNo());
			requestNetData(copynetHelper);
			break;

		case R.id.choice_btn:// 选房
			// The loading dialog shown here is closed by the code that handles the location
			// request's response, not by this method.
			showLoadingDialog();
			GetTeavalLocationNetHelper netHelper = new GetTeavalLocationNetHelper(
					NetHeaderHelper.getInstance(), mActivity,
					TravelServiceFragment.this);
			netHelper.setMyLatitude(lat1);
			netHelper.setMyLongitude(lng1);
			requestNetData(netHelper);
			break;
		case R.id.contacthotel:// 联系酒店
			if (data == null)
				break;
			MobclickAgent.onEvent(mActivity, "KM055");
			// The dialog is built on the first tap and reused on later taps; its message text is
			// set only when it is built.
			if (dialog != null) {
				dialog.show();
			} else {
				int mTheme = 4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						mActivity, mTheme);
				dialog = dialogBuilder.create();
				View view = LayoutInflater.from(mActivity).inflate(
						R.layout.dialog_twobutton, null);
				TextView msg = (TextView) view.findViewById(R.id.msg);
				msg.setText("酒店电话：" + data.getHotelPhone());
				Button cancel = (Button) view.findViewById(R.id.cancel);
				cancel.setText("取消");
				Button ok = (Button) view.findViewById(R.id.ok);
				ok.setText("确定");
				dialog.setView(view);
				dialog.show();
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dashes are stripped before dialing, so "0512-1234" becomes
						// "tel:05121234".
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:"
										+ data.getHotelPhone().replace("-", "")));
						startActivity(intent);
						dialog.dismiss();
					}
				});

			}
			break;
		case R.id.map_click:// 查看地图
			if (data == null)
				break;
			Intent intent = new Intent(mActivity, HotelGpsMapActivity.class);
			intent.putExtra("longitude", data.getHotelLongitude());
			intent.putExtra("latitude", data.getHotelLatitude());
			// A fixed price of "-100" is sent to the map screen for every trip.
			intent.putExtra("price", "-100");
			intent.putExtra("hotelName", data.getHotelName());
			intent.putExtra("hotelId", data.getHotelCode());
			startActivity(intent);
			break;
		case R.id.travelservicedidirel:// 滴滴
			MobclickAgent.onEvent(mActivity, "KM056");
			// An empty parameter map opens the ride page with no preset fields.
			HashMap<String, String> params = new HashMap<String, String>();
			DIOpenSDK.showDDPage(mActivity, params);
			break;

		case R.id.buy_breakfastlinear:
			if (data == null)
				break;
			MobclickAgent.onEvent(mActivity, "KM057");
			Intent buybreakfaseintent = new Intent(mActivity,
					BreakfastActvity.class);
			buybreakfaseintent.putExtra("hotelId", data.getHotelCode());
			buybreakfaseintent.putExtra("hotelName", data.getHotelName());
			buybreakfaseintent.putExtra("breakfastPrice",
					data.getBreakfastPrice());
			startActivity(buybreakfaseintent);
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Details are refreshed on every resume, so returning from payment or room choice shows
		// the new state; a signed-out user gets no request.
		if (LoginState.isLogin(mActivity)) {
			requestTravelDetail();
		}
	}

	private void requestTravelDetail() {
		Map<String, String> map = new HashMap<String, String>();
		// If building the parameters throws, the exception is only printed and the request is
		// still sent with the entries put so far.
		try {
			map.put("cardNo", LoginState.getUserId(mActivity));
			map.put("parentResvNo", parentResvNo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request runs on the IO scheduler and the result is delivered on the main thread, so
		// response() may touch views directly.
		RetrofitManager
				.getInstance(mActivity)
				.kosMosService
				.GetTravelAssistant(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber(
								new SubscriberOnNextListener<TravalDetailBean>() {

									@Override
									public void onNext(
											TravalDetailBean httpResult) {
										// Only result "0" is forwarded; any other result is
										// dropped silently on this path.
										if (httpResult.getResult().equals("0")) {
											response(httpResult);
										}

									}
								}, mActivity, false));
	}

	/**
	 * 行程服务网络请求，方法具体实现
	 * 
	 */
	public class TvGetTravalDetailBottomHelper extends GreenTreeNetHelper {

		/**
		 * Older request path for the trip details, built on the GreenTreeNetHelper base; it sends
		 * only the card number and routes the result back to response().
		 */
		public TvGetTravalDetailBottomHelper(HeaderInterface headers,
				Activity activity, TravelServiceFragment travalCenter) {
			super(headers, activity);
			this.mActivity = activity;
			this.travalCenter = travalCenter;
		}

		private TravalDetailBean parse;
		private TravelServiceFragment travalCenter;
		private Activity mActivity;

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> hashmap = new HashMap<String, String>();
			// Only the card number is sent, with no booking number, unlike requestTravelDetail().
			hashmap.put("cardno", LoginState.getUserId(mActivity));
			return hashmap;
		}

		@Override
		public Object initParser() {
			return null;
		}

		/**
		 * A fresh bean is created on each call, so one response never reuses the result of an
		 * earlier one.
		 */
		@Override
		public Object getModel() {
			parse = new TravalDetailBean();
			return parse;
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "AbUser/GetTravelAssistant";
		}

		@Override
		public void requestSuccess(Object obj) {
			parse = (TravalDetailBean) obj;
			// Results "0" and "2" both go to response(), which shows data for "0" and nothing for
			// "2"; "1101" goes to the changed-password handler; any other result shows the server
			// message.
			if (parse.getResult().equals("0")
					|| parse.getResult().equals("2")) {
				travalCenter.response(parse);
			} else if (parse.getResult().equals("1101")) {
				Utils.isChangedPassword(mActivity, parse.getMessage());
			} else {
				Utils.showDialog(mActivity, parse.getMessage());
			}

		}

	}

	@SuppressLint("SimpleDateFormat")
	public void response(TravalDetailBean parse) {
		if (parse.getResult().equals("0")) {
			data = parse.getResponseData();
			// A null response body leaves nothing to show, so the method returns here.
			if (data == null)
				return;
			// These values are copied into date so that the payment screen can be opened later
			// without another detail request.
			date.setOrderId(data.getParentResvNo());
			date.setTotalPrice(data.getTotalPrice());
			date.setUnionMoney(data.getUnionMoney());
			date.setUsedMoney(data.getUsedMoney());
			date.setSubject(data.getSubject());
			date.setEffectiveTime(data.getEffectiveTime());
			date.setJifen(data.getJifen());
			date.setCardMoney(data.getCardMoney());
			createOrderBean.setResponseData(date);
			if (data != null) {
				breakfastResvNo = data.getBreakfastResvNo();
				hotelname = data.getHotelName();
				// The breakfast-ticket row is shown only when there is a breakfast booking number
				// and the payment state is not "0", so an unpaid trip never shows it.
				if (breakfastResvNo == null || "".equals(breakfastResvNo)
						|| "0".equals(data.getPaymentState())) {
					breakfastlay.setVisibility(View.GONE);
				} else {
					breakfastlay.setVisibility(View.VISIBLE);
				}
				// The map key is "longitude,latitude"; for example 120.5 and 31.3 give
				// "120.5,31.3", which is the cache key and the map centre.
				setMapImageview(data.getHotelLongitude() + ","
						+ data.getHotelLatitude());
				// Pay stays active only when both the check-in state and the payment state are
				// "0"; any other pairing is shown as paid and the button is hidden.
				if (("0").equals(data.getCheckInState())) {
					if (("0").equals(data.getPaymentState())) {
						pay_img.setBackgroundResource(R.drawable.travalno2);
						pay_states.setText("未支付");
						pay_btn.setBackgroundResource(R.drawable.traval_btn2);
						pay_btn.setClickable(true);
					} else {
						pay_img.setBackgroundResource(R.drawable.travalok2);
						pay_states.setText("已支付");
						pay_btn.setBackgroundResource(R.drawable.traval_btn3);
						pay_btn.setVisibility(View.GONE);
					}
				} else {
					pay_img.setBackgroundResource(R.drawable.travalok2);
					pay_states.setText("已支付");
					pay_btn.setBackgroundResource(R.drawable.traval_btn3);
					pay_btn.setVisibility(View.GONE);
				}

				// The room-choice section appears only for "1"; a self-choice flag of "1" offers
				// choosing, and any other value shows the room as chosen and the button as edit.
				if ("1".equals(data.getSupportChooseRoom())) {
					choice_lay.setVisibility(View.VISIBLE);
					if ("1".equals(data.getSelfChooseRoom())) {
						choice_img.setBackgroundResource(R.drawable.travalok1);
						choice_states.setText("选择您需要的房间");
						choice_btn.setText("选房");
					} else {
						choice_img.setBackgroundResource(R.drawable.travalno1);
						choice_states.setText("已选房");
						choice_btn.setText("修改");
					}
				} else {
					choice_lay.setVisibility(View.GONE);
				}

				// For "1" the buy row shows, for example "购买早餐 ￥15/" for a price of 15; "2" and
				// "0" hide it; any other value leaves the row's visibility unchanged.
				if ("1".equals(data.getSupportbreakfast())) {
					buy_breakfast.setText("购买早餐 ￥" + data.getBreakfastPrice()
							+ "/");
					buy_breakfastlinear.setVisibility(View.VISIBLE);
					donate_breakfast.setText(data.getBreakfastDesc());
				} else if ("2".equals(data.getSupportbreakfast())) {
					buy_breakfastlinear.setVisibility(View.GONE);
					donate_breakfast.setText(data.getBreakfastDesc());
				} else if ("0".equals(data.getSupportbreakfast())) {
					buy_breakfastlinear.setVisibility(View.GONE);
					donate_breakfast.setText(data.getBreakfastDesc());
				}
				order_id.setText("验证码" + data.getParentResvNo());
				address.setText(data.getAddress());
				// The barcode encodes the same booking number that is shown as the verification
				// code above it.
				setScandonImg(data.getParentResvNo());
			}
		} else if (!"2".equals(parse.getResult())) {
			Utils.showDialog(mActivity, parse.getMessage());

		}
	}

	/**
	 * Static cache shared by all instances, keyed by the coordinate string; soft references let
	 * the collector reclaim bitmaps under memory pressure.
	 */
	private final static Map<String, SoftReference<Bitmap>> imageAche = new HashMap<String, SoftReference<Bitmap>>();

	private void setMapImageview(String palce) {

		// A missing entry and an entry the collector has cleared both lead to a new download; only
		// a live bitmap is reused directly.
		SoftReference<Bitmap> reference = imageAche.get(palce);
		if (reference != null) {
			Bitmap bitmap = reference.get();
			if (bitmap == null) {
				new LoadMapImageTask().execute(palce);
			} else {
				map_img.setImageBitmap(bitmap);
			}
		} else {
			new LoadMapImageTask().execute(palce);
		}
	}

	private final class LoadMapImageTask extends
			AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("TAG", "start do back:" + params[0]);
			Bitmap bitmap = null;
			InputStream in = null;
			try {

				// The static-map request is 400 by 180 at zoom 15 and scale 2, with the centre and
				// the marker both placed at the given coordinates.
				URL url = new URL("http://api.map.baidu.com/staticimage?"
						+ "width=" + 400 + "&height=" + 180 + "&center="
						+ params[0] + "&markers=" + params[0] + "&zoom=" + 15
						+ "&markerStyles=-1,http://appbanner.hotel.example/map_icon.png&scale=2&copyright=1");

				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				in = connection.getInputStream();
				// decodeStream can return null, which is then cached; a null bitmap reads like a
				// cleared reference, so the next call downloads again.
				bitmap = BitmapFactory.decodeStream(in);
				imageAche.put(params[0], new SoftReference<Bitmap>(bitmap));
				Log.i("TAG", "ok ");

				return bitmap;
			} catch (Exception e) {
				return null;
			} finally {
				try {
					// Any exception thrown while closing, including when no stream was ever
					// opened, is swallowed here.
					in.close();
				} catch (Exception e) {
				}
			}

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// This runs on the main thread after the download and replaces whatever image the view
			// held.
			map_img.setImageBitmap(result);
			super.onPostExecute(result);
		}

	}

	private void setScandonImg(String content) {
		// The barcode is drawn as wide as the default display, in pixels.
		WindowManager windowManager = mActivity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		try {
			Bitmap once = EncodingHandler.CreateOneDCode(content,
					display.getWidth());
			one_sandonimg.setImageBitmap(once);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server for the state of one order before payment continues; it holds the fragment
	 * so the result can be passed back to it.
	 */
	public class GetTravalOrderState2NetHelper extends GreenTreeNetHelper {
		public GetTravalOrderState2NetHelper(HeaderInterface headers,
				Activity activity, TravelServiceFragment travalCenter) {
			super(headers, activity);
			this.travalCenter = travalCenter;
		}

		// 订单ID
		private String orderId;
		private GetOrderStateParse parse;
		private TravelServiceFragment travalCenter;

		@Override
		public String initServerUrl() {

			return Constans.NEWURL
					+ activity.getString(R.string.getOrderState_url);
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> hashmap = new HashMap<String, String>();

			try {
				// The order ID is encrypted before sending; if encryption throws, the map is sent
				// empty.
				hashmap.put("orderId", DesEncrypt.encrypt(orderId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hashmap;
		}

		@Override
		public void requestSuccess(Object obj) {
			// The progress dialog is closed before the result is checked, so it closes on failure
			// too; a null parse does nothing else.
			travalCenter.cancelPrcessDialog();
			parse = (GetOrderStateParse) obj;
			if (parse != null) {
				if ("0".equals(parse.result)) {
					travalCenter.GetOrderStateSuccess();
				} else {
					Utils.showDialog(activity, parse.message);
				}
			}
		}

		/**
		 * Reads the result and message strings from the raw JSON text into public fields for
		 * requestSuccess to check.
		 */
		public class GetOrderStateParse implements DefaultJSONData {

			@Override
			public Object parse(String jsonData) {
				try {
					// A missing "result" or "message" key throws from getString, so the fields
					// read after it stay null; if the JSON can't be parsed, null is returned.
					jsonObject = new JSONObject(jsonData);
					if (jsonObject != null) {
						result = jsonObject.getString("result");
						message = jsonObject.getString("message");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				return jsonObject;
			}

			@Override
			public Object parse(File file) {
				return null;
			}

			public String result;
			public String message;
			JSONObject jsonObject;
		}

		public void setOrderId(String order) {
			orderId = order;
		}

		/**
		 * A new parser is created for each request and also kept in parse.
		 */
		@Override
		public Object initParser() {
			parse = new GetOrderStateParse();
			return parse;
		}
	}

	/**
	 * 根据订单ID获取订单状态请求成功
	 */
	public void GetOrderStateSuccess() {
		// Depends on data and createOrderBean, which a successful response() has filled; pay
		// clicks are skipped while data is null.
		Intent intent = new Intent(mActivity,
				CreateOrderSucceedActivity.class);
		intent.putExtra("createOrederBean", createOrderBean);
		intent.putExtra("hotelId", data.getHotelCode());
		intent.putExtra("activeId", data.getActiveId());
		intent.putExtra("longitude", data.getHotelLongitude());
		intent.putExtra("latitude", data.getHotelLatitude());
		intent.putExtra("resource", "from_orderDetail");
		intent.putExtra("otherFlag", data.getOtherFlag());

		startActivity(intent);
	}

	/**
	 * Opens room choice only when the nearest hotel's code matches the booked hotel's code; any
	 * other hotel gets a toast asking the user to choose the room from that hotel's booking.
	 */
	public void getNearestHotelCoordinateSuccess(NearestHotelCoordinates bean) {
		String hotelCode = bean.getResponseData().getHotelcode();
		if (hotelCode.equals(data.getHotelCode())) {
			// 同选房
			Intent intent = new Intent(mActivity,
					ChooseRoomActivity.class);
			intent.putExtra("orderId",data.getParentResvNo());
			intent.putExtra("istraval", true);
			intent.putExtra("hotelCode", hotelCode);
			startActivity(intent);
		} else {// 不同选房
			Toast.makeText(mActivity, "请您去预订酒店选房", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 定位监听：收到位置后保存经纬度并停止定位
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				lat1 = location.getLatitude();
				lng1 = location.getLongitude();
				// Stopping after the first non-null fix fixes lat1/lng1 at that value for the rest
				// of the fragment's life.
				if (mLocationClient.isStarted())
					mLocationClient.stop();
			}
		}

		/**
		 * Not an override; nothing calls it within the shown code.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location updates in case no fix arrived to stop them earlier.
		mLocationClient.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Saved before onCreate runs, and used for the SDK initialisation, the location client,
		// dialogs and intents.
		mActivity = activity;
	}
}
