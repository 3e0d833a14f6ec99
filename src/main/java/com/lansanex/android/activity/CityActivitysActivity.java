/*
 * Shows a city activity page: a banner image, a title, and a list of the hotels taking part, all
 * keyed by the banner id passed in the launching intent. process loads the banner with Picasso,
 * then starts two requests with the same newsId. The detail request fills the title and the
 * introduction URL. The list request fills the hotel list. The callbacks write straight into
 * views, so initPageView must have bound them before process runs. The title and URL are read
 * again when the user taps the detail text, so they stay unset until the introduction request
 * succeeds.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.HotelListAdapter;
import com.lansanex.android.bean.ActivitysDetailBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//城区活动详情
public class CityActivitysActivity extends GreenTreeBaseActivity {
    private TextView title;
    private LinearLayout leftBtn;
    private ImageView leftImg;
    private MyListView listView;

    private RelativeLayout banner_layout;
    private ImageView bannerImg;
    /**
     * Both values come from intent extras and become null when the extra is missing; only the
     * banner URL is checked before use.
     */
    private String bannerurl = "";
    private String bannerId = "";
    private HotelListAdapter adapter;
    /**
     * Collects items from every successful list response and is never cleared, so a second
     * response would be appended after the first.
     */
    private ArrayList<SearchHotelBean.Items> list =  new ArrayList<SearchHotelBean.Items>();
    private String titlestr;
    /**
     * Stays empty until requestDetailData succeeds; it is then forwarded to AcBannerActivity when
     * the detail text is tapped.
     */
    private String url = "";
    private TextView activitys_detail;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_city_activitys);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if(getIntent() != null){
            bannerurl = getIntent().getStringExtra("bannerurl");
            bannerId = getIntent().getStringExtra("bannerId");
            // Picasso is asked to load only a non-null, non-empty URL; otherwise the banner view
            // keeps whatever the layout gives it.
            if(bannerurl != null && !"".equals(bannerurl)) {
                Picasso.with(CityActivitysActivity.this).load(bannerurl).placeholder(R.drawable.list_bg_200).into(bannerImg);
            }
            // The two requests run independently and may finish in either order; this is harmless
            // because they write to separate fields and views.
            requestDetailData();
            requestData();
        }

    }

    private void requestData(){
        Map<String,String> map = new HashMap<String, String>();
        try {
            map.put("newsId",bannerId);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The call runs on the io scheduler and onNext is delivered on the main thread, so the
        // list, adapter and views are changed only on the UI thread.
        RetrofitManager.getInstance(CityActivitysActivity.this).kosMosService
                .cityactivity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SearchHotelBean>(new SubscriberOnNextListener<SearchHotelBean>(){
                    @Override
                    public void onNext(SearchHotelBean httpResult) {
                        // A result of "0" means success; any other result shows the server's
                        // message through Utils.showDialogFinish instead of touching the list.
                        if ("0".equals(httpResult.getResult())){
                            requestsuccess(httpResult);
                        }else {
                            Utils.showDialogFinish(CityActivitysActivity.this,httpResult.getMessage());
                        }
                    }
                },CityActivitysActivity.this, true));
    }

    private void requestsuccess(SearchHotelBean items){
        // A null item array leaves both the list and the adapter unchanged.
        if(items.getResponseData().getItems() != null) {

            for (int i = 0; i < items.getResponseData().getItems().length; i++) {
                list.add(items.getResponseData().getItems()[i]);
            }
            // The first success builds the adapter with the screen width from getPixels; later
            // successes reuse it and only refresh.
            if (adapter == null) {
                adapter = new HotelListAdapter(this, getPixels());
                adapter.setAllList(list);
                listView.setAdapter(adapter);
            } else {
                adapter.setAllList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void requestDetailData(){
        Map<String,String> map = new HashMap<String, String>();
        try {
            map.put("newsId",bannerId);
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitManager.getInstance(CityActivitysActivity.this).kosMosService
                .GetCityActivityIntroduce(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ActivitysDetailBean>(new SubscriberOnNextListener<ActivitysDetailBean>(){
                    @Override
                    public void onNext(ActivitysDetailBean httpResult) {
                        // The title and introduction URL are assigned only on success, so a failed
                        // call leaves url empty and titlestr null.
                        if ("0".equals(httpResult.getResult())){
                            titlestr = httpResult.getResponseData().getActivityTitle();
                            title.setText(titlestr);
                            url = httpResult.getResponseData().getIntroduceUrl();
                        }else {
                            Utils.showDialogFinish(CityActivitysActivity.this,httpResult.getMessage());
                        }
                    }
                },CityActivitysActivity.this, false));
    }

    /**
     * 宽度自适应
     */
    private int getPixels() {
        //获取当前分辨率
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //换算相对像素
        int width = dm.widthPixels;
        float density = dm.density;
        // Dividing the pixel width by density gives the width in density-independent pixels, for
        // example 1080 px at density 3.0 gives 360.
        int screenWidth= (int) ((float) width/ (float) density);
        return screenWidth; //返回宽像素
    }

    @Override
    protected void initPageView() {
        title = (TextView) super.findViewById(R.id.title);
        leftImg = (ImageView) super.findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        leftBtn = (LinearLayout) super.findViewById(R.id.leftBtn);
        listView = (MyListView) super.findViewById(R.id.citya_list);
        banner_layout = (RelativeLayout) super.findViewById(R.id.citya_layout);
        bannerImg = (ImageView) super.findViewById(R.id.citya_banner);
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Sizes the banner to the full screen width with a 640:296 aspect ratio using integer
        // math, for example a width of 1080 gives 1080*296/640 = 499 after truncation.
        LinearLayout.LayoutParams linearParams =new  LinearLayout.LayoutParams(display.getWidth(), display.getWidth()
                *296/640);
        banner_layout.setLayoutParams(linearParams);
        activitys_detail = (TextView)super.findViewById(R.id.activitys_detail);

    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CityActivitysActivity.this.finish();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                Intent intent = new Intent(CityActivitysActivity.this, HotelDetailsActivity.class);
                // The click position indexes list directly, which assumes each adapter row maps
                // one to one onto list.
                intent.putExtra("hotelId",list.get(arg2).getId());
                startActivity(intent);
            }
        });

        activitys_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CityActivitysActivity.this,AcBannerActivity.class);
                // A tap before the introduction request succeeds sends an empty url and a null
                // title.
                intent.putExtra("url",url);
                intent.putExtra("type","城区活动");
                intent.putExtra("title",titlestr);
                startActivity(intent);
            }
        });

    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }
}
