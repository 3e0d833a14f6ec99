// Stand-in for the old WeChat SDK's ConstantsAPI: the command types of a log-in and of a payment.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_PAY_BY_WX = 5;
}
