// Stand-in for the old WeChat SDK's ConstantsAPI: the command type of a payment.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
