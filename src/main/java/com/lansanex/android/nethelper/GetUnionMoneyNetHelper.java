/*
 * Pages through the logged-in member's UnionPay withdrawal records, using the unionPay_cashHistory
 * string resource for the path. Each request sends the user id, page size and page index, all
 * passed through DesEncrypt.encrypt. setPagesize and setPageindex pick the page before a request
 * is built. The UnionMoneyBean reply goes unchecked to MyUnionActivity.onResponse after the
 * loading dialog closes.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.MyUnionActivity;
import com.lansanex.android.bean.UnionMoneyBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 我的账户   获取银联提现记录
 */
public class GetUnionMoneyNetHelper extends GreenTreeNetHelper {

	private Activity activity;

    /**
     * 当前页行数（默认10）
     */
    private String pagesize="10";
    /**
     * 页码
     */
    private int pageindex;
    public GetUnionMoneyNetHelper(HeaderInterface avHeader,
                                  Activity context) {
		super(avHeader, context);
		// Stored without a cast; requestSuccess casts it to MyUnionActivity, so any other host
		// activity throws at that point.
		activity = context;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL+activity.getString(R.string.unionPay_cashHistory);

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();

		try {
			prams.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			// Page size and index are encrypted too. The index is turned into text first, so 2
			// becomes "2", and it is "0" when never set.
			prams.put("pageSize", DesEncrypt.encrypt(pagesize));
			prams.put("pageIndex", DesEncrypt.encrypt(String.valueOf(pageindex)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prams;
	}

	@Override
	public void requestSuccess(Object o) {
		((MyUnionActivity) activity).dismissLoadingDialog();
		((MyUnionActivity) activity).onResponse((UnionMoneyBean) o);
	}



	@Override
	public Object getModel() {
		return new UnionMoneyBean();
	}

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

	@Override
	public Object initParser() {
		return null;
	}

}
