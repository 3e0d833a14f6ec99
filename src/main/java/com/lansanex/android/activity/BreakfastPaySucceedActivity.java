/*
 * Shows the payment-success screen for a breakfast order, reading the order number, total price
 * and payment mode from the launching intent. When the mode extra equals "greencoin" the price is
 * shown as K coins (price times 100, no decimals); otherwise it is shown in yuan with two
 * decimals. process writes to the TextViews looked up in initPageView, so it relies on those
 * lookups having run first. The right-hand button returns to a fresh IndexActivity.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.android.R;

public class BreakfastPaySucceedActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private String ordero;
    private String totalPrce;
    private TextView orderNo,totalPrice;
    private ImageView orderNoGo;
    private String greencoin;
    @Override
    protected void process(Bundle savedInstanceState) {
        if(getIntent() != null){
            ordero = getIntent().getStringExtra("orderNo");
            totalPrce = getIntent().getStringExtra("totalPrice");
            greencoin = getIntent().getStringExtra("greencoin");
            orderNo.setText(ordero);
            // Any other value of the extra, or none, falls through to the yuan display.
            if("greencoin".equals(greencoin)){
                // e.g. totalPrice "12.5" gives 1250K币; a missing or non-numeric price makes
                // parseDouble throw.
                totalPrice.setText(String.format("%.0f",Double.parseDouble(totalPrce)*100)+"K币");
            }else{
                // e.g. totalPrice "12.5" gives ¥12.50.
                totalPrice.setText("¥"+String.format("%.2f",Double.parseDouble(totalPrce)));
            }
        }
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("支付成功");
        findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvmain);
        orderNo = (TextView) findViewById(R.id.orderNo);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        orderNoGo = (ImageView) findViewById(R.id.orderNoGo);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.rightBtn).setOnClickListener(this);
        findViewById(R.id.orderNoBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rightBtn:
                // Closes the IndexActivity instance held in isExist, if any, before starting a new
                // one, then finishes this screen.
                if(IndexActivity.isExist !=null){
                    IndexActivity.isExist.finish();
                }
                intent = new Intent(BreakfastPaySucceedActivity.this,IndexActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_paysucceed);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_paysucceed;
    }
}
