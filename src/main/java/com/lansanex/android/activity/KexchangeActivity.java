/*
 * A points-exchange screen with a looping banner carousel at the top, a points balance, and
 * buttons that spend points on coupons, a single-item exchange and membership cards. process
 * requests the banner list. getbannerlist turns a banner bean into indicator dots plus the
 * parallel infos and mThumbIds lists, then initialize either attaches the carousel adapter or
 * shows the static banner instead. onClick checks login for every action except back, and starts
 * LoginRegistActivity with request code 101 when the user is logged out. The membership exchanges
 * take two steps: ishasechange and isiqiyichange show a confirmation dialog whose OK sends a
 * second request, and the cardType field carries the chosen card between the two steps. onResume
 * and a successful coupon conversion refresh the balance through getkbNumber, and getkbsuccess
 * stores the result in both kcount and the balance label.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.ADInfo;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.ConvertMessageBean;
import com.lansanex.android.bean.ExchangeBean;
import com.lansanex.android.bean.KbNumberBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CounpyConvertNethelper;
import com.lansanex.android.nethelper.ExchangeOnePieceNethelper;
import com.lansanex.android.nethelper.GetPPTVBbannerNETHelper;
import com.lansanex.android.nethelper.GetkbNumberHelper;
import com.lansanex.android.nethelper.IqiyiExchangeNethelper;
import com.lansanex.android.nethelper.IqiyiExchangeSucessNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.PptvExchangeNethelper;
import com.lansanex.android.view.MyGallery2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KexchangeActivity extends GreenTreeBaseActivity implements
		OnClickListener {
	private TextView iqiyiluckdraw, exchanggetwo, exchanggethree,
			exchanggefour, exchangelaiyifen,iqiyidetailtxt, iqiyijidetailtxt, kexchangeknum,
			iqiyiemember, iqiyiseason;
	private LinearLayout leftBtn,kcdetail;
	private RelativeLayout kexchangerecord;
	private ImageView banner;
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Screen density read in initPageView, used to turn the 6dp indicator-dot size into pixels; at
	 * density 2.0 each dot is 12px square.
	 */
	float scale;
	private LinearLayout banner_doc;
	/**
	 * Banner entries in the order getbannerlist received them, kept index-aligned with mThumbIds;
	 * the click handler reads them at position % size.
	 */
	private List<ADInfo.ResponseData.BannerList> infos = new ArrayList<ADInfo.ResponseData.BannerList>();
	private MyGallery2 gallery2;
	/**
	 * Balance string from the last successful getkbsuccess, passed to MyGreenCoinsActivity as
	 * "mycoins"; it stays "0" until a balance arrives.
	 */
	private String kcount = "0";
	/**
	 * Banner image URLs, one per banner. It stays null until getbannerlist sees a non-empty list,
	 * and it is replaced on each such response.
	 */
	private String[] mThumbIds;
	/**
	 * Created once by initialize; later calls reattach the same instance to the gallery.
	 */
	private MyAdapter2 adapter2 = null;
	/**
	 * Set to "2" or "1" by the two membership-card buttons, then read again in isiqiyichange's
	 * confirm handler so the second request carries the same card type.
	 */
	private String cardType;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.kexchange);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Only banners are fetched here; the balance is loaded in onResume, which also runs after
		// the screen returns from the login page.
		getpptvbannnerlist();
	}
	
	/**
	 * Shows the loading dialog and sends the balance request; getkbsuccess is the method that
	 * applies a balance bean to the screen.
	 */
	private void getkbNumber() {
		showLoadingDialog();
		GetkbNumberHelper helper = new GetkbNumberHelper(
				NetHeaderHelper.getInstance(), KexchangeActivity.this);
		requestNetData(helper);
	}

	private void getpptvbannnerlist() {
		HashMap<String, String> params = new HashMap<String, String>();
		showLoadingDialog();
		GetPPTVBbannerNETHelper mHelper = new GetPPTVBbannerNETHelper(
				NetHeaderHelper.getInstance(), KexchangeActivity.this);
		requestNetData(mHelper);
	}

	@Override
	protected void initPageView() {
		exchanggetwo = (TextView) findViewById(R.id.exchanggetwo);
		exchanggethree = (TextView) findViewById(R.id.exchanggethree);
		exchanggefour = (TextView) findViewById(R.id.exchanggefour);
		exchangelaiyifen = (TextView) findViewById(R.id.exchangelaiyifen);
		iqiyiluckdraw = (TextView) findViewById(R.id.iqiyiluckdrawtxt);
		iqiyidetailtxt = (TextView) findViewById(R.id.iqiyidetail);
		iqiyijidetailtxt = (TextView) findViewById(R.id.iqiyijidetail);
		kexchangeknum = (TextView) findViewById(R.id.kexchangeknum);
		iqiyiemember = (TextView) findViewById(R.id.iqiyiexchangetxt);
		iqiyiseason = (TextView) findViewById(R.id.iqiyijiexchangetxt);
		kexchangerecord = (RelativeLayout) findViewById(R.id.kexchangerecord);
		kcdetail =(LinearLayout)findViewById(R.id.kcdetail);
		banner = (ImageView) findViewById(R.id.banner);
		scale = getResources().getDisplayMetrics().density;
		gallery2 = (MyGallery2) findViewById(R.id.fragment_cycle_viewpager_content);
		banner_doc = (LinearLayout) findViewById(R.id.banner_doc);
		
		// Highlights the indicator dot that matches the selected carousel item. With 3 banners and
		// position 4, the loop resets dots 0, 1 and 2 (none equals 4), then dot 4 % 3 = 1 gets the
		// selected drawable.
		gallery2.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onNothingSelected(AdapterView<?> arg0) {
			}

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Skips all dot updates when the banner array is empty.
				if (mThumbIds.length > 0) {
					for (int i = 0; i < mThumbIds.length; i++) {
						if (i != arg2) {
							banner_doc.getChildAt(i % mThumbIds.length)
									.setBackgroundResource(R.drawable.icon_point);
						}
					}
					banner_doc.getChildAt(arg2 % mThumbIds.length)
							.setBackgroundResource(R.drawable.icon_point_pre);
				}
			}
		});
		

		// The adapter reports Integer.MAX_VALUE items, so the position is reduced modulo the
		// banner count; with 3 banners, position 7 opens banner 1.
		gallery2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				int ii;
				Intent intent_acbanner;
				String url = null;
				ii = position % infos.size();

				// A null description leaves url null, which sends the click to the else branch
				// below.
				if (infos.get(ii).getDescription() != null) {
					url = infos.get(ii).getDescription();
				}
				// web links open in the browser page, anything else is a banner id
				if (url != null && !"".equals(url)
						&& url.trim().toLowerCase().startsWith("http")) {
					intent_acbanner = new Intent(KexchangeActivity.this,
							AcBannerActivity.class);
					intent_acbanner.putExtra("url", url);
					startActivity(intent_acbanner);
				} else {
					// A null, empty or non-http description all land here, so NewDetailActivity
					// can receive a null or empty "bannerId".
					Intent intent_banner = new Intent(KexchangeActivity.this,
							NewDetailActivity.class);
					intent_banner.putExtra("bannerId", url);
					startActivity(intent_banner);
				}
			}
		});
	}

	/**
	 * Every control routes to this activity's onClick, which dispatches on the view id.
	 */
	@Override
	protected void initPageViewListener() {
		iqiyiluckdraw.setOnClickListener(this);
		exchanggetwo.setOnClickListener(this);
		exchanggethree.setOnClickListener(this);
		exchanggefour.setOnClickListener(this);
		iqiyiemember.setOnClickListener(this);
		iqiyiseason.setOnClickListener(this);
		kexchangerecord.setOnClickListener(this);
		kcdetail.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		exchangelaiyifen.setOnClickListener(this);
		
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@SuppressLint("NewApi")
	private void initialize() {
		// With banners loaded, the gallery gets the adapter (created on the first call only); with
		// none, the carousel is hidden and the static banner image is shown in its place.
		if (infos.size() > 0 && infos != null) {
			if (adapter2 == null) {
				adapter2 = new MyAdapter2(KexchangeActivity.this, mThumbIds);
				gallery2.setAdapter(adapter2);
			} else {
				gallery2.setAdapter(adapter2);
			}
		} else {
			gallery2.setVisibility(View.GONE);
			banner.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Feeds the endless carousel. It reports Integer.MAX_VALUE items and maps each position to
	 * mThumbIds[position % length]; with 4 URLs, position 10 shows URL 2. getItem and getItemId
	 * simply return the position.
	 */
	public class MyAdapter2 extends BaseAdapter {
		private Context context;
		public String[] mThumbIds;

		public MyAdapter2(Context c, String[] mThumbIds) {
			context = c;
			this.mThumbIds = mThumbIds;
		}

		public int getCount() {
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new ImageView on every call and ignores convertView. A null or empty URL skips
		 * Picasso, so that slot shows no image and no placeholder.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			if (mThumbIds[position % mThumbIds.length] != null
					&& !"".equals(mThumbIds[position % mThumbIds.length]))
				Picasso.with(KexchangeActivity.this)
						.load(mThumbIds[position % mThumbIds.length])
						.placeholder(R.drawable.list_bg_200).into(imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}
	}

	/**
	 * Back finishes the screen. Every other branch first checks login and, if the user is logged
	 * out, starts LoginRegistActivity for result 101 instead of the action.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.kcdetail:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				// Hands the current balance string to the coins page, or "0" if none has been
				// loaded yet.
				Intent intent1 = new Intent(KexchangeActivity.this,MyGreenCoinsActivity.class);
				intent1.putExtra("mycoins", kcount);
				startActivity(intent1);
			}
			break;
		case R.id.kexchangerecord:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(this, ExchangeRecordActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iqiyiexchangetxt:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				showLoadingDialog();
				IqiyiExchangeNethelper helper = new IqiyiExchangeNethelper(NetHeaderHelper.getInstance(), KexchangeActivity.this);
				// Stored in the field rather than only on this helper because the confirm step in
				// isiqiyichange reuses it.
				cardType = "2";
				helper.setCardType(cardType);
				requestNetData(helper);
				
				
			}
			break;
		case R.id.iqiyijiexchangetxt:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				showLoadingDialog();
				IqiyiExchangeNethelper helper = new IqiyiExchangeNethelper(NetHeaderHelper.getInstance(), KexchangeActivity.this);
				cardType = "1";
				helper.setCardType(cardType);
				requestNetData(helper);
				
				
			}
			break;
		case R.id.exchanggetwo:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				// Each coupon button passes its coupon type ("10", "20" or "30") to toconvert;
				// "one" instead selects the single-item exchange.
				toconvert("10");
				}
			break;
		case R.id.exchanggethree:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				toconvert("20");
			}
			break;
		case R.id.exchanggefour:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				toconvert("30");
				
			}
			break;
		case R.id.exchangelaiyifen:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				toconvert("one");
			}
			break;
		case R.id.iqiyiluckdrawtxt:
			if (!LoginState.isLogin(this)) {
				intent.setClass(KexchangeActivity.this,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				// Opens the same "PPTV" page that the membership exchange callbacks open on
				// success.
				Intent intent1 = new Intent(KexchangeActivity.this,PlaneAndCarActivity.class);
				intent1.putExtra("type", "PPTV");
				startActivity(intent1);
			}

			break;

		}
	}

	/**
	 * Adds one dot per banner to banner_doc, each 6dp square with 3px side margins (setMargins
	 * takes pixels). It then fills infos and mThumbIds in the same order, so index i in both
	 * refers to the same banner. initialize runs even when the list is empty, which falls back to
	 * the static banner.
	 */
	public void getbannerlist(ADInfo bean) {

		if (bean.getResponseData().getBannerList().length > 0 && bean.getResponseData().getBannerList() != null) {
			banner_doc.removeAllViews();
			for (int i = 0; i < bean.getResponseData().getBannerList().length; i++) {
				ImageView viewbanner = new ImageView(KexchangeActivity.this);
				viewbanner
						.setBackgroundResource(R.drawable.dot_normal);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * scale),
						(int) (6 * scale));
				lp.setMargins(3, 0, 3, 0);
				viewbanner.setLayoutParams(lp);
				banner_doc.addView(viewbanner);
			}
			// Sized to this response, so the adapter's modulo arithmetic uses the current banner
			// count.
			mThumbIds = new String[bean.getResponseData().getBannerList().length];
			for (int i = 0; i < bean.getResponseData().getBannerList().length; i++) {
				infos.add(bean.getResponseData().getBannerList()[i]);
				mThumbIds[i] = bean.getResponseData().getBannerList()[i].getBannerUrl();
			}
			
		}
		initialize();
	}

	/**
	 * Result "0" counts as success: it shows the server message, opens the "PPTV" page and closes
	 * this screen. Any other result only shows the message.
	 */
	public void successexchange(CommonBean bean) {

		if ("0".equals(bean.getResult())) {
			Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent(KexchangeActivity.this,PlaneAndCarActivity.class);
			intent1.putExtra("type", "PPTV");
			startActivity(intent1);
			finish();
		} else {
			Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	public void ishasechange(CommonBean bean) {

		if ("1".equals(bean.getResult())) {
			Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent(KexchangeActivity.this,PlaneAndCarActivity.class);
			intent1.putExtra("type", "PPTV");
			startActivity(intent1);
			finish();
		} else if ("0".equals(bean.getResult())) {
			AlertDialog.Builder dialogBuilder;
			AlertDialog alertDialog;
			dialogBuilder = new AlertDialog.Builder(this,
					AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			alertDialog = dialogBuilder.create();
			final View view = LayoutInflater.from(KexchangeActivity.this)
					.inflate(R.layout.dialog_twobutton, null);
			final TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("您是否要兑换PPTV会员？");
			final Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText(R.string.Cancel);
			final Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText(R.string.dialog_confirm);
			final AlertDialog dialog = alertDialog;
			dialog.setView(view);
			dialog.setCancelable(false);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PptvExchangeNethelper helper = new PptvExchangeNethelper(NetHeaderHelper.getInstance(), KexchangeActivity.this);
					helper.setInterfcaetype("1");
					requestNetData(helper);
					dialog.dismiss();
				}
			});
		}
	}
		
	
	/**
	 * On result "0", shows a dialog sized to 85% of the display width and 35% of its height,
	 * holding the decrypted activation code. If decryption throws, the trace is printed and the
	 * code view keeps its layout text. Any other result shows the server message as a toast.
	 */
	public void succesiqiyichange(ExchangeBean bean){
		if("0".equals(bean.getResult())){
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			final AlertDialog dialog = dialogBuilder.create();
			View v = View.inflate(this, R.layout.exchangerecorgdialog, null);
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay();
			int width = d.getWidth();
			int height = d.getHeight();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)(width*0.85), (int)(height*0.35));
			dialog.setContentView(v,params);
			dialog.setCanceledOnTouchOutside(true);
			final TextView codeTextView = (TextView)v.findViewById(R.id.exchangedialogcode);
			try {
				codeTextView.setText("激活码 "+DesEncrypt.decrypt(bean.getResponseData().getActivationCode()));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			TextView copytext = (TextView)v.findViewById(R.id.exchangedialogcopy);
			TextView exchangertext = (TextView)v.findViewById(R.id.jihuoma);
			exchangertext.setText("兑换成功！");
			copytext.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View arg0) {
					// 先获取剪贴板管理者
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies the whole text view, label prefix included, and then closes the
					// dialog.
					cm.setText(codeTextView.getText());
					Toast.makeText(KexchangeActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			});
			
			ImageView imageclose = (ImageView)v.findViewById(R.id.exchangedialogclose);
			imageclose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			
		}else{
			Toast.makeText(KexchangeActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressLint("NewApi")
	public void isiqiyichange(CommonBean bean) {
		
		if("1".equals(bean.getResult())){
			Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		}else if("0".equals(bean.getResult())){
			AlertDialog.Builder dialogBuilder;
			AlertDialog alertDialog;
			dialogBuilder = new AlertDialog.Builder(this,
					AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			alertDialog = dialogBuilder.create();
			final View view = LayoutInflater.from(KexchangeActivity.this)
					.inflate(R.layout.dialog_twobutton, null);
			final TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("您是否要兑换爱奇艺会员？");
			final Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText(R.string.Cancel);
			final Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText(R.string.dialog_confirm);
			final AlertDialog dialog = alertDialog;
			dialog.setView(view);
			dialog.setCancelable(false);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showLoadingDialog();		
					 IqiyiExchangeSucessNethelper helper = new IqiyiExchangeSucessNethelper(NetHeaderHelper.getInstance(),KexchangeActivity.this);
					 helper.setCardType(cardType);
					 requestNetData(helper);
					dialog.dismiss();
				}
			});
			
		}
	}

	/**
	 * Shows the server message in every case. On "0" it also reloads the balance, since the
	 * conversion spent points. A null bean is ignored.
	 */
	public void onResponse(ConvertMessageBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				Utils.showDialog(KexchangeActivity.this, bean.getMessage());
				getkbNumber();
			} else {
				Utils.showDialog(KexchangeActivity.this, bean.getMessage());
			}

		}
	}

	/**
	 * On "0", the card money string is applied to both the label and kcount, so the coins page
	 * later receives the same value. On failure, the old balance is kept and the message is shown.
	 */
	public void getkbsuccess(KbNumberBean bean){
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				kexchangeknum.setText(bean.getResponseData().getCard_Money());
				kcount = bean.getResponseData().getCard_Money();
			} else {
				Utils.showDialog(KexchangeActivity.this, bean.getMessage());
			}

		}
	}
	@SuppressLint("NewApi")
	private void toconvert(final String type) {
		AlertDialog.Builder dialogBuilder;
		AlertDialog alertDialog;
		dialogBuilder = new AlertDialog.Builder(KexchangeActivity.this,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		alertDialog = dialogBuilder.create();
		final View view = LayoutInflater.from(KexchangeActivity.this).inflate(
				R.layout.dialog_twobutton_exchange, null);
		final TextView msg = (TextView) view.findViewById(R.id.msg);
		final TextView content = (TextView) view.findViewById(R.id.content);
		final TextView cancel = (TextView) view.findViewById(R.id.cancel);
		final TextView ok = (TextView) view.findViewById(R.id.ok);
		if ("one".equals(type)) {
			msg.setText("确认使用积分兑换吗？");
			// Masking keeps characters 0–2 and 7–10, so "12345678901" is shown as "123****8901".
			if (LoginState.getUserPhone(KexchangeActivity.this) != null && LoginState.getUserPhone(KexchangeActivity.this).length() > 7) {
				String phone = LoginState.getUserPhone(KexchangeActivity.this);
				content.setText("兑换成功后兑换码会发送到您绑定的手机" + phone.substring(0, 3)
						+ "****" + phone.substring(7, 11) + ",请保证手机号码真实有效");
			} else {
				content.setText("兑换成功后兑换码会发送到您绑定的手机,请保证手机号码真实有效");
			}

		} else {
			msg.setText("确认使用积分兑换吗？");
			content.setText("兑换后可以在“钱包”中查看");
		}
		cancel.setText(R.string.Cancel);
		
		final AlertDialog dialog = alertDialog;
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is closed before the loading dialog appears. "one" sends the
				// single-item exchange; any other type sends a one-coupon conversion whose coupon
				// type is set only for "10", "20" or "30".
				dialog.dismiss();			
				showLoadingDialog();
				if("one".equals(type)){
					ExchangeOnePieceNethelper helper = new ExchangeOnePieceNethelper(NetHeaderHelper.getInstance(),KexchangeActivity.this);
					requestNetData(helper);
				} else {
					CounpyConvertNethelper netHelper = new CounpyConvertNethelper(
							NetHeaderHelper.getInstance(), KexchangeActivity.this);
					netHelper.setCount("1");
					if ("10".equals(type)) {
						netHelper.setCouponsType("10");
					} else if ("20".equals(type)) {
						netHelper.setCouponsType("20");
					} else if ("30".equals(type)) {
						netHelper.setCouponsType("30");
					}
					requestNetData(netHelper);
				}
			}
		});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		if (!LoginState.isLogin(this)){
			kexchangeknum.setText("0");
		} else{
			getkbNumber();
		}
	}
}
