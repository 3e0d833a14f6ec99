// Stand-in for the QQ connect SDK's IUiListener: the answer of a QQ log-in.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onCancel();
}
