/*
 * Sends a stored-value card payment for a reservation and reacts to the server's answer on the
 * payment form. The caller fills the request fields through the setters. initParameter passes each
 * field, together with the logged-in user id, through DesEncrypt.encrypt, leaving validateCodeID
 * as given. initServerUrl picks one of three payment endpoints from the board and brefastpay
 * settings. getModel supplies an empty ToStorePayBean for the reply, and requestSuccess routes
 * that bean by its result code to the hosting TopaystoredFormActivity, a recharge prompt or an
 * error dialog.
 */
package com.lansanex.android.nethelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.StoreCardRechargeActivity;
import com.lansanex.android.activity.TopaystoredFormActivity;
import com.lansanex.android.bean.ToStorePayBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class StoreCardPayNetHelper extends GreenTreeNetHelper {

	private String resvNo;
	private String phone;
	private String payPassword;
	private String deviceNumber;
	private String validateCodeID;
	private String validateCode;
	private String cardType;
	private String brefastpay;
 	private Activity activity;
 	
	/**
	 * Starts empty, so the meeting-room endpoint is chosen only after setBoard("board").
	 */
	private String board = "";
	/**
	 * Holds the bean made by getModel and is replaced by the response object in requestSuccess.
	 */
	private ToStorePayBean parse;
	public StoreCardPayNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		// Kept as a plain Activity; requestSuccess casts it to TopaystoredFormActivity, which
		// throws ClassCastException for any other host.
		this.activity = context;
	}
	public String getDeviceNumber() {
		return deviceNumber;
	}
	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}
	public String getValidateCodeID() {
		return validateCodeID;
	}

	public void setValidateCodeID(String validateCodeID) {
		this.validateCodeID = validateCodeID;
	}

	public void setBoard(String board){
		this.board = board;
	}
	
	public void setCardType(String cardType){
		this.cardType = cardType;
	}
	
	public void setBrefastpay(String brefastpay){
		this.brefastpay = brefastpay;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Each value is encrypted separately; if one call throws, the exception is only printed
		// and the returned map holds just the entries put before it.
		try {
			map.put("cardType", DesEncrypt.encrypt(cardType));	
			map.put("resvNo", DesEncrypt.encrypt(resvNo));			
			map.put("phone", DesEncrypt.encrypt(phone));			
			// The user id is read from LoginState when the map is built, not taken from a setter.
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));							
			map.put("payPassword", DesEncrypt.encrypt(payPassword));
			map.put("deviceNumber", DesEncrypt.encrypt(deviceNumber));
			// validateCodeID is the only field sent as given, without encryption.
			map.put("validateCodeID", validateCodeID);
			map.put("validateCode", DesEncrypt.encrypt(validateCode));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public String initServerUrl() {
		// Checks run in order: the exact string "board" wins even when brefastpay is set;
		// otherwise any non-null, non-empty brefastpay selects the breakfast-ticket endpoint, so
		// brefastpay "1" with board "" yields the breakfast URL.
		if("board".equals(board)){
			return Constans.NEWURL + "PayCard/MeetRoomStoredCardPay_V2";
		}else if(!"".equals(brefastpay)&&brefastpay!=null){
			return Constans.NEWURL+"BreakfastReservation/StoredCardPay_BFTicket_V2";
		}else{
			return  Constans.NEWURL + "PayCard/StoredCardPay_V2";
		}
		
	}

	@Override
	public Object getModel() {
		// Returns a fresh empty bean on each call and also keeps it in parse.
		parse = new ToStorePayBean();
		return parse;
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	public void requestSuccess(Object object) {
		((TopaystoredFormActivity)activity).dismissLoadingDialog();
		// The incoming object replaces whatever getModel stored; a null here leads to the generic
		// failure dialog below.
		parse = (ToStorePayBean) object;		
		if (parse != null) {		
			// Result "0" reports success and "2" goes to chosetwo on the form; "35" and "36" open
			// the recharge prompt; every other code shows the server message through
			// showDialogFinish.
			if("0".equals(parse.getResult())){
				((TopaystoredFormActivity)activity).ToStorePaySuccess(parse);
			}else if("2".equals(parse.getResult())){
				((TopaystoredFormActivity)activity).chosetwo(parse);
			}else if("35".equals(parse.getResult()) || "36".equals(parse.getResult())){
				// Insufficient balance: offer to go to the recharge screen
				int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;

                // The dialog is built by hand from dialog_twobutton so its message and button
                // texts can be set directly.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity, mTheme);
                AlertDialog mAlertDialog = mBuilder.create();
                View vContentView = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_twobutton, null);

                TextView vMessage = (TextView) vContentView
                        .findViewById(R.id.msg);
                vMessage.setText("可用余额不足");
                final Button vCancel = (Button) vContentView
                        .findViewById(R.id.cancel);
                vCancel.setText(R.string.Cancel);
                final Button vOk = (Button) vContentView.findViewById(R.id.ok);
                vOk.setText("去充值");
                mAlertDialog.setView(vContentView);
                // Not cancelable, so back presses and outside taps leave it open; only the two
                // buttons below close it.
                mAlertDialog.setCancelable(false);
                mAlertDialog.show();
                // Final copy so the anonymous listeners can reference the dialog.
                final AlertDialog dialog = mAlertDialog;
                
                vCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                vOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// Opens the recharge screen and finishes the payment form, so it is
                    	// removed from the back stack behind the recharge screen.
                    	Intent intent = new Intent(activity,StoreCardRechargeActivity.class);
                    	activity.startActivity(intent);
                    	activity.finish();
                    }
                });
			}else{
				Utils.showDialogFinish(activity, parse.getMessage());
			}
			
		}else{
			// Reached only when the response object is null.
			Utils.showDialogFinish(activity, "支付失败");
		}

	}

	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
