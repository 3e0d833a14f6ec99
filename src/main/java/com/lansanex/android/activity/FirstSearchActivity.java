/*
 * Runs a search screen with two states. Before the user types, it shows a grid of ten fixed hot
 * cities and, when stored history exists, a list of past picks from HistoryCityOperate. Typing
 * sends requests through FirstSearchHelper. getDataSuccess fills two result lists, hotels and
 * business points, and switches which panels are visible. Tapping a result first records it in
 * history through doSQLite, then opens a detail or list screen. initPageView must run before
 * initPageViewListener and process, because both use the views and the history store that it sets
 * up.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britenix.android.tools.Tools;
import com.lansanex.android.R;
import com.lansanex.android.adapter.FirstCityListAdapter;
import com.lansanex.android.adapter.HotHomeAdapter;
import com.lansanex.android.adapter.HotelHomeAdapter;
import com.lansanex.android.bean.HomeSearchBean;
import com.lansanex.android.bean.HotCity;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.db.HistoryCityOperate;
import com.lansanex.android.db.MyHistoryCity;
import com.lansanex.android.nethelper.FirstSearchHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.MyGrideView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener only for the clear-history button, which initPageViewListener
 * registers with this activity as the listener.
 */
public class FirstSearchActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private EditText searchkey;

	private ListView hotellist;

	private ListView hotcenterlist;

	/**
	 * Hotel results of the latest successful search. A tap position in hotellist is used directly
	 * as an index into this list, which is also the list given to its adapter.
	 */
	private List<HomeSearchBean.HotelSearchList> listhotel = new ArrayList<HomeSearchBean.HotelSearchList>();

	/**
	 * Business-point results of the latest successful search, indexed by tap position in
	 * hotcenterlist in the same way.
	 */
	private List<HomeSearchBean.ModelSearchList> listhotcenter = new ArrayList<HomeSearchBean.ModelSearchList>();

	private RelativeLayout nodata_layout;

	private ScrollView scrollviewhome;

	private ImageView login_delete;

	private LinearLayout hotelcenterlay;

	private LinearLayout hotellay;

	private HotHomeAdapter hotladapter;

	private HotelHomeAdapter hoteladapter;

	private RelativeLayout relayhotel, relayhot;

	/**
	 * Set from the search box just before each requestNetData call. It is public, so code outside
	 * this class can read it.
	 */
	public String searchword;

	private LinearLayout nosearchly;

	private LinearLayout hotcityLy;

	private ListView historyhotellist;

	private TextView deletedate;

	private HistoryCityOperate operate;

	/**
	 * History rows loaded once in initPageView. Clearing history sets this to null.
	 */
	private List<MyHistoryCity> list;

	/**
	 * True only when history existed at start and has not been cleared since. Every show or hide
	 * of nosearchly is gated on it.
	 */
	private Boolean iscanBoolean = false;

	private int sum = 0;

	private MyGrideView city_tableview;

	private List<HotCity> cityList = new ArrayList<HotCity>();

	/**
	 * cityN and cityI are parallel arrays: entry i of each forms one HotCity in addData. Both must
	 * keep at least ten entries, because that loop always reads indexes 0 to 9.
	 */
	private String[] cityN = { "上海", "北京", "广州", "杭州", "南京", "天津", "武汉", "苏州", "合肥", "重庆" };

	private String[] cityI = { "226", "447", "1969", "261", "221", "476",

			"421", "220", "639", "621" };

	/**
	 * Result of the latest duplicate check in doSQLite. True means the tapped item's name is not
	 * yet in history.
	 */
	private boolean noCurCity;

	private FirstCityListAdapter cityAdapter = null;

	@Override
	protected void initPageViewListener() {

		// 返回

		findViewById(R.id.storebutton).setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						finish();

						Utils.hideSoftKeyboard(FirstSearchActivity.this,
								searchkey);
					}

				});

		// beforeTextChanged records the old length in l. afterTextChanged then searches only when
		// the length changed and the new text is longer than one character. Example: going from
		// "a" to "ab" (1 to 2) searches, while replacing one letter with another of the same
		// length does not.
		searchkey.addTextChangedListener(new TextWatcher() {

			int l = 0;

			int location = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// count is the number of characters just inserted, so a pure deletion leaves the
				// clear icon and the panels as they are.
				if (count > 0) {

					login_delete.setVisibility(View.VISIBLE);

					if (iscanBoolean) {

						nosearchly.setVisibility(View.GONE);
					}

					hotcityLy.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				l = s.length();

				location = searchkey.getSelectionStart();

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (l != s.toString().length() && s.toString().length() > 1) {

					searchword = searchkey.getText().toString();

					starttime = System.currentTimeMillis();

					requestNetData(new FirstSearchHelper(NetHeaderHelper
							.getInstance(), FirstSearchActivity.this));

				}

				// When the text is empty, the hot-city grid comes back, the history panel returns
				// only if history exists, and the no-result notice is hidden.
				if (s.toString().length() == 0) {

					if (iscanBoolean) {

						nosearchly.setVisibility(View.VISIBLE);

						scrollviewhome.setVisibility(View.GONE);

					}

					hotcityLy.setVisibility(View.VISIBLE);

					nodata_layout.setVisibility(View.GONE);

				}

			}

		});

		login_delete.setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Setting empty text fires the text watcher with length 0, which restores
						// the start panels.
						searchkey.setText("");

						login_delete
								.setVisibility(android.view.View.INVISIBLE);
					}

				});

		// The clear icon is visible only while the box has focus and holds text.
		searchkey.setOnFocusChangeListener(

				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if (hasFocus) {

							if (searchkey.getText().length() > 0) {

								login_delete.setVisibility(View.VISIBLE);

							} else {

								login_delete.setVisibility(View.INVISIBLE);

							}

						} else {

							login_delete.setVisibility(View.INVISIBLE);

						}

					}

				});

		searchkey.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean bool = false;

				// Code 66 is KeyEvent.KEYCODE_ENTER. Enter searches at any text length, unlike
				// typing, and returning true consumes the key.
				switch (keyCode) {

				// 回车键：直接搜索
				case 66:

					Utils.hideSoftKeyboard(FirstSearchActivity.this, v);

					searchword = searchkey.getText().toString();

					requestNetData(new FirstSearchHelper(NetHeaderHelper
							.getInstance(), FirstSearchActivity.this));

					bool = true;

					break;

				default:

					break;

				}

				return bool;

			}

		});

		hotellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// Recorded as a hotel entry (flag 0) before the detail screen opens. pos indexes
				// listhotel.
				doSQLite(pos, 0);

				Intent intent = new Intent(FirstSearchActivity.this,
						HotelDetailsActivity.class);

				intent.putExtra("hotelId", listhotel.get(pos).getHotelCode());

				FirstSearchActivity.this.startActivity(intent);

			}

		});

		hotcenterlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// Recorded as a business-point entry (flag 1). The shared CityState city is also
				// switched to that point's city before the list screen starts.
				doSQLite(pos, 1);

				Intent intent = new Intent(FirstSearchActivity.this,
						GreentreeHotelListActivity.class);

				intent.putExtra("hotId", listhotcenter.get(pos)
						.getBusinessPointId());

				intent.putExtra("cityId", listhotcenter.get(pos).getCityID());

				intent.putExtra("homeshopid", listhotcenter.get(pos)
						.getBusinessPointId());

				intent.putExtra("ishomesearch", true);

				CityState.setCityId(
						FirstSearchActivity.this,
						listhotcenter.get(pos).getCityID());

				CityState.setCityName(
						FirstSearchActivity.this,
						listhotcenter.get(pos).getCityName());

				FirstSearchActivity.this.startActivity(intent);

			}

		});

		historyhotellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// doSQLite stores the text "null" as the code of business-point entries. So "null"
				// means reopen the hotel list for that point, and any other code is a hotel code
				// for the detail screen.
				if ("null".equals(list.get(position).getCode())) {
					Intent intent = new Intent(FirstSearchActivity.this,
							GreentreeHotelListActivity.class);
					intent.putExtra("hotId", list.get(position).getHotId());
					intent.putExtra("cityId", list.get(position).getCityId());
					intent.putExtra("homeshopid", list.get(position).getHotId());
					intent.putExtra("ishomesearch", true);
					CityState.setCityId(FirstSearchActivity.this, list.get(position).getCityId());
					CityState.setCityName(FirstSearchActivity.this, list.get(position).getCityName());
					FirstSearchActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(FirstSearchActivity.this,
							HotelDetailsActivity.class);
					intent.putExtra("hotelId", list.get(position).getCode());
					FirstSearchActivity.this.startActivity(intent);
				}

			}

		});

		deletedate.setOnClickListener(FirstSearchActivity.this);
	}

	/**
	 * Focuses the search box, schedules the keyboard, writes default check-in and check-out dates
	 * into Constans, and fills the hot-city grid.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {

		searchkey.setFocusable(true);

		searchkey.setFocusableInTouchMode(true);

		searchkey.requestFocus();

		// The keyboard is shown after 998 ms rather than at once. The task runs on the Timer's own
		// background thread.
		Timer timer = new Timer();

		timer.schedule(new TimerTask() {

			public void run() {

				InputMethodManager inputManager =

				(InputMethodManager) searchkey.getContext().getSystemService(

						Context.INPUT_METHOD_SERVICE);

				inputManager.showSoftInput(searchkey, 0);

			}

		}, 998);

		final Calendar calendar = Calendar.getInstance();

		// Calendar.MONTH is zero-based, so MONTH < 9 means the displayed month (MONTH+1) has one
		// digit and gets a leading zero. Example: on 5 March MONTH is 2, giving "03", and the day
		// gives "05", so CHECKINTIME becomes year/03/05.
		Constans.CHECKINTIMEYEAR = calendar.get(Calendar.YEAR) + "";

		Constans.CHECKINTIMEMONTH = calendar.get(Calendar.MONTH) < 9 ? ""
				+ "0" + (calendar.get(Calendar.MONTH) + 1) : ""
				+ (calendar.get(Calendar.MONTH) + 1);

		Constans.CHECKINTIMEDAY = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ""
				+ "0" + calendar.get(Calendar.DAY_OF_MONTH) : ""
				+ calendar.get(Calendar.DAY_OF_MONTH);

		Constans.CHECKINTIMEWEEK = GreenTreeTools.normalWeek(calendar
				.get(Calendar.DAY_OF_WEEK))
				+ "";

		Constans.CHECKINTIME = calendar.get(Calendar.YEAR)
				+ "/"
				+ (calendar.get(Calendar.MONTH) < 9 ? "0"
						+ (calendar.get(Calendar.MONTH) + 1)
						: calendar.get(Calendar.MONTH) + 1) + "/"
				+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
						.get(Calendar.DAY_OF_MONTH));

		// Moving the same Calendar forward one day gives the check-out date, rolling over month
		// and year. Example: 31 December becomes 1 January of the next year.
		calendar.add(Calendar.DAY_OF_MONTH, 1);

		Constans.CHECKOUTTIMEYEAR = calendar.get(Calendar.YEAR) + "";

		Constans.CHECKOUTTIMEMONTH = calendar.get(Calendar.MONTH) < 9 ? ""
				+ "0" + (calendar.get(Calendar.MONTH) + 1) : ""
				+ (calendar.get(Calendar.MONTH) + 1);

		Constans.CHECKOUTTIMEDAY = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ""
				+ "0" + calendar.get(Calendar.DAY_OF_MONTH) : ""
				+ calendar.get(Calendar.DAY_OF_MONTH);

		Constans.CHECKOUTTIMEWEEK = GreenTreeTools.normalWeek(calendar
				.get(Calendar.DAY_OF_WEEK))
				+ "";

		// Unlike CHECKINTIME, this has no year and uses 月/日 markers. Example: 6 March gives
		// "03月06日".
		Constans.CHECKOUTTIME =

		(calendar.get(Calendar.MONTH) < 9 ? "0" + (calendar.get(Calendar.MONTH) + 1)
				: calendar.get(Calendar.MONTH) + 1)
				+ "月"
				+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
						.get(Calendar.DAY_OF_MONTH)) + "日";

		// One night, matching the check-out date set one day after check-in.
		Constans.CHECKOUTDAYS_ITEM = "1";
		// Must run before the adapter is built so the grid has its cities. Each call appends ten
		// more entries to cityList.
		addData();
		if(cityAdapter == null){
			cityAdapter = new FirstCityListAdapter(this, cityList);
			city_tableview.setAdapter(cityAdapter);			
		}else{
			cityAdapter.notifyDataSetChanged();
			
		}
		// A city tap sets the shared city, clears any chosen keyword, and opens the hotel list for
		// that city with the flag passed as the string "true".
		city_tableview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				CityState.setCityId(FirstSearchActivity.this, cityList.get(pos)
						.getCityId());
				CityState.setCityName(FirstSearchActivity.this, cityList.get(
						pos).getCityName());
				Constans.CHOOSEKEYID = "";
				Constans.CHOOSEKEYWORD = "";
				Intent intent = new Intent(FirstSearchActivity.this,
						GreentreeHotelListActivity.class);
				intent.putExtra("cityId", CityState
						.getCityId(FirstSearchActivity.this));
				intent.putExtra("isfisrtgethotel", "true");
				FirstSearchActivity.this.startActivity(intent);
			}
		});
	}
	/**
	 * Builds one HotCity per index 0 to 9 from the parallel name and id arrays.
	 */
	private void addData() {
		for (int i = 0; i < 10; i++) {
			HotCity hotcity = new HotCity(cityN[i], cityI[i]);
			cityList.add(hotcity);
		}
	}

	/**
	 * Looks up every view and opens the history store. It attaches the history adapter only when
	 * findAll returns at least one row.
	 */
	@Override
	protected void initPageView() {

		searchkey = (EditText) findViewById(R.id.searchkey);

		hotellist = (ListView) findViewById(R.id.hotellist);

		hotcenterlist = (ListView) findViewById(R.id.hotcenterlist);

		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);

		scrollviewhome = (ScrollView) findViewById(R.id.scrollviewhome);

		login_delete = (ImageView) findViewById(R.id.login_delete);

		hotelcenterlay = (LinearLayout) findViewById(R.id.hotelcenterlay);

		hotellay = (LinearLayout) findViewById(R.id.hotellay);

		relayhotel = (RelativeLayout) findViewById(R.id.relayhotel);

		relayhot = (RelativeLayout) findViewById(R.id.relayhot);

		nosearchly = (LinearLayout) findViewById(R.id.nosearchly);

		hotcityLy = (LinearLayout) findViewById(R.id.hotcityLy);

		historyhotellist = (ListView) findViewById(R.id.historyhotellist);

		deletedate = (TextView) findViewById(R.id.deletedate);
		
		city_tableview = (MyGrideView)findViewById(R.id.city_tableview);

		operate = new HistoryCityOperate(this);

		list = operate.findAll();

		if (list != null && list.size() > 0) {

			iscanBoolean = true;

			nosearchly.setVisibility(View.VISIBLE);

			// Each row is inflated fresh and shows only the entry's name. Count and items come
			// from the list field.
			historyhotellist.setAdapter(new BaseAdapter() {

				@Override
				public int getCount() {

					return list.size();
				}

				@Override
				public Object getItem(int arg0) {

					return list.get(arg0);
				}

				@Override
				public long getItemId(int arg0) {

					return arg0;
				}

				@Override
				public View getView(int position, View arg1, ViewGroup arg2) {

					View vieww = LayoutInflater.from(FirstSearchActivity.this)
							.inflate(R.layout.keyword_item, null);

					((TextView) vieww.findViewById(R.id.itemName))

					.setText(list.get(position).getName());

					return vieww;

				}

			});

		}

	}

	private long starttime;

	/**
	 * Uses the same layout that initPageLayoutID returns.
	 */
	@Override
	protected void loadLayout() {

		setContentView(R.layout.firstsearchlay);

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.firstsearchlay;
	}

	/**
	 * Adds the tapped result to history only if no stored entry has the same name. id ends up as
	 * the id of the last row that findAll returned. flag 0 stores a hotel: its name and code, with
	 * the three business fields set to "null". flag 1 stores a business point: its name, point id,
	 * city id and city name, with the code set to "null".
	 */
	private void doSQLite(int pos, int flag) {
		int id = 0;
		if (operate != null) {
			List<MyHistoryCity> lis = operate.findAll();
			if (lis != null && lis.size() > 0) {
				for (int i = 0; i < lis.size(); i++) {
					id = lis.get(lis.size() - 1).getId();

					noCurCity = noCurCityValue(lis, pos, flag);
				}

				if (noCurCity) {
					MyHistoryCity city;
					if (flag == 0) {
						city = new MyHistoryCity(listhotel.get(pos)
								.getHotelName(), listhotel.get(pos)
								.getHotelCode(), "null", "null", "null");
					} else {
						city = new MyHistoryCity(listhotcenter.get(pos)
								.getBusinessName(), "null", listhotcenter.get(
								pos).getBusinessPointId(), listhotcenter.get(
								pos).getCityID(), listhotcenter.get(pos)
								.getCityName());
					}
					// 历史记录达到6条时先删掉一条
					if (operate.findAll().size() >= 6) {

						// With six rows stored, this removes the row whose id was taken above, so
						// the add below leaves six. Example: six rows, a new name, gives delete
						// one and add one, still six.
						operate.deleteCity(id);

					}
					operate.addCity(city);
				}
			} else {
				MyHistoryCity city;
				if (flag == 0) {
					city = new MyHistoryCity(
							listhotel.get(pos).getHotelName(), listhotel.get(
									pos).getHotelCode(), "null", "null", "null");

				} else {
					city = new MyHistoryCity(listhotcenter.get(pos)
							.getBusinessName(), "null", listhotcenter.get(pos)
							.getBusinessPointId(), listhotcenter.get(pos)
							.getCityID(), listhotcenter.get(pos).getCityName());
				}
				operate.addCity(city);

			}
		}
	}

	/**
	 * Matches on name only: the hotel name for flag 0, the business name for flag 1, against every
	 * stored name. Returns false at the first match and true for a null or empty list. posi must
	 * be a valid index into the list that flag selects.
	 */
	public boolean noCurCityValue(List<MyHistoryCity> listcity, int posi,
			int flag) {
		boolean flag1 = true;

		if (listcity != null && listcity.size() > 0) {
			if (flag == 0) {

				for (int i = 0; i < listcity.size(); i++) {

					if (listhotel.get(posi).getHotelName()
							.equals(listcity.get(i).getName())) {

						return false;
					}
				}
			} else {

				for (int i = 0; i < listcity.size(); i++) {

					if (listhotcenter.get(posi).getBusinessName()
							.equals(listcity.get(i).getName())) {

						return false;
					}
				}
			}
		}

		return flag1;

	}

	/**
	 * Clearing history deletes every stored row and hides the panel. Setting iscanBoolean false
	 * keeps the text watcher from showing the panel again when the box empties.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.deletedate:

			operate.deleteAll();

			list = null;

			sum = 0;

			iscanBoolean = false;

			nosearchly.setVisibility(View.GONE);

			break;
		}

	}

	/**
	 * Starts empty and is replaced by each successful response's key values.
	 */
	public String[] keyValues = new String[] {

	};

	/**
	 * Handles only a response whose result is "0"; any other result leaves the screen unchanged.
	 * Both result lists are emptied first, so a search with no matches never shows the previous
	 * results.
	 */
	public void getDataSuccess(HomeSearchBean fbb) {

		if ("0".equals(fbb.getResult())) {

			boolean hasHotel = false;

			boolean hasHotCenter = false;

			keyValues = fbb.getResponseData().getKeyValues();

			if (listhotel.size() > 0 && listhotel != null) {

				listhotel.clear();
			}

			if (listhotcenter.size() > 0 && listhotcenter != null) {

				listhotcenter.clear();
			}

			// A group counts as present only when its array is non-null and has at least one
			// element.
			if (fbb.getResponseData().getHotelSearchList() != null
					&& fbb.getResponseData().getHotelSearchList().length > 0) {

				hasHotel = true;
			}

			if (fbb.getResponseData().getModelSearchList() != null
					&& fbb.getResponseData().getModelSearchList().length > 0) {

				hasHotCenter = true;
			}

			// An empty hotel group hides its header and rebinds hotellist to the now-empty list,
			// so old rows vanish.
			if (!hasHotel) {

				relayhotel.setVisibility(View.GONE);

				hoteladapter = new HotelHomeAdapter(this);

				hoteladapter.setList(listhotel);

				hotellist.setAdapter(hoteladapter);

				Tools.setListViewHeightBasedOnChildren(hotellist);
			}

			if (!hasHotCenter) {

				relayhot.setVisibility(View.GONE);

				hotladapter = new HotHomeAdapter(this);

				hotladapter.setList(listhotcenter);

				hotcenterlist.setAdapter(hotladapter);

				Tools.setListViewHeightBasedOnChildren(hotcenterlist);
			}

			// Nothing in either group: results are hidden and the no-data panel is shown.
			if (!hasHotCenter && !hasHotel) {

				hotelcenterlay.setVisibility(View.GONE);

				hotellay.setVisibility(View.GONE);

				scrollviewhome.setVisibility(View.GONE);

				nodata_layout.setVisibility(View.VISIBLE);

				relayhot.setVisibility(View.GONE);

				relayhotel.setVisibility(View.GONE);

				hoteladapter = new HotelHomeAdapter(this);

				hoteladapter.setList(listhotel);

				hotellist.setAdapter(hoteladapter);

				hotladapter = new HotHomeAdapter(this);

				hotladapter.setList(listhotcenter);

				hotcenterlist.setAdapter(hotladapter);

				Tools.setListViewHeightBasedOnChildren(hotellist);

			} else {

				nodata_layout.setVisibility(View.GONE);

				scrollviewhome.setVisibility(View.VISIBLE);

				if (hasHotel) {

					hotellay.setVisibility(View.VISIBLE);

					relayhotel.setVisibility(View.VISIBLE);

					// Cleared again so the list holds exactly this response's array, in order,
					// before the new adapter is made.
					listhotel.clear();

					for (int i = 0; i < fbb.getResponseData()
							.getHotelSearchList().length; i++) {

						listhotel.add(fbb.getResponseData()
								.getHotelSearchList()[i]);

					}

					hoteladapter = new HotelHomeAdapter(this);

					hoteladapter.setList(listhotel);

					hotellist.setAdapter(hoteladapter);

					Tools.setListViewHeightBasedOnChildren(hotellist);

				}

				if (hasHotCenter) {

					hotelcenterlay.setVisibility(View.VISIBLE);

					relayhot.setVisibility(View.VISIBLE);

					// Same refill for business points, so tap positions in hotcenterlist match
					// this response's array.
					listhotcenter.clear();

					for (int i = 0; i < fbb.getResponseData()
							.getModelSearchList().length; i++) {

						listhotcenter.add(fbb.getResponseData()
								.getModelSearchList()[i]);

					}

					hotladapter = new HotHomeAdapter(this);

					hotladapter.setList(listhotcenter);

					hotcenterlist.setAdapter(hotladapter);

					Tools.setListViewHeightBasedOnChildren(hotcenterlist);

				}

			}

		}

	}
}
