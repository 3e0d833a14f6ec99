// Stand-in for Alipay's PayTask (billing): answers "6001" (the user cancelled), or "9000" (paid) only after a test's own
// call to setPaidForTest(true); a paid result is the order text with success and a sign appended, as the app splits it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		if (!paid) {
			result.put("resultStatus", "6001");
			result.put("memo", "用户中途取消");
			result.put("result", "");
			return result;
		}
		StringBuilder content = new StringBuilder();
		for (String part : orderInfo.split("&")) {
			if (part.startsWith("sign=") || part.startsWith("sign_type=")) continue;
			content.append(content.length() > 0 ? "&" : "").append(part);
		}
		result.put("resultStatus", "9000");
		result.put("memo", "");
		result.put("result", content + "&success=\"true\"&sign_type=\"RSA\"&sign=\"stand-in\"");
		return result;
	}
}
