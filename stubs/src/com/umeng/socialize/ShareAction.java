// Stand-in for Umeng share's ShareAction: open() shows the share board as a list dialog; share() reports the share as
// not done (onError), since no share platform exists here.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
	private final Activity activity;
	private final List<SnsPlatform> board = new ArrayList<SnsPlatform>();
	private ShareBoardlistener boardListener;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private AlertDialog dialog;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA media : platforms) {
			board.add(new SnsPlatform(label(media), media.name(), media));
		}
		return this;
	}

	/** An extra board button; its text is the app's string resource named showWord, when there is one. */
	public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
		board.add(new SnsPlatform(showWord, keyWord, null));
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	/**
	 * The media is dropped here, unlike Umeng, which shares it.
	 */
	public ShareAction withMedia(UMWeb web) {
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		String[] labels = new String[board.size()];
		for (int i = 0; i < labels.length; i++) {
			SnsPlatform entry = board.get(i);
			int id = activity.getResources().getIdentifier(entry.mShowWord, "string", activity.getPackageName());
			labels[i] = entry.mPlatform == null && id != 0 ? activity.getString(id) : entry.mShowWord;
		}
		dialog = new AlertDialog.Builder(activity).setTitle("分享到").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				SnsPlatform entry = board.get(which);
				if (boardListener != null) {
					boardListener.onclick(entry, entry.mPlatform);
				} else if (entry.mPlatform != null) {
					setPlatform(entry.mPlatform).share();
				}
			}
		}).show();
	}

	public void close() {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}

	/**
	 * Always reports onError here; Umeng's ShareAction shares through the chosen platform.
	 */
	public void share() {
		if (callback == null) return;
		callback.onStart(platform);
		callback.onError(platform, new Throwable("没有可用的分享平台"));
	}

	private static String label(SHARE_MEDIA media) {
		switch (media) {
			case WEIXIN: return "微信";
			case WEIXIN_CIRCLE: return "微信朋友圈";
			case QZONE: return "QQ空间";
			case SINA: return "新浪微博";
			case SMS: return "短信";
			case EMAIL: return "邮件";
			default: return media.name();
		}
	}
}
