/*
 * Lets the user pick a hotel-search keyword for one city, either from live suggestions or from a
 * stored search history. Typing at least two characters, or pressing Enter, starts a
 * KeywordSearchHelper request, and getDataSuccess fills the suggestion list from the response.
 * Choosing a suggestion or a history row writes the choice into the shared Constans fields,
 * returns result code 1001 with the keyword under "choosekeyword", and finishes. History is one
 * Gson-serialized SerachInCityBean that onResume reads and stormData rewrites. It holds entries
 * for all cities, is filtered by cityid for display, and stormData adds to it only while it has
 * six or fewer entries.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.adapter.InCityHistorySearchListAdapter;
import com.lansanex.android.adapter.KeyBaiSearchAdapter;
import com.lansanex.android.bean.KeyBaiDuWordBean;
import com.lansanex.android.bean.SerachInCityBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.HistorySearchOpreate;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.KeywordSearchHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class KeywordSearchActivity extends GreenTreeBaseActivity implements
		OnClickListener {
	private EditText searchKey;
	private ListView searchList;
	private RelativeLayout nodata_Layout;
	/**
	 * Current suggestions. The field is replaced together with a new adapter in getDataSuccess, so
	 * a row index from searchList always indexes this list.
	 */
	private ArrayList<KeyBaiDuWordBean.Items> list;
	private ImageView login_delete;
	private ListView historyhotellist;
	/**
	 * History entries for the current city only, rebuilt on every onResume and read by the history
	 * row click listener.
	 */
	private ArrayList<SerachInCityBean.InCityItems> listItems;
	private InCityHistorySearchListAdapter adapter;
	private TextView deletedate;
	private Gson json;
    private LinearLayout nosearchly;//没有搜索记录
	/**
	 * Stays empty unless the intent carries a non-empty "cityId". It is used both to filter
	 * history and to tag newly stored entries.
	 */
	public String cityid = "";
	public String type = "0";
	public String searchword = ""; // 搜索关键字
	/**
	 * Whole stored history for every city. The delete button sets it to null, which makes isStorm
	 * and stormData treat history as empty.
	 */
	private SerachInCityBean bean;
	public String pagesize = "10";
	public String pageindex = "";
	/**
	 * True only after onResume found history for this city, and cleared by the delete button. Text
	 * changes show or hide the history panel only while it is true.
	 */
	private Boolean iscanBoolean =false;
	@Override
	protected void process(Bundle savedInstanceState) {
		String ctyid = getIntent().getStringExtra("cityId");
		if (ctyid != null && !"".equals(ctyid)) {
			cityid = ctyid;
		}
		searchKey.setFocusable(true);
		searchKey.setFocusableInTouchMode(true);
		searchKey.requestFocus();
		// Requests the soft keyboard 998 ms after process runs instead of at once. The task runs
		// on the Timer's own thread.
		Timer timer = new Timer(); // 创建Timer对象
		timer.schedule(new TimerTask() { // 创建一个继承TimerTask类的匿名对象
			public void run() { // 重写run方法
				// 获取InputMethodManager组件对象
				InputMethodManager inputManager = (InputMethodManager) searchKey
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchKey, 0); // 显示键盘
			}
		}, 998);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// History is re-read on every resume, so entries saved or deleted elsewhere show up. This
		// relies on json having been created in initPageView.
		String dataString = HistorySearchOpreate.getData(this);
		bean = json.fromJson(dataString, SerachInCityBean.class);
		if (bean != null && bean.getCityItem().length > 0) {
			listItems = new ArrayList<SerachInCityBean.InCityItems>();
			listItems.clear();
			// Keeps only entries whose city id equals cityid. For example, stored entries for
			// cities A, B, A with cityid A give two rows.
			for (int i = 0; i < bean.getCityItem().length; i++) {
				if (cityid.equals(bean.getCityItem()[i].getCurId())) {
					listItems.add(bean.getCityItem()[i]);
				}
			}
			// When no entry matches, the panel, flag and adapter are left as they were.
			if (listItems != null && listItems.size() > 0) {
                nosearchly.setVisibility(View.VISIBLE);
				iscanBoolean =true;
				// The adapter and its click listener are created once; later resumes only swap in
				// the new list.
				if (adapter != null) {
					adapter.setAllList(listItems);
					adapter.notifyDataSetChanged();
				} else {
					adapter = new InCityHistorySearchListAdapter(this, listItems);
					historyhotellist.setAdapter(adapter);
					// The listener reads the listItems field at click time, which is the list last
					// given to the adapter, so arg2 matches the row tapped.
					historyhotellist
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									Constans.CHOOSEKEYID = "baidusearch";
									Constans.CHOOSEKEYWORD = listItems.get(arg2)
											.getKeyWord();
									Constans.KEYWORDS_LATITUDE = "";
									Constans.KEYWORDS_LONGITUDE = "";
									// This is the JSON string stormData saved from a suggestion,
									// so history and suggestion picks publish the same form.
									// Picking from history does not rewrite history.
									Constans.CHOOSEBAIDUKEYWORD = listItems
											.get(arg2).getBaiduKeyWord();
									setResult(
											1001,
											new Intent().putExtra(
													"choosekeyword",
													Constans.CHOOSEKEYWORD));
									finish();
								}
							});
				}

			}
		}

	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.backarrow);
		((TextView) findViewById(R.id.title)).setText("关键字");
		((TextView) findViewById(R.id.storebutton)).setText("取消");
		((TextView) findViewById(R.id.storebutton))
				.setVisibility(View.VISIBLE);
		searchKey = (EditText) findViewById(R.id.searchkey);
		searchList = (ListView) findViewById(R.id.searchlist);

		nodata_Layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		login_delete = (ImageView) findViewById(R.id.login_delete);
        nosearchly = (LinearLayout) findViewById(R.id.nosearchly);
		historyhotellist = (ListView) findViewById(R.id.historyhotellist);
		deletedate = (TextView) findViewById(R.id.deletedate);
		json = new Gson();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.storebutton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
						Utils.hideSoftKeyboard(KeywordSearchActivity.this,
								searchKey);
					}
				});
		// Clearing the text fires the TextWatcher with length 0, which brings back the history
		// panel.
		login_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchKey.setText("");
				login_delete.setVisibility(View.INVISIBLE);
			}
		});
		searchKey.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed and starts a search with the full text; every other key is
				// passed on.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					Utils.hideSoftKeyboard(KeywordSearchActivity.this, v);
					searchword = searchKey.getText().toString();

					showLoadingDialog();
					requestNetData(new KeywordSearchHelper(NetHeaderHelper
							.getInstance(), KeywordSearchActivity.this));
					return true;
				}
				return false;
			}
		});

		searchList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Constans.CHOOSEKEYID = "baidusearch";
				Constans.CHOOSEKEYWORD = list.get(arg2).getShowName();
				Constans.KEYWORDS_LATITUDE = "";
				Constans.KEYWORDS_LONGITUDE = "";
				// The whole suggestion item is serialized to JSON. That string is what gets stored
				// in history as its Baidu keyword.
				Constans.CHOOSEBAIDUKEYWORD = json.toJson(list.get(arg2));
				setResult(1001,
						new Intent().putExtra("choosekeyword",
								Constans.CHOOSEKEYWORD));
				// Saves to history only when no entry with this keyword and city already exists.
				if (isStorm(Constans.CHOOSEKEYWORD)) {
					stormData(Constans.CHOOSEKEYWORD,
							Constans.CHOOSEBAIDUKEYWORD);
				}
				finish();
			}
		});

		searchKey.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// The clear icon shows only while the field is focused and not empty.
				if (hasFocus) {
					if (searchKey.getText().length() > 0) {
						login_delete.setVisibility(View.VISIBLE);
					} else {
						login_delete.setVisibility(View.INVISIBLE);
					}

				} else {
					login_delete.setVisibility(View.INVISIBLE);
				}
			}
		});

		searchKey.addTextChangedListener(new TextWatcher() {
			int lastLength = 0;
			int location = 0;

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

				// arg3 is the number of characters inserted, so a pure deletion neither shows the
				// icon nor hides the history panel.
				if (arg3 > 0) {
					login_delete.setVisibility(View.VISIBLE);
					if(iscanBoolean)nosearchly.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				lastLength = arg0.length();
				location = searchKey.getSelectionStart();
			}

			public void afterTextChanged(Editable arg0) {
				// Requests suggestions only when the length changed and is at least 2. "a" to "ab"
				// requests, "ab" to "a" does not, and a same-length replacement does not.
				if (lastLength != arg0.toString().length()
						&& arg0.toString().length() > 1) {
					searchword = searchKey.getText().toString();
					requestNetData(new KeywordSearchHelper(NetHeaderHelper
							.getInstance(), KeywordSearchActivity.this));
				}
				// Empty text restores the history view, if there is one, and hides the no-data
				// layout.
				if (arg0.toString().length() == 0) {
					if(iscanBoolean){
						nosearchly.setVisibility(View.VISIBLE);
						searchList.setVisibility(View.GONE);
					}
					nodata_Layout.setVisibility(View.GONE);
				}
			}
		});

		deletedate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears stored history and the in-memory bean. listItems and the history adapter
				// are left unchanged.
				HistorySearchOpreate.deleteData(KeywordSearchActivity.this);
				bean = null;
				iscanBoolean =false;
				nosearchly.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.keywordsearch;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.keywordsearch);
	}

	@Override
	public void onClick(View v) {
		switch (R.id.leftBtn) {
			case R.id.leftBtn:
				finish();
				Utils.hideSoftKeyboard(this, searchKey);
				break;
			default:
				break;
		}
	}

	/**
	 * 设置搜索历史记录存储
	 */

	private boolean isStorm(String keyWord) {
		// Returns false only when an entry with the same keyword and the same city id exists. Null
		// or empty history, or any other keyword, gives true.
		if (bean != null && bean.getCityItem().length > 0) {
			for (int i = 0; i < bean.getCityItem().length; i++) {
				if (keyWord.equals(bean.getCityItem()[i].getKeyWord())) {
					if (cityid.equals(bean.getCityItem()[i].getCurId())) {
						return false;
					}
				}
			}
		} else {
			return true;
		}

		return true;
	}

	/**
	 * Builds a new array with the new entry first and writes it back as JSON. Three stored entries
	 * become four; six become the new entry plus the first five, which drops the last and oldest.
	 * More than six writes nothing, and no history stores a single entry.
	 */
	private void stormData(String keyWord, String baiduKeyWord) {

		if (bean != null && bean.getCityItem().length > 0) {
			if (bean.getCityItem().length < 6) {
				SerachInCityBean selectBean = new SerachInCityBean();
				SerachInCityBean.InCityItems[] initItems = new SerachInCityBean.InCityItems[bean
						.getCityItem().length + 1];
				initItems[0] = new SerachInCityBean.InCityItems(keyWord,
						baiduKeyWord, cityid);
				for (int i = 0; i < bean.getCityItem().length; i++) {
					initItems[i + 1] = bean.getCityItem()[i];
				}
				selectBean.setCityItem(initItems);
				HistorySearchOpreate.stormData(this, json.toJson(selectBean));
			} else if (bean.getCityItem().length == 6) {
				SerachInCityBean selectBean = new SerachInCityBean();
				SerachInCityBean.InCityItems[] initItems = new SerachInCityBean.InCityItems[bean
						.getCityItem().length];
				initItems[0] = new SerachInCityBean.InCityItems(keyWord,
						baiduKeyWord, cityid);
				for (int i = 0; i < bean.getCityItem().length - 1; i++) {
					initItems[i + 1] = bean.getCityItem()[i];
				}
				selectBean.setCityItem(initItems);
				HistorySearchOpreate.stormData(this, json.toJson(selectBean));
			}
		} else {
			SerachInCityBean selectBean = new SerachInCityBean();
			SerachInCityBean.InCityItems[] initItems = new SerachInCityBean.InCityItems[1];
			initItems[0] = new SerachInCityBean.InCityItems(keyWord,
					baiduKeyWord, cityid);
			selectBean.setCityItem(initItems);
			HistorySearchOpreate.stormData(this, json.toJson(selectBean));
		}
	}

	/**
	 * Shows the suggestion list with a fresh adapter when the response has a non-empty keyword
	 * array. A null bean, null response data or an empty array hides the list and shows the
	 * no-data layout.
	 */
	public void getDataSuccess(KeyBaiDuWordBean bean) {
		if (bean != null && bean.getResponseData() != null
				&& bean.getResponseData().getGetKeySearchList().length > 0) {
			searchList.setVisibility(View.VISIBLE);
			nodata_Layout.setVisibility(View.GONE);
			list = new ArrayList<KeyBaiDuWordBean.Items>();
			for (int j = 0; j < bean.getResponseData().getGetKeySearchList().length; j++) {
				list.add(bean.getResponseData().getGetKeySearchList()[j]);
			}
			if (list != null && list.size() > 0) {
				KeyBaiSearchAdapter seaAdapter = new KeyBaiSearchAdapter(this,
						list);
				searchList.setAdapter(seaAdapter);
			} else {
				searchList.setAdapter(null);
				searchList.setVisibility(View.GONE);
				nodata_Layout.setVisibility(View.VISIBLE);
			}

		} else {
			searchList.setVisibility(View.GONE);
			nodata_Layout.setVisibility(View.VISIBLE);
		}
	}

}
