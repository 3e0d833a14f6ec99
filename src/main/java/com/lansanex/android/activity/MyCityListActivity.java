/*
 * Shows a two-level expandable list of provinces and their cities, read from the bundled asset
 * citylist.txt, and returns the picked pair to the caller. onCreate locks portrait and drops the
 * title bar, then sets the layout, binds views, attaches listeners and finally loads data. The
 * child-click listener reads `bean`, which process fills in, so it depends on process having
 * parsed the asset. Picking a city sets result code 25 with an "address" extra and closes the
 * screen.
 */
package com.lansanex.android.activity;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.adapter.MyExpandListViewAdapter;
import com.lansanex.android.bean.ProviceCityListBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @Title: MyCityListActivity.java
 * @Package com.lansanex.android.activity
 * @Description: 城市列表
 */
public class MyCityListActivity extends ExpandableListActivity{
	
	/**
	 * Built on the first load; any later load only notifies it.
	 */
	private MyExpandListViewAdapter adapter;
	/**
	 * Parsed asset content: getCitylist() is indexed by group position for a province, and each
	 * province's getC() by child position for a city.
	 */
	private ProviceCityListBean bean;
	private LinearLayout leftBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadLayout();
		initPageView();
		initPageViewListener();
		process(savedInstanceState);
	}
	
	private void initPageViewListener() {
		leftBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Closing here sets no result, so only a child click hands an address back.
				finish();
			}
		});
		
		getExpandableListView().setOnChildClickListener(new OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupP, int childP, long id) {
				Intent intent = new Intent();
				// The address is the province name, a space, then the city name; for example,
				// group 0 and child 2 join getP() of the first province with getN() of its third
				// city.
				String address=bean.getCitylist()[groupP].getP()+" "+bean.getCitylist()[groupP].getC()[childP].getN();
				intent.putExtra("address", address);
				MyCityListActivity.this.setResult(25, intent);
				MyCityListActivity.this.finish();
				return true;
			}
		});
	}
	
	private void process(Bundle savedInstanceState) {
		AssetManager assetManager = getAssets();
        // Stays empty if opening or reading the asset throws, and that empty string is then handed
        // to Gson.
        String jsonString="";  
        try {  
            InputStream ims = assetManager.open("citylist.txt");  
            StringBuilder sb = new StringBuilder();  
  
            BufferedReader br = new BufferedReader(new InputStreamReader(ims));  
            String line;  
            // readLine drops line breaks, so the lines are joined with nothing between them before
            // parsing.
            while ((line = br.readLine()) != null) {  
                sb.append(line);  
            }  
            if (br != null)  
            {  
                br.close();  
            }  
  
            jsonString=sb.toString();
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        Gson gson=new Gson();
        bean=new ProviceCityListBean();
        // The instance made on the line above is replaced by whatever Gson returns.
        bean=gson.fromJson(jsonString, ProviceCityListBean.class);
        
        // On the first load the adapter is attached, the cache hint is made transparent and the
        // default group indicator is removed.
        if(adapter == null){
        	adapter=new MyExpandListViewAdapter(this, bean);
        	getExpandableListView().setAdapter(adapter);
    		getExpandableListView().setCacheColorHint(0);
    		getExpandableListView().setGroupIndicator(null);
        }else{
        	adapter.notifyDataSetChanged();
        }
	}
	
	private void initPageView() {
		((TextView) findViewById(R.id.title)).setText("省市地址");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn=(LinearLayout)findViewById(R.id.leftBtn);
	}

	private void loadLayout() {
		setContentView(R.layout.activity_mycitylist);
	}
}
