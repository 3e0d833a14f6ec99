/*
 * Shows the result of an exchange. process reads six string extras, prints the total with a ￥
 * prefix, and reveals one row for each component whose amount is not the string "0". process
 * writes to the views that initPageView looks up, so initPageView must run first. Tapping the
 * shopexchangesuccess view closes the screen.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;

public class ShopExchangeSuccessActivity extends GreenTreeBaseActivity implements View.OnClickListener
{
	private String Union;
	private String Coupon;
	private String Coins;
	private String Stoardconsume;
	private String Stoardrecharge;
	private String Totalexchange;
    
	private TextView mShopexchangenum;
    private RelativeLayout mShopexchangerel1;
    private TextView mExchangenum1;
    private RelativeLayout mShopexchangerel2;
    private TextView mExchangenum2;
    private RelativeLayout mShopexchangerel3;
    private TextView mExchangenum3;
    private RelativeLayout mShopexchangerel4;
    private TextView mExchangenum4;
    private RelativeLayout mShopexchangerel5;
    private TextView mExchangenum5;
    
	@Override
    protected void process(Bundle savedInstanceState)
    {
		// Each row keeps the visibility its layout gives it unless its amount differs from "0". A
		// missing extra is null, which also differs from "0", so that row is shown with the text
		// null.
		if(getIntent() !=null)
		{
			Union = getIntent().getStringExtra("Union");
			Coupon = getIntent().getStringExtra("Coupon");
			Coins = getIntent().getStringExtra("Coins");
			Stoardconsume = getIntent().getStringExtra("Stoardconsume");
			Stoardrecharge= getIntent().getStringExtra("Stoardrecharge");
			Totalexchange= getIntent().getStringExtra("Totalexchange");
			
			// A missing total displays as ￥null.
			mShopexchangenum.setText("￥"+Totalexchange);
			if(!"0".equals(Union))
			{
				mShopexchangerel1.setVisibility(View.VISIBLE);
				mExchangenum1.setText(Union+"元");
			}
			if(!"0".equals(Coupon))
			{
				mShopexchangerel2.setVisibility(View.VISIBLE);
				mExchangenum2.setText(Coupon+"元");
			}
			if(!"0".equals(Coins))
			{
				mShopexchangerel3.setVisibility(View.VISIBLE);
				// Coins has "00个" appended, so an extra of "5" displays as 500个.
				mExchangenum3.setText(Coins+"00个");
			}
			if(!"0".equals(Stoardconsume))
			{
				mShopexchangerel4.setVisibility(View.VISIBLE);
				mExchangenum4.setText(Stoardconsume+"元");
			}
			if(!"0".equals(Stoardrecharge))
			{
				mShopexchangerel5.setVisibility(View.VISIBLE);
				mExchangenum5.setText(Stoardrecharge+"元");
			}
			
		}
    	
    }
    
	@Override
    protected void initPageView()
    {
		mShopexchangenum = (TextView)findViewById(R.id.shopexchangenum); 
    	mShopexchangerel1 = (RelativeLayout)findViewById(R.id.shopexchangerel1); 
    	mExchangenum1 = (TextView)findViewById(R.id.exchangenum1); 
    	mShopexchangerel2 = (RelativeLayout)findViewById(R.id.shopexchangerel2); 
    	mExchangenum2 = (TextView)findViewById(R.id.exchangenum2); 
    	mShopexchangerel3 = (RelativeLayout)findViewById(R.id.shopexchangerel3); 
    	mExchangenum3 = (TextView)findViewById(R.id.exchangenum3); 
    	mShopexchangerel4 = (RelativeLayout)findViewById(R.id.shopexchangerel4); 
    	mExchangenum4 = (TextView)findViewById(R.id.exchangenum4); 
    	mShopexchangerel5 = (RelativeLayout)findViewById(R.id.shopexchangerel5); 
    	mExchangenum5 = (TextView)findViewById(R.id.exchangenum5); 
    }
    
	@Override
    protected void initPageViewListener()
    {
		findViewById(R.id.shopexchangesuccess).setOnClickListener(this);
    }
    
	@Override
    public void onClick(View v)
    {
        // Only the shopexchangesuccess view is registered with this listener, so other ids do
        // nothing.
        switch (v.getId())
        {
            case R.id.shopexchangesuccess:
            	finish();
            break;
        }
    }
    
    @Override
    protected void loadLayout()
    {
        setContentView(R.layout.activity_shopsuccess);
    }
    
	@Override
	protected int initPageLayoutID()
	{
		// Returns the same layout that loadLayout sets.
		return R.layout.activity_shopsuccess;
	}
   
}
