package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.lansanex.android.R;
import com.lansanex.android.bean.GTIOpenIDBean;
import com.lansanex.android.bean.GameIncreaseBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.GameIncreaseNethelper;
import com.lansanex.android.nethelper.GameOpenidNethelper;
import com.lansanex.android.nethelper.GameShareNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

/**
 * H5游戏: the "type" extra picks the game ("1" JJ, "2" 五秒, "3" 积分游戏, "4" 疯狂龙, "5" 水果机).
 * Games 1 and 2 open at once; 3 first asks ActiveInfo/GetActiveInfo, 4 and 5 first ask for the
 * member's game id, and open once the answer is "0". A page's share (window.android.share) gives
 * one more play through GameShareNethelper.
 */
public class GamePlayACtivity extends WebPageActivity {

	/** 当前会员卡号, read by GameShareNethelper; "" when nobody is logged in. */
	public static String userId = "";

	private String type;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_game_play;
	}

	@SuppressLint("AddJavascriptInterface")
	@Override
	protected void initPageView() {
		super.initPageView();
		// The page reaches this object as window.android.
		webView.addJavascriptInterface(new JavaScriptInterface(), "android");
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		type = getIntent().getStringExtra("type");
		// A null id becomes "", so the URL carries "userId=" instead of "null".
		userId = LoginState.getUserId(this);
		if (userId == null) {
			userId = "";
		}
		if ("1".equals(type)) {
			title.setText("JJ游戏");
			loadGame();
		} else if ("2".equals(type)) {
			title.setText("五秒挑战");
			loadGame();
		} else if ("3".equals(type)) {
			title.setText("积分游戏");
			showLoadingDialog();
			requestNetData(new GameIncreaseNethelper(NetHeaderHelper.getInstance(), this));
		} else if ("4".equals(type)) {
			title.setText("疯狂的龙");
			showLoadingDialog();
			requestNetData(new GameOpenidNethelper(NetHeaderHelper.getInstance(), this));
		} else {
			title.setText("水果机");
			showLoadingDialog();
			requestNetData(new GameOpenidNethelper(NetHeaderHelper.getInstance(), this));
		}
	}

	private void loadGame() {
		webView.loadUrl("http://h5game.example/game/index.php?game=" + type + "&userId=" + userId);
	}

	/** 会员游戏资格获取成功 */
	public void getsuccessopenid(GTIOpenIDBean bean) {
		loadGame();
	}

	/** 分享后增加了一次游戏机会: the page is loaded again to show it. */
	public void successincrease(GameIncreaseBean bean) {
		// Reloading reuses the current URL, so the game keeps the same userId.
		webView.reload();
	}

	public class JavaScriptInterface {

		@JavascriptInterface
		public void share() {
			// JavaScript calls arrive off the main thread, so the request is started on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameShareNethelper netHelper = new GameShareNethelper(NetHeaderHelper.getInstance(), GamePlayACtivity.this);
					netHelper.setType(type);
					requestNetData(netHelper);
				}
			});
		}
	}
}
