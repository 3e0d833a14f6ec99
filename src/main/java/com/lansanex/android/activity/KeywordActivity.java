/*
 * Lets the user pick a location keyword for a city and hands it back to the calling screen. On
 * start it shows a loading dialog and issues a KeywordHelper request. getDataSuccess keeps the
 * grouped KeywordBean in Kbean and lists group 0, and three tab buttons switch rightList to group
 * 0, 1 or 2 through the shared tag index. Typing or pressing Enter in the search box sets
 * searchResult and issues a KeybaiduSearchHelper request, and getBaiduDataSuccess shows that
 * request's items in searchList. Each pick writes the chosen id, title and coordinates into static
 * Constans fields, then calls setResult with code 1001 and a "choosekeyword" extra before
 * finishing.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.adapter.KeyBaiSearchAdapter;
import com.lansanex.android.adapter.KeywordDistrictAdapter;
import com.lansanex.android.adapter.KeywordParentAdapter;
import com.lansanex.android.adapter.KeywordSearchAdapter;
import com.lansanex.android.bean.KeyBaiDuWordBean;
import com.lansanex.android.bean.KeywordBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.KeybaiduSearchHelper;
import com.lansanex.android.nethelper.KeywordHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class KeywordActivity extends GreenTreeBaseActivity implements OnClickListener {

    private LinearLayout back_layout;
    private RelativeLayout all_layout;// 关键字全部布局
    private LinearLayout nofocus_layout; // 未获得焦点布局
    private RelativeLayout focus_layout; // 获得焦点布局
    private Button cancle_btn;
    private ListView rightList;
    private EditText searchkey; // 搜索框
    private ListView searchList; // 搜索的结果
    private KeywordParentAdapter parAdapter;
    private KeywordDistrictAdapter adapter;
    /**
     * Grouped keyword data from a non-search getDataSuccess call. rightList row clicks index into
     * it, and rightList only gets an adapter after this is assigned.
     */
    private KeywordBean Kbean;
    /**
     * Group index used for both the rightList adapter and its row clicks: 0, 1 or 2 as set by the
     * tab buttons. The default 0 matches the group getDataSuccess lists first.
     */
    private int tag;// 标识哪个框框点击了
    private ImageView nodata_search;// 无数据时展示
    private TextView nodata_txt;// 无数据时展示
    private ArrayList<KeywordBean.ResponseData.Items> list;
    /**
     * Items bound to searchList, rebuilt on every getBaiduDataSuccess call; searchList click
     * positions index into it.
     */
    private ArrayList<KeyBaiDuWordBean.Items> listbai;
    public String cityid = "";
    public String type = "0";
    public String searchword = "";
    public String pagesize = "";
    public String pageindex = "";
    /**
     * Set to true by the first search and never reset in this class, so every later getDataSuccess
     * call takes its search branch.
     */
    private boolean searchResult = false; // 为true时结果显示在搜索列表中
    private boolean switchs = true;
    public String keyValue;
    private ImageView search_imgbtn;

    @Override
    protected void process(Bundle savedInstanceState) {
        // A missing or empty cityId extra leaves cityid at its empty default.
        String ctyid = getIntent().getStringExtra("cityId");
        if (ctyid != null && !"".equals(ctyid)) {
            cityid = ctyid;
        }
        showLoadingDialog();
        // searchResult is still false at this point, so a KeywordBean passed to getDataSuccess
        // afterwards fills the grouped list and Kbean rather than the search list.
        requestNetData(new KeywordHelper(NetHeaderHelper.getInstance(), this));
    }

    @Override
    protected void initPageView() {
        back_layout = ((LinearLayout) super.findViewById(R.id.back_layout));
        all_layout = ((RelativeLayout) super.findViewById(R.id.all_layout));
        nofocus_layout = ((LinearLayout) super.findViewById(R.id.nofocus_layout));
        rightList = ((ListView) super.findViewById(R.id.rightList));
        focus_layout = ((RelativeLayout) super.findViewById(R.id.focus_layout));
        searchkey = ((EditText) super.findViewById(R.id.searchkey));
        searchList = ((ListView) super.findViewById(R.id.searchList));
        cancle_btn = ((Button) super.findViewById(R.id.cancle_btn));
        nodata_search = ((ImageView) super.findViewById(R.id.nodata_search));
        nodata_txt = ((TextView) super.findViewById(R.id.nodata_txt));
        search_imgbtn = (ImageView) findViewById(R.id.search_imgbtn);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        all_layout.setOnClickListener(this);
        cancle_btn.setOnClickListener(this);
        super.findViewById(R.id.oneBtn).setOnClickListener(this);
        super.findViewById(R.id.twoBtn).setOnClickListener(this);
        super.findViewById(R.id.threeBtn).setOnClickListener(this);
        search_imgbtn.setOnClickListener(this);
        searchkey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the box swaps to the focused layout and reveals cancel; the cancel case
                // in onClick reverses these three visibility changes.
                searchkey.setHint("请输入行政区/商圈/门店");
                searchkey.setTextColor(getResources().getColor(R.color.gray_word));
                nofocus_layout.setVisibility(View.GONE);
                focus_layout.setVisibility(View.VISIBLE);
                cancle_btn.setVisibility(View.VISIBLE);
            }
        });
        searchkey.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                // Returning true consumes the key so the EditText
                // does not also handle it.
                if (arg1 == KeyEvent.KEYCODE_ENTER) { // 键值66为点击软键盘，回车键
                    // Enter searches with the full current text whatever its length, unlike the
                    // text watcher, which needs at least two characters.
                    Utils.hideSoftKeyboard(KeywordActivity.this, arg0);
                    searchResult = true;
                    keyValue = searchkey.getText().toString();
                    requestNetData(new KeybaiduSearchHelper(NetHeaderHelper.getInstance(), KeywordActivity.this));
                    return true;
                } else
                    return false;
            }
        });
        searchkey.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Text length before each edit, captured in beforeTextChanged and compared in
            // afterTextChanged.
            int l = 0;

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                l = s.length();
                searchkey.getSelectionStart();
            }

            public void afterTextChanged(Editable s) {
                // A search starts only when the length changes and the new text has two or more
                // characters. Example: typing "ab" goes from 1 to 2 and searches, but deleting
                // back to "a" goes from 2 to 1 and does not, so the old results stay. Replacing
                // one character with another keeps the length the same and does not search.
                if (l != s.toString().length()) {
                    if (s.toString().length() > 1) {
                        searchResult = true;
                        keyValue = searchkey.getText().toString();
                        requestNetData(new KeybaiduSearchHelper(NetHeaderHelper.getInstance(), KeywordActivity.this));
                    }
                }
            }
        });
        rightList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // tag picks the group of the last tab pressed and arg2 picks the clicked row. Both
                // must match the adapter currently on rightList, which the tab cases and
                // getDataSuccess build from the same group.
                Constans.CHOOSEKEYID = Kbean.getResponseData()[tag].getItems()[arg2].getItemId();
                Constans.CHOOSEKEYWORD = Kbean.getResponseData()[tag].getItems()[arg2].getTitle();
                String latitude = Kbean.getResponseData()[tag].getItems()[arg2].getBmapPointx();
                String longtitude = Kbean.getResponseData()[tag].getItems()[arg2].getBmapPointy();
                // Coordinates are kept only when both the x and y values are non-empty. Otherwise
                // both are cleared, so coordinates from an earlier pick are not carried over to
                // the new keyword.
                if (latitude != null && !"".equals(latitude) && longtitude != null && !"".equals(longtitude)) {
                    Constans.KEYWORDS_LATITUDE = latitude;
                    Constans.KEYWORDS_LONGITUDE = longtitude;
                } else {
                    Constans.KEYWORDS_LATITUDE = "";
                    Constans.KEYWORDS_LONGITUDE = "";
                }
                // Result code 1001 and the "choosekeyword" extra are used by every pick path in
                // this class; the rest of the choice is passed through the Constans fields.
                setResult(1001, new Intent().putExtra("choosekeyword", Constans.CHOOSEKEYWORD));
                Utils.hideSoftKeyboard(KeywordActivity.this, arg1);
                finish();

            }


        });
        searchList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The fixed id "baidusearch" marks a pick from searchList instead of a grouped
                // item id. The whole item is stored as JSON in CHOOSEBAIDUKEYWORD.
                Constans.CHOOSEKEYID = "baidusearch";
                Constans.CHOOSEKEYWORD = listbai.get(arg2).getShowName();
                Gson json = new Gson();
                Constans.CHOOSEBAIDUKEYWORD = json.toJson(listbai.get(arg2));
                // Search picks carry no coordinates, so any left from an earlier grouped pick are
                // cleared.
                Constans.KEYWORDS_LATITUDE = "";
                Constans.KEYWORDS_LONGITUDE = "";
                Intent intent = new Intent();
                intent.putExtra("choosekeyword", listbai.get(arg2).getShowName());
                setResult(1001, intent);
                Utils.hideSoftKeyboard(KeywordActivity.this, arg1);
                finish();
            }
        });


    }

    /**
     * Both this and loadLayout name R.layout.keyword, so changing the layout means changing both.
     */
    @Override
    protected int initPageLayoutID() {
        return R.layout.keyword;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.keyword);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_layout:
                Utils.hideSoftKeyboard(this, back_layout);
                finish();
                break;
            // The whole-area choice uses an empty id, the title 全部 and no coordinates, then
            // returns like any other pick.
            case R.id.all_layout:
                Constans.CHOOSEKEYID = "";
                Constans.CHOOSEKEYWORD = "全部";
                Constans.KEYWORDS_LATITUDE = "";
                Constans.KEYWORDS_LONGITUDE = "";
                setResult(1001, new Intent().putExtra("choosekeyword", Constans.CHOOSEKEYWORD));
                Utils.hideSoftKeyboard(this, all_layout);
                finish();
                break;
            // Cancel only restores the unfocused layout and leaves the typed text, searchResult
            // and the search results as they are.
            case R.id.cancle_btn:
                Utils.hideSoftKeyboard(this, cancle_btn);
                nofocus_layout.setVisibility(View.VISIBLE);
                focus_layout.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
                break;
            case R.id.oneBtn:
                // Ignored until Kbean is set. Each tab case then resets all three tabs, highlights
                // itself and rebuilds rightList from its own group.
                if (Kbean == null) break;
                tag = 0;
                cleanAll();
                super.findViewById(R.id.oneBtn).setBackgroundResource(R.drawable.city_select);
                ((TextView) super.findViewById(R.id.oneTxt)).setTextColor(getResources().getColor(R.color.green_new));
                // The hint names the group now listed, taken from its group name.
                searchkey.setHint("请输入" + Kbean.getResponseData()[0].getGroupName());
                adapter = new KeywordDistrictAdapter(this, Kbean.getResponseData()[0].getItems());
                rightList.setAdapter(adapter);
                break;
            case R.id.twoBtn:
                if (Kbean == null) break;
                tag = 1;
                cleanAll();
                super.findViewById(R.id.twoBtn).setBackgroundResource(R.drawable.city_select);
                ((TextView) super.findViewById(R.id.twoTxt)).setTextColor(getResources().getColor(R.color.green_new));
                searchkey.setHint("请输入" + Kbean.getResponseData()[1].getGroupName());
                adapter = new KeywordDistrictAdapter(this, Kbean.getResponseData()[1].getItems());
                rightList.setAdapter(adapter);
                break;
            case R.id.threeBtn:
                if (Kbean == null) break;
                tag = 2;
                cleanAll();
                super.findViewById(R.id.threeBtn).setBackgroundResource(R.drawable.city_select);
                ((TextView) super.findViewById(R.id.threeTxt)).setTextColor(getResources().getColor(R.color.green_new));
                searchkey.setHint("请输入" + Kbean.getResponseData()[2].getGroupName());
                adapter = new KeywordDistrictAdapter(this, Kbean.getResponseData()[2].getItems());
                rightList.setAdapter(adapter);
                break;
        }
    }

    /**
     * Returns all three tabs to the plain background and gray text. Each tab case calls this
     * before highlighting itself, so only one tab looks selected.
     */
    public void cleanAll() {
        super.findViewById(R.id.oneBtn).setBackgroundResource(R.drawable.commonbg);
        super.findViewById(R.id.twoBtn).setBackgroundResource(R.drawable.commonbg);
        super.findViewById(R.id.threeBtn).setBackgroundResource(R.drawable.commonbg);
        ((TextView) super.findViewById(R.id.oneTxt)).setTextColor(getResources().getColor(R.color.gray_word));
        ((TextView) super.findViewById(R.id.twoTxt)).setTextColor(getResources().getColor(R.color.gray_word));
        ((TextView) super.findViewById(R.id.threeTxt)).setTextColor(getResources().getColor(R.color.gray_word));
    }

    /**
     * Handles a KeywordBean in one of two modes chosen by searchResult: a flat search list, or the
     * grouped list backed by Kbean.
     */
    public void getDataSuccess(KeywordBean bean) {
        switchs = true;
        if (searchResult) {
            // In search mode, a null or empty bean leaves the current list and no-data views
            // unchanged.
            if (bean != null && bean.getResponseData() != null && bean.getResponseData().length > 0) {
                nodata_search.setVisibility(View.GONE);
                nodata_txt.setVisibility(View.GONE);
                list = new ArrayList<KeywordBean.ResponseData.Items>();
                // Flattens every group's items into one list for searchList and skips groups whose
                // items are null or empty. Example: groups with 2, 0 and 3 items give 5 rows, in
                // group order.
                for (int i = 0; i < bean.getResponseData().length; i++) {
                    if (bean.getResponseData()[i].getItems() != null && bean.getResponseData()[i].getItems().length > 0) {
                        for (int j = 0; j < bean.getResponseData()[i].getItems().length; j++) {
                            list.add(bean.getResponseData()[i].getItems()[j]);
                        }
                    }
                }


                if (list != null && list.size() > 0) {
                    KeywordSearchAdapter seaAdapter = new KeywordSearchAdapter(this, list);
                    searchList.setAdapter(seaAdapter);
                } else {
                    // Every group was empty, so the list is unbound and the no-data image and text
                    // are shown.
                    searchList.setAdapter(null);
                    nodata_search.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (bean != null && bean.getResponseData() != null && bean.getResponseData().length > 0) {
                // In grouped mode the bean is kept in Kbean for later tab and row clicks, and
                // group 0 is shown to match the default tag of 0.
                Kbean = bean;
                adapter = new KeywordDistrictAdapter(this, bean.getResponseData()[0].getItems());
                rightList.setAdapter(adapter);
            }
        }
    }

    /**
     * Does nothing unless searchResult is true. Each call replaces listbai with a new list built
     * from the bean's search list.
     */
    public void getBaiduDataSuccess(KeyBaiDuWordBean bean) {
        switchs = true;
        if (searchResult) {
            listbai = new ArrayList<>();
            if (listbai.size() > 0 && listbai != null) listbai.clear();
            if (bean != null && bean.getResponseData().getGetKeySearchList() != null && bean.getResponseData().getGetKeySearchList().length > 0) {
                // With results, the no-data views are hidden and searchList is made visible before
                // the new adapter is bound.
                nodata_search.setVisibility(View.GONE);
                nodata_txt.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                for (int j = 0; j < bean.getResponseData().getGetKeySearchList().length; j++) {
                    listbai.add(bean.getResponseData().getGetKeySearchList()[j]);
                }
                if (listbai != null && listbai.size() > 0) {
                    KeyBaiSearchAdapter seaAdapter = new KeyBaiSearchAdapter(this, listbai);
                    searchList.setAdapter(seaAdapter);
                } else {
                    searchList.setAdapter(null);
                    nodata_search.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.VISIBLE);
                }
            } else {
                // No results: searchList is hidden and unbound, and the no-data image and text are
                // shown, so no rows remain to be clicked.
                nodata_search.setVisibility(View.VISIBLE);
                nodata_txt.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                searchList.setAdapter(null);
            }
        }
    }
}
