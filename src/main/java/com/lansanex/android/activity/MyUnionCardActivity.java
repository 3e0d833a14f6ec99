/*
 * Shows the user's bound bank cards in a list, either as a plain card-management screen or, when
 * the launching intent's "flag" extra is "1", as a card picker inside a payment flow. process
 * copies the payment extras into fields and sends a GetUnionCardNetHelper request. onResponse
 * takes a UnionCardBean and fills allList and the adapter, or shows the empty-state panel. A long
 * press asks for confirmation and sends a DeBandleCardNetHelper request for the row at removeId;
 * deUnionCard handles the reply. Each screen it opens is started before this activity finishes,
 * with the saved payment extras passed along.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.UnionCardAdapter;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.DeBandleCardNetHelper;
import com.lansanex.android.nethelper.GetUnionCardNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.io.IOException;

public class MyUnionCardActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private LinearLayout back_layout;
    private ListView unioncard_layout;
    private UnionCardAdapter adapter;
    private Button addunioncard_btn, adddebitcard_btn;
    /**
     * Card records from the last successful fetch. List positions from the click listeners index
     * straight into this array, so it must be the same array the adapter is showing.
     */
    private UnionCardBean.ResponseData[] allList;
    /**
     * Position of the long-pressed row, kept in a field because the confirm button's listener
     * reads it later, when the dialog is answered.
     */
    private int removeId;
    private GetUnionCardNetHelper netHelper;
    /**
     * flag starts as "0", but process overwrites it with the intent's "flag" extra, which is null
     * if the caller did not set one; only "1" turns on payment mode. The other strings are
     * payment-context extras, copied as received and forwarded on navigation.
     */
    private String phone, bankCardName, flag = "0", price, orderNo, subject, bankCardNo, isUseUnion, brefastpay, storebankpay,bankcardtype,meetroompay;
    /**
     * Empty-state panel, made visible when the card fetch returns a result other than "0".
     */
    private RelativeLayout mycardnodatarel;
    private TextView nodata_imgbtn;
    private TextView nodata_text;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_myunioncard);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            flag = getIntent().getStringExtra("flag");
            // In payment mode the debit-card button is shown and the order details are cached so
            // every later navigation can forward them. Spaces are stripped from bankcardno, so
            // "6222 0000 1111" is stored as "622200001111".
            if (flag == "1" || "1".equals(flag)) {
                adddebitcard_btn.setVisibility(View.VISIBLE);
                price = getIntent().getStringExtra("price");
                orderNo = getIntent().getStringExtra("orderNo");
                subject = getIntent().getStringExtra("subject");
                bankCardNo = getIntent().getStringExtra("bankcardno").replace(" ", "");
                phone = getIntent().getStringExtra("phone");
                bankCardName = getIntent().getStringExtra("bankName");
                isUseUnion = getIntent().getStringExtra("isUseUnion");
                brefastpay = getIntent().getStringExtra("brefastpay");
                storebankpay = getIntent().getStringExtra("storebankpay");
                bankcardtype = getIntent().getStringExtra("bankcardtype");
                meetroompay = getIntent().getStringExtra("meetroompay");
            }
        }
        // The loading dialog is shown before the card-list request goes out.
        showLoadingDialog();
        netHelper = new GetUnionCardNetHelper(NetHeaderHelper.getInstance(), this);
        requestNetData(netHelper);
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        unioncard_layout = (ListView) findViewById(R.id.unioncard_layout);
        addunioncard_btn = (Button) findViewById(R.id.addunioncard_btn);
        adddebitcard_btn = (Button) findViewById(R.id.adddebitcard_btn);
        mycardnodatarel = (RelativeLayout) findViewById(R.id.mycardnodatarel);
        nodata_imgbtn = (TextView) findViewById(R.id.nodata_imgbtn);
        nodata_text = (TextView) findViewById(R.id.nodata_text);

    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        addunioncard_btn.setOnClickListener(this);
        adddebitcard_btn.setOnClickListener(this);
        nodata_imgbtn.setOnClickListener(this);
        // Returning true at the end consumes the long press, so the same gesture does not also
        // fire the item click listener below.
        unioncard_layout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {//长按事件
            @SuppressLint("NewApi")
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0,
                                           View arg1, int arg2, long arg3) {
                // Saved for the confirm handler, which runs after this method has returned.
                removeId = arg2;
                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyUnionCardActivity.this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                View view = LayoutInflater.from(MyUnionCardActivity.this).inflate(R.layout.dialog_twobutton, null);
                TextView msg = (TextView) view.findViewById(R.id.msg);
                msg.setText("您确定要解绑这张银行卡吗？");
                final Button cancel = (Button) view.findViewById(R.id.cancel);
                cancel.setText(R.string.Cancel);
                final Button ok = (Button) view.findViewById(R.id.ok);
                ok.setText(R.string.dialog_confirm);
                dialog.setView(view);
                // With cancelable off, the back key and outside taps cannot close the dialog; it
                // closes only through the cancel or confirm button.
                dialog.setCancelable(false);
                dialog.show();

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The card number is read from allList at confirm time and sent exactly as
                        // the fetch returned it, without the DesEncrypt.decrypt step that the item
                        // click applies.
                        dialog.dismiss();
                        showLoadingDialog();
                        DeBandleCardNetHelper netHelper = new DeBandleCardNetHelper(NetHeaderHelper.getInstance(), MyUnionCardActivity.this);
                        netHelper.setUnionCardNo(allList[removeId].getBankCardNo());
                        requestNetData(netHelper);
                    }
                });

                return true;
            }
        });
        unioncard_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Row taps only do something in payment mode; on the plain management screen they
                // are ignored.
                if (flag == "1" || "1".equals(flag)) {
                    Intent intent = new Intent(MyUnionCardActivity.this, BankPayTwoActivity.class);
                    // The tapped row's card fields are decrypted with DesEncrypt.decrypt before
                    // being passed to BankPayTwoActivity. If one decrypt throws, the card extras
                    // after it are skipped. The order extras below are still added, and the
                    // activity still starts.
                    try {
                        intent.putExtra("bankcardno", DesEncrypt.decrypt(allList[arg2].getBankCardNo()));
                        intent.putExtra("bankName", DesEncrypt.decrypt(allList[arg2].getBankName()));
                        intent.putExtra("phone", DesEncrypt.decrypt(allList[arg2].getPhone()));
                        intent.putExtra("bankcardtype",DesEncrypt.decrypt(allList[arg2].getCardType()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The order extras come from this screen's own intent, while the card extras
                    // above come from the tapped row.
                    intent.putExtra("price", price);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("subject", subject);
                    intent.putExtra("isUseUnion", isUseUnion);
                    intent.putExtra("brefastpay", brefastpay);
                    intent.putExtra("storebankpay", storebankpay);
                    intent.putExtra("meetroompay", meetroompay);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_myunioncard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty-state icon and the add button behave the same way. Each opens
            // AddUnionCardActivity with flag and, in payment mode, every saved extra, then
            // finishes this screen.
            case R.id.nodata_imgbtn://点击没有银行卡图标跳转添加银行卡
                Intent intent3 = new Intent();
                intent3.setClass(this, AddUnionCardActivity.class);
                intent3.putExtra("flag", flag);
                if (flag == "1" || "1".equals(flag)) {
                    intent3.putExtra("price", price);
                    intent3.putExtra("orderNo", orderNo);
                    intent3.putExtra("subject", subject);
                    intent3.putExtra("bankcardno", bankCardNo);
                    intent3.putExtra("phone", phone);
                    intent3.putExtra("bankName", bankCardName);
                    intent3.putExtra("isUseUnion", isUseUnion);
                    intent3.putExtra("brefastpay", brefastpay);
                    intent3.putExtra("meetroompay", meetroompay);
                    intent3.putExtra("storebankpay", storebankpay);
                    intent3.putExtra("bankcardtype", bankcardtype);
                }
                startActivity(intent3);
                finish();
                break;
            case R.id.addunioncard_btn:
                Intent intent = new Intent();
                intent.setClass(this, AddUnionCardActivity.class);
                intent.putExtra("flag", flag);
                if (flag == "1" || "1".equals(flag)) {
                    intent.putExtra("price", price);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("subject", subject);
                    intent.putExtra("bankcardno", bankCardNo);
                    intent.putExtra("phone", phone);
                    intent.putExtra("bankName", bankCardName);
                    intent.putExtra("isUseUnion", isUseUnion);
                    intent.putExtra("brefastpay", brefastpay);
                    intent.putExtra("meetroompay", meetroompay);
                    intent.putExtra("storebankpay", storebankpay);
                    intent.putExtra("bankcardtype", bankcardtype);
                }
                startActivity(intent);
                finish();
                break;
            // This button is only made visible in payment mode. It forwards only the order and
            // pay-type extras, with no flag or card fields.
            case R.id.adddebitcard_btn:
                Intent intent2 = new Intent();
                intent2.setClass(this, BankPayOneActivity.class);
                intent2.putExtra("addStyle", "addStyle");
                intent2.putExtra("price", price);
                intent2.putExtra("orderNo", orderNo);
                intent2.putExtra("subject", subject);
                intent2.putExtra("brefastpay", brefastpay);
                intent2.putExtra("storebankpay", storebankpay);
                intent2.putExtra("meetroompay", meetroompay);
                startActivity(intent2);
                finish();
                break;
            // In payment mode, back reopens BankPayTwoActivity with the card extras this screen
            // was started with, so the previously chosen card is kept. Otherwise it just closes.
            case R.id.back_layout:
                if (flag == "1" || "1".equals(flag)) {
                    Intent inten = new Intent(MyUnionCardActivity.this, BankPayTwoActivity.class);
                    inten.putExtra("flag", flag);
                    inten.putExtra("price", price);
                    inten.putExtra("orderNo", orderNo);
                    inten.putExtra("subject", subject);
                    inten.putExtra("bankcardno", bankCardNo);
                    inten.putExtra("phone", phone);
                    inten.putExtra("bankName", bankCardName);
                    inten.putExtra("isUseUnion", isUseUnion);
                    inten.putExtra("bankcardtype", bankcardtype);
                    inten.putExtra("brefastpay", brefastpay);
                    inten.putExtra("storebankpay", storebankpay);
                    inten.putExtra("meetroompay", meetroompay);
                    startActivity(inten);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * A null bean is ignored. A result of "0" with data replaces allList and refreshes the list. A
     * result of "0" without data shows the server message. Any other result shows the empty state.
     */
    public void onResponse(UnionCardBean bean) {
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                if (bean.getResponseData() != null) {
                    allList = bean.getResponseData();
                    // The adapter is built on the first response only. Later responses, such as
                    // after this screen is relaunched, reuse it and call notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new UnionCardAdapter(this);
                        adapter.setAllList(allList);
                        unioncard_layout.setAdapter(adapter);
                    } else {
                        adapter.setAllList(allList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Utils.showDialog(this, bean.getMessage());
                }
            } else {
                // In payment mode the empty panel gets its own prompt and its icon is hidden, so
                // the add button stays as the way in. Otherwise the add button is hidden and the
                // panel's icon takes its place.
                mycardnodatarel.setVisibility(View.VISIBLE);
                if (flag == "1" || "1".equals(flag)) {
                    nodata_text.setText("添加银行卡让支付更便捷！");
                    nodata_imgbtn.setVisibility(View.GONE);
                } else {
                    addunioncard_btn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * On a "0" result the user sees a toast, and this screen is relaunched with the same extras so
     * the card list is fetched again. finish drops the old instance. Other results show the server
     * message, and a null reply is ignored.
     */
    public void deUnionCard(DeBandleCardNetHelper.DeUnionCardParse obj) {
        if (obj != null) {
            if ("0".equals(obj.result)) {
                Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_LONG).show();
                // The application context is used for the intent; the relaunch depends on flag and
                // the cached extras to rebuild the same mode.
                Intent intent = new Intent(getApplicationContext(), MyUnionCardActivity.class);
                intent.putExtra("flag", flag);
                if (flag == "1" || "1".equals(flag)) {
                    intent.putExtra("price", price);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("subject", subject);
                    intent.putExtra("bankcardno", bankCardNo);
                    intent.putExtra("phone", phone);
                    intent.putExtra("bankName", bankCardName);
                    intent.putExtra("isUseUnion", isUseUnion);
                    intent.putExtra("brefastpay", brefastpay);
                    intent.putExtra("storebankpay", storebankpay);
                    intent.putExtra("meetroompay", meetroompay);
                    intent.putExtra("bankcardtype",bankcardtype);
                }
                startActivity(intent);
                finish();
            } else {
                Utils.showDialog(this, obj.message);
            }
        }
    }

}
