/*
 * Handles broadcasts from the push service: registration, incoming messages and notifications,
 * connection changes and, above all, a tap on a notification. For a tap, the notification's JSON
 * extra is parsed once, a few fields are copied out, and the url and type values decide which
 * screens open, with values such as the order id, hotel code or moments id passed on as intent
 * extras. Some targets first check the stored user id from LoginState and send the user to a login
 * screen when it is empty. The extras of each intent are first rendered by printBundle for the
 * debug log line.
 */
package com.lansanex.android.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lansanex.android.activity.ActivityMsgActivity;
import com.lansanex.android.activity.AddCommentActivity;
import com.lansanex.android.activity.GameListACtivity;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.HotelSelectBoardroomActivity;
import com.lansanex.android.activity.HotelSelectedActivity;
import com.lansanex.android.activity.HotelSelectedActivityLeisure;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.JupshLoginActivity;
import com.lansanex.android.activity.KexchangeActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.MemberBirthdayActivity;
import com.lansanex.android.activity.MemberCardUpdateActivity;
import com.lansanex.android.activity.MemberTaskActivity;
import com.lansanex.android.activity.MyJpushActivity;
import com.lansanex.android.activity.NewsCenterActivity;
import com.lansanex.android.activity.NinghtSelectActivity;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.activity.TripServiceActivity;
import com.lansanex.android.activity.friends.FirendCircleTopicActivity;
import com.lansanex.android.activity.friends.FriendDeailsActivity;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.common.LoginState;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	/**
	 * Branches on the intent's action string; only the notification-opened action starts
	 * activities, and the other branches just log the values they read.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception thrown while handling is caught by the empty catch at the end, so
		// onReceive returns without rethrowing it.
		try {
			// The extras are read before the action check because printBundle and every branch use
			// them.
			Bundle bundle = intent.getExtras();
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				// The registration id of this device is only logged here, not stored.
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				// NOTIFICATION_ID is an int extra, so it is read with getInt; a missing key gives
				// 0.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                Logger.d(TAG, bundle.getString("cn.jpush.android.EXTRA"));

                // The extra is a JSON object string carrying the routing fields, for example
                // {"type":"game"} or {"type":"JpushTrip","Order":"A1"}.
                String extrakey =  bundle.getString("cn.jpush.android.EXTRA");
				JSONObject json = null;
				try {
					json = new JSONObject(extrakey);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// These start empty so that a field missing from the payload leaves the matching
				// condition false, or is passed on as an empty extra.
				String shareurl ="";
				String type ="";
				String orderid ="";
				String hotelId = "";
				String momentsId = "";

				// These four member fields are read on every tap but used only by the
				// JpushAutoPromote branch; optString returns an empty string when a key is absent.
				String CardKindName = json.optString("CardKindName"); //会员卡等级名称
				String MemberName = json.optString("MemberName"); //会员姓名
				String MemberCode = json.optString("MemberCode"); //会员代码
				String Kcoin = json.optString("Kcoin"); //u币数量
				// The contains checks run on the raw JSON text, so any key or value holding the
				// substring passes; optString still returns an empty string when that exact key is
				// missing, so the variable simply stays empty.
				if (extrakey.contains("url")){
					shareurl = json.optString("url");
				}
				if (extrakey.contains("type")){
					type = json.optString("type");
				}
				if (extrakey.contains("Order")){
					orderid = json.optString("Order");
				}
				if (extrakey.contains("hotelCode")) {
					hotelId = json.optString("hotelCode");
				}
				if (extrakey.contains("MomentsId")){
					momentsId = json.optString("MomentsId");
				}

				//type 值type在通知或自定义消息中为关键字，表示消息点击后触发的动作
				//url 跳转到指定连接

				if (shareurl!=null && !"".equals(shareurl)){
					// A url opens MyJpushActivity with the whole JSON extra and the alert text;
					// this check is separate from the type check below, so a payload with both a
					// url and a type starts two activities.
					Intent i = new Intent(context, MyJpushActivity.class);  //MyJpushActivity 展示详情的Activity
					i.putExtra("content", bundle.getString("cn.jpush.android.EXTRA"));
					i.putExtra("message", bundle.getString("cn.jpush.android.ALERT"));
					// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
					// activity; CLEAR_TOP reuses an existing instance of the target and closes the
					// activities above it. Most branches below set the same pair.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}

				//你自己的一些功能类型
				if (type!=null && !("").equals(type)) {
					// type picks the target screen, and an unrecognised type opens nothing; for
					// example {"type":"game"} reaches the GameListACtivity branch.
					if ("signin".equals(type)) {//今日签到
						Intent signin = new Intent(context, IndexActivity.class);
						// The index extra selects a tab of IndexActivity; this method uses values
						// 0 to 4, with 2 shared by the asset, wallet and award types.
						signin.putExtra("index", 3);
						signin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(signin);
						// Records the code AC0003 and the current time in milliseconds through
						// LoginState, after the screen has been started.
						LoginState.setCAFE_SORCECODE(context, "AC0003");//签到活动代码
						LoginState.setCAFE_SORCECODETIME(context, System.currentTimeMillis() + "");//签到时间

					} else if ("exchange".equals(type)) {//常用工具  V币乐园
						Intent kex = new Intent(context, KexchangeActivity.class);
						kex.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(kex);
					} else if ("game".equals(type)) {//常用工具  游戏
						Intent gameintent = new Intent(context, GameListACtivity.class);
						gameintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(gameintent);

					}else if("JPushReservation".equals(type)||
							"JpushCancel".equals(type)||
							"JpushFail".equals(type)||
							"JpushWaitForPay".equals(type)||
							"JpushNoPrepay".equals(type)||
							"JpushTrip".equals(type)||
							"JpushPaymentReminder".equals(type)){//进入订单详情
						// All seven order-related types share this one screen, keyed by the Order
						// field; orderid stays empty when the payload has no Order.
						Intent orderdetailintent = new Intent(context, OrderDetailsActivity.class);
						orderdetailintent.putExtra("orderid", orderid);
						orderdetailintent.putExtra("type", "jupsh");
						orderdetailintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(orderdetailintent);
					}else if ("JPushMemberRecharge".equals(type)){//会员充值，不做跳转

					}else if ("JPushMemberUpgrade".equals(type)){//进入会员中心
						Intent MemberUpgrade = new Intent(context, IndexActivity.class);
						MemberUpgrade.putExtra("index", 0);
						MemberUpgrade.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(MemberUpgrade);

					}else if ("JPushMemberAssets".equals(type)||
							"JpushAssetExpire".equals(type)){//进入我的资产
						// Both asset types land on tab 2, the same tab that wallet and
						// JPushAwardNotice open.
						Intent MemberAssets = new Intent(context, IndexActivity.class);
						MemberAssets.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						MemberAssets.putExtra("index", 2);
						context.startActivity(MemberAssets);

					}else if ("JpushAutoPromote".equals(type)){//自动升级
						// Passes on the four member fields read earlier; each one is an empty
						// string when the payload lacks it.
						Intent JpushAutoPromoteintent = new Intent(context, MemberCardUpdateActivity.class);
						JpushAutoPromoteintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						JpushAutoPromoteintent.putExtra("cardKind", CardKindName);
						JpushAutoPromoteintent.putExtra("name", MemberName);
						JpushAutoPromoteintent.putExtra("memberCardNo", MemberCode);
						JpushAutoPromoteintent.putExtra("greenCoin", Kcoin);
						context.startActivity(JpushAutoPromoteintent);
					}else if ("JPushMemberComment".equals(type)){
						// 点评
						if (LoginState.getUserId(context) != null && !"".equals(LoginState.getUserId(context))) {
							// Reached only when LoginState returns a non-null, non-empty user id;
							// otherwise LoginRegistActivity opens with none of the comment fields,
							// so the hotel to be reviewed is not carried over.
							Intent addCommentintent = new Intent(context, AddCommentActivity.class);
							addCommentintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							// Hotel, account and room values are read straight from the JSON here,
							// not from the variables filled in above.
							addCommentintent.putExtra("hotelCode", json.optString("hotelCode"));
							addCommentintent.putExtra("hotelName", json.optString("hotelName"));
							addCommentintent.putExtra("accountNo", json.optString("accountNo"));
							addCommentintent.putExtra("roomTypeID", json.optString("roomTypeID"));
							addCommentintent.putExtra("roomName", json.optString("roomName"));
							addCommentintent.putExtra("type", "jupsh");
							context.startActivity(addCommentintent);
						} else {
							Intent loginintent = new Intent(context, LoginRegistActivity.class);
							// Only NEW_TASK is added here, without CLEAR_TOP.
							loginintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(loginintent);
						}
					}else if ("hotelSearch".equals(type)){//商务酒店
						Intent hotelSearchintent = new Intent(context, HotelSelectedActivity.class);
						hotelSearchintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(hotelSearchintent);
					}else if ("hourRoomHotelSearch".equals(type)){//钟点房
						Intent hourRoomintent = new Intent(context, HotelSelectedActivityLeisure.class);
						hourRoomintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(hourRoomintent);
					}else if ("morningRoomHotelSearch".equals(type)){//凌晨房
						Intent morningRoomintent = new Intent(context, NinghtSelectActivity.class);
						morningRoomintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						morningRoomintent.putExtra("iszero", true);
						context.startActivity(morningRoomintent);
					}else if ("meetingRoomHotelSearch".equals(type)){//会议室
						Intent meetingRoomintent = new Intent(context, HotelSelectBoardroomActivity.class);
						meetingRoomintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(meetingRoomintent);
					}else if ("travelService".equals(type)){//专项服务
						Intent travelServiceintent = new Intent(context, TripServiceActivity.class);
						travelServiceintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(travelServiceintent);
					}else if ("overseasHotelSearch".equals(type)){//海外酒店
						// The overseas search reuses HotelSelectedActivity and differs from
						// hotelSearch only by the isoversea and hoteltype extras.
						Intent overseasintent = new Intent(context, HotelSelectedActivity.class);
						overseasintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						overseasintent.putExtra("isoversea", true);
						overseasintent.putExtra("hoteltype", "seahotel");
						context.startActivity(overseasintent);
					}else if ("newsCenter".equals(type)){//消息中心
						Intent newsCenterintent = new Intent(context, NewsCenterActivity.class);
						newsCenterintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(newsCenterintent);

					}else if ("activityCenter".equals(type)){//活动中心
						Intent activityCenterintent = new Intent(context, ActivityMsgActivity.class);
						activityCenterintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(activityCenterintent);
					}else if ("orderList".equals(type)){//订单列表
						Intent orderListintent = new Intent(context, IndexActivity.class);
						orderListintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						orderListintent.putExtra("index",1);
						context.startActivity(orderListintent);
					}else if ("travelAssistant".equals(type)){//旅行助手
						Intent travelAssistantintent = new Intent(context, IndexActivity.class);
						travelAssistantintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						travelAssistantintent.putExtra("index",4);
						context.startActivity(travelAssistantintent);
					}else if ("wallet".equals(type)){//我的钱包
						Intent walletintent = new Intent(context, IndexActivity.class);
						walletintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						walletintent.putExtra("index",2);
						context.startActivity(walletintent);
					}else if ("JPushMemberBirthdaySameDay".equals(type)){//会员生日

						Intent birthdayintent = new Intent(context, MemberBirthdayActivity.class);
						birthdayintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(birthdayintent);

					}else if ("JpushMemberMomentsNotice".equals(type)){//热门动态

						// momentsId is empty when the raw JSON text did not contain MomentsId.
						Intent friendintent = new Intent(context, FriendDeailsActivity.class);
						friendintent.putExtra("momentsId", momentsId);
						friendintent.putExtra("hot", true);
						friendintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(friendintent);

					}else if ("JPushAwardNotice".equals(type)){//积分
						Intent intentAwardNotice = new Intent(context, IndexActivity.class);
						intentAwardNotice.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						intentAwardNotice.putExtra("index",2);
						context.startActivity(intentAwardNotice);

					}else if ("JPushFirendMainAll".equals(type)){//跳转到朋友圈列表
						//判断是否登录
						if (LoginState.getUserId(context) != null && !"".equals(LoginState.getUserId(context))) {
							context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						} else {
							// A logged-out user goes to JupshLoginActivity with the type passed as
							// jupshType, unlike the comment branch, which opens
							// LoginRegistActivity with no extras; the two branches that follow use
							// the same pattern.
							Intent intentfriend = new Intent(context, JupshLoginActivity.class);
							intentfriend.putExtra("jupshType", type);
							intentfriend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentfriend);
						}
					}else if ("JPushFirendCircleTopicAll".equals(type)){//话题列表
						//判断是否登录
						if (LoginState.getUserId(context) != null && !"".equals(LoginState.getUserId(context))) {
							context.startActivity(new Intent(context, FirendCircleTopicActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						} else {
							Intent intentfriend = new Intent(context, JupshLoginActivity.class);
							intentfriend.putExtra("jupshType", type);
							intentfriend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentfriend);
						}
					}else if ("JPushMemberTaskAll".equals(type)){//会员任务列表
						//判断是否登录
						if (LoginState.getUserId(context) != null && !"".equals(LoginState.getUserId(context))) {
							context.startActivity(new Intent(context, MemberTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						} else {
							Intent intentfriend = new Intent(context, JupshLoginActivity.class);
							intentfriend.putExtra("jupshType", type);
							intentfriend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentfriend);
						}
					}else if ("JPushHotelDetailAll".equals(type)){//酒店详情
						// The value taken from the hotelCode field is passed under the extra name
						// hotelId.
						Intent intentfriend = new Intent(context, HotelDetailsActivity.class);
						intentfriend.putExtra("hotelId", hotelId);
						intentfriend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentfriend);
					}
				}

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// The connection state defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				// Any other action is only logged.
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){

		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one newline-prefixed key and value line per extra for the debug log; an empty
		// bundle gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id and the connection flag are read with their typed getters; every
			// other plain key goes through bundle.get.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty EXTRA logs an info line and adds nothing for that key.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					// Each JSON field becomes its own line under the EXTRA key:
					// {"type":"game","Order":"A1"} adds a line with [type - game] and another with
					// [Order - A1].
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed JSON logs an error and skips that key, while the other extras are
					// still rendered.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

}
