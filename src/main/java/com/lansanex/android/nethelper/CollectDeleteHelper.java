/*
 * Removes a hotel from the user's collection: the user and hotel ids are read from the hosting
 * CollectActivity's fields when the parameters are built, and the reply is parsed by a
 * CollectDeleteParse created in initParser. requestSuccess dismisses the loading dialog and routes
 * on the parsed result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.CollectActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectDeleteHelper extends GreenTreeNetHelper {

	private CollectDeleteParse parse;
	private CollectActivity activity;

	public CollectDeleteHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity=(CollectActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.collect_delete_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userId);
		hashmap.put("hotelId", activity.hotelId);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse=(CollectDeleteParse) obj;
		if(parse!=null){
			// "0" reports the deletion to the activity, "1101" goes to Utils.isChangedPassword
			// with the server message, and any other code shows that message in a dialog.
			if("0".equals(parse.result)){
				activity.collectDeleteSuccess();
			}else if("1101".equals(parse.result)){
				Utils.isChangedPassword(activity, parse.message);
			}else{
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	@Override
	public Object initParser() {
		parse=new CollectDeleteParse();
		return parse;
	}
	
	
	class CollectDeleteParse implements DefaultJSONData{
		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject=new JSONObject(jsonData);
				// A missing "result" key throws before message is read, so on a new parser both
				// fields stay null; a reply that is not valid JSON leaves jsonObject null as well.
				result=jsonObject.getString("result");
				message=jsonObject.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
