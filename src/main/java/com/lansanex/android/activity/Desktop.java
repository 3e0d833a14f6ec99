/*
 * Builds the side-menu view by inflating the desktop layout, filling a ListView with seven titles
 * and icons, and reporting each tap to one listener by its row index. The fifth title depends on
 * the login state at the moment init runs, so init has to run again for the menu to show a changed
 * state. The constructor also stores this instance in the static GreenTreeApplication.mdesktop
 * field, which each new Desktop overwrites. choosePerson and chooseMyOrder move the highlight
 * without calling the listener.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.DesktopAdapter;
import com.lansanex.android.common.LoginState;

/**
 * 系统默认桌面菜单显示类，该类初始化7个菜单项。
 */
public class Desktop  {

	// 七个主菜单标题
	private String[] mGroup;
	private String[] mGroupName;
	// 菜单图标
	private int[] mChild = { R.drawable.green_tree, R.drawable.news,
			R.drawable.activity, R.drawable.my_menu, R.drawable.personal_center,
			R.drawable.apply, R.drawable.more };

	private String[] mChildAction;

	private int[] mChildActionIcon;

	private String[] mChildFavorite;

	private int[] mChildFavoriteIcon;

	private ImageView mAvatar;
	private TextView mName;
	private LinearLayout mInformation;
	private DesktopAdapter mAdapter;
	public static int mChooesId=0;
	private ListView mDisplay;
	private View mDesktop;
	private Context mContext;
	public Desktop(GreenTreeApplication application, Context context) {
		mApplication = application;
		mContext = context;

		mDesktop = LayoutInflater.from(context).inflate(R.layout.desktop,
				null);
		// Each new Desktop replaces the static reference.
		GreenTreeApplication.mdesktop = Desktop.this;

		// Views must be found before init sets the adapter; setListener reads mAdapter only when a
		// tap happens.
		findViewById();
		init();

		setListener();
	}

	private void findViewById() {
		mDisplay = (ListView) mDesktop.findViewById(R.id.desktop_list);
	}

	/**
	 * listView组件点击事件设置
	 */
	private void setListener() {
		// 每一个item点击时通知对应的页面切换
		mDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The highlight moves even when no listener is set.
				mAdapter.setPos(position);
				mAdapter.notifyDataSetChanged();
				// With no listener, a tap only moves the highlight; otherwise positions 0 to 6 are
				// passed on unchanged.
				if (mOnChangeViewListener != null) {
					switch (position) {
					case 0:
						//酒店预订
						mOnChangeViewListener.onChangeView(0);
						break;
					case 1:
						//新闻中心
						mOnChangeViewListener.onChangeView(1);
						break;
					case 2:
						//活动信息
						mOnChangeViewListener.onChangeView(2);
						break;
					case 3:
						//我的订单
						mOnChangeViewListener.onChangeView(3);
						break;
					case 4:
						//个人中心 / 用户登录
						mOnChangeViewListener.onChangeView(4);
						break;
					case 5:
						//打车服务
						mOnChangeViewListener.onChangeView(5);
						break;
					case 6:
						//更多
						mOnChangeViewListener.onChangeView(6);
						break;
					default:
						break;
					}
				}

			}
		});
	}

	/**
	 * 桌面menu一级主菜单的初始化
	 */
	public void init() {

		// Casts the context, so it must be an Activity or this throws ClassCastException.
		if (LoginState.isLogin((Activity) mContext)) {
			mGroup = new String[] { "酒店预订", "新闻中心", "活动信息", "我的订单", "个人中心",
					"打车服务", "更多" };

		} else {
			mGroup = new String[] { "酒店预订", "新闻中心", "活动信息", "我的订单", "用户登录",
					"打车服务", "更多" };

		}

		// Each call makes a new adapter built from the current titles and replaces the old one.
		mAdapter = new DesktopAdapter(mContext, mGroup, mChild);
		mDisplay.setAdapter(mAdapter);

	}

	//主动选中个人中心
	public void choosePerson() {
		// Index 4 is the row that reads either personal center or user login.
		mAdapter.setPos(4);
		mAdapter.notifyDataSetChanged();
	}
	//主动选中我的订单
	public void chooseMyOrder() {	
		mAdapter.setPos(3);
		mAdapter.notifyDataSetChanged();	
	}

	/**
	 * 获取通过inflate 所获取的desktop的view
	 * @return View
	 */
	public View getView() {
		return mDesktop;
	}

	private GreenTreeApplication mApplication;

	private onChangeViewListener mOnChangeViewListener;

	public void setOnChangeViewListener(onChangeViewListener onChangeViewListener) {
		this.mOnChangeViewListener = onChangeViewListener;
	}

	public interface onChangeViewListener {
		public void onChangeView(int index);
	}

}
