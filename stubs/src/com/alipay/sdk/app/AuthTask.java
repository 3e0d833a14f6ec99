// Stand-in for Alipay's AuthTask (sign-in): no Alipay app answers here, so it reports "6001" (the user cancelled), or
// "9000" with the Alipay user id and an auth code only after a test's own call to setUserForTest(userId).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
	private static String user;

	public AuthTask(Activity activity) {
	}

	/** The Alipay user who agrees to the sign-in; null: nobody does. */
	public static void setUserForTest(String userId) {
		user = userId;
	}

	public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
		Map<String, String> result = new HashMap<String, String>();
		if (user == null || authInfo == null || authInfo.isEmpty()) {
			result.put("resultStatus", "6001");
			result.put("memo", "用户中途取消");
			result.put("result", "");
			return result;
		}
		result.put("resultStatus", "9000");
		result.put("memo", "处理成功");
		result.put("result", "success=true&result_code=200&auth_code=" + UUID.randomUUID().toString().replace("-", "")
				+ "&user_id=" + user);
		return result;
	}
}
