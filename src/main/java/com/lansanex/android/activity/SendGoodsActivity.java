/*
 * Lists the room services a hotel offers and lets the guest request one for their room. The room
 * number, hotel code and order id are read from the launching intent, and the service list is then
 * fetched with an encrypted user id and shown in a ListView through RoomServiceAdapter. tocall
 * opens a full-screen popup for one item, where the guest picks a quantity and writes a note.
 * Confirming stores both in the fields goodsCount and note, which tocallroomservice sends along
 * with the item's goods id. A successful call shows a centred custom toast, and the history row
 * opens HistoryCallListActivity with the same three identifiers.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.RoomServiceAdapter;
import com.lansanex.android.bean.CallBean;
import com.lansanex.android.bean.RoomServiceListBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendGoodsActivity extends  GreenTreeBaseActivity implements View.OnClickListener{
    /**
     * The room, hotel and order identifiers are filled from intent extras in process. They are
     * forwarded to the history screen, and in the call request they go unencrypted.
     */
    private String roomNo;
    //酒店代码
    private String hotelCode;
    private String hotelOrderId;

    private ListView servicelist;
    private RelativeLayout servicehistory;

    /**
     * Service items from the last list response. tocallservice indexes this list by popup
     * position, so the list must be loaded before tocall is used.
     */
    private ArrayList<RoomServiceListBean.ResponseData> roomlist;
    /**
     * Shared by the popup's buttons and tocallroomservice. Each popup resets it: to 0 when the
     * item takes no count, otherwise to the number field's starting value.
     */
    private int goodsCount = 1;
    private RoomServiceAdapter adapter;

    /**
     * Trimmed note text from the popup. It is set on confirm, just before tocallroomservice reads
     * it.
     */
    private String note;
    private Toast toast = null;

    private TextView callone,calltwo,callthree,callfour,callfive;
    private LinearLayout leftBtn;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.sendgoods);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        hotelCode = getIntent().getStringExtra("hotelCode");
        hotelOrderId = getIntent().getStringExtra("hotelOrderId");
        roomNo = getIntent().getStringExtra("roomNo");
        togetservice();
    }

    private void togetservice(){
        HashMap<String,String> map = new HashMap<String, String>();
        try {
            // If encryption throws, the catch only logs it, and the request is still sent with
            // whatever entries were put before the failure.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(SendGoodsActivity.this)));
            map.put("hotelCode", hotelCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(SendGoodsActivity.this).kosMosService.togetservicelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<RoomServiceListBean>() {
                    @Override
                    public void onNext(RoomServiceListBean httpResult) {
                        // A result of "0" means success. Any other result shows the server's
                        // message and leaves the list as it was.
                        if ("0".equals(httpResult.getResult())) {
                            // Serializes the response with Gson and parses it back through
                            // JosonUtil before listing it.
                            RoomServiceListBean roomlistbean= JosonUtil.jsonResolve(new Gson().toJson(httpResult), RoomServiceListBean.class);
                            tolistservice(roomlistbean);
                        }else{
                            Toast.makeText(SendGoodsActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, SendGoodsActivity.this, true));
    }

    private void tolistservice(RoomServiceListBean dpbean){
        if (dpbean !=null){
            // Copies the response array into a fresh list. A null or empty array yields an empty
            // list, not an error.
            roomlist = new ArrayList<RoomServiceListBean.ResponseData>();
            if (dpbean.getResponseData()!=null&&dpbean.getResponseData().length>0){
                for (int i = 0; i < dpbean.getResponseData().length; i++) {
                    roomlist.add(dpbean.getResponseData()[i]);
                }
            }
            // The adapter is created and attached on the first response; later responses only
            // notify it.
            if (adapter==null){
                adapter = new RoomServiceAdapter(this,roomlist);
                servicelist.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initPageView() {
        servicelist = (ListView)findViewById(R.id.servicelist);
        servicehistory = (RelativeLayout)findViewById(R.id.servicehistory);

        leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
    }

    @Override
    protected void initPageViewListener() {
        servicehistory.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }
    @Override
    protected int initPageLayoutID() {
        return 0;
    }
    @Override
    public void onClick(View v) {
        // The back button closes the screen. The history row opens the call history with the same
        // room, hotel and order identifiers.
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
            case R.id.servicehistory:
                Intent intent = new Intent(SendGoodsActivity.this,HistoryCallListActivity.class);
                intent.putExtra("roomNo",roomNo);
                intent.putExtra("hotelCode",hotelCode);
                intent.putExtra("hotelOrderId",hotelOrderId);
                startActivity(intent);
                break;
        }
    }

    private void tocallservice(final int position){
        // The popup is sized to the full display, so it covers the whole screen.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        View view = getLayoutInflater().inflate(R.layout.sendgoodspopwindow, null, false);

        final TextView goodsname = (TextView) view.findViewById(R.id.goodsname);
        ImageView reduceBtn = (ImageView) view.findViewById(R.id.reduceBtn);
        ImageView plusBtn = (ImageView) view.findViewById(R.id.plusBtn);

        final EditText number = (EditText) view.findViewById(R.id.number);
        final EditText notetxt = (EditText) view.findViewById(R.id.notetxt);
        final RelativeLayout chosenum = (RelativeLayout)view.findViewById(R.id.chosenumlay);

        //如果不能选择数量
        if ("0".equals(roomlist.get(position).getAllowSelectCount())){
            // An allowSelectCount of "0" hides the quantity row and sets goodsCount to 0, which
            // later sends an empty GoodsCount. Any other value shows the row.
            chosenum.setVisibility(View.GONE);
            goodsCount = 0;
        }else{
            chosenum.setVisibility(View.VISIBLE);
        }

        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);

        // When the row is shown, the count starts from the number field's preset text, so the
        // minus and plus buttons step from that value.
        if (chosenum.getVisibility() == View.VISIBLE) {
            goodsCount = Integer.parseInt(number.getText().toString());
        }

        reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrementing stops at 1. For example, from 2 it goes to 1; pressing again keeps
                // 1 and shows a toast saying the quantity must be at least 1.
                if (goodsCount > 1) {
                    goodsCount--;
                } else {
                    goodsCount = 1;
                    Toast.makeText(SendGoodsActivity.this, "数量至少为1", Toast.LENGTH_SHORT).show();
                }
                number.setText(goodsCount + "");
            }
        });
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Incrementing has no upper limit.
                goodsCount++;
                number.setText(goodsCount + "");
            }
        });

        goodsname.setText(roomlist.get(position).getTitle());

        // Focusable, so the quantity and note fields can receive keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        // Shown centred over the activity's decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //备注
                note = notetxt.getText().toString().trim();

                // A typed quantity overrides the button count. If the text is not an integer, the
                // parse error is only logged and the earlier goodsCount stays.
                if (chosenum.getVisibility() == View.VISIBLE) {
                    try {
                        goodsCount = Integer.parseInt(number.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Sends the request for the chosen item, then closes the popup without waiting for
                // the response.
                tocallroomservice(roomlist.get(position).getGoodId());

                popupWindow.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void tocallroomservice(String goodsid){
        // userId, goods id, count and note go through DesEncrypt.encrypt. The hotel code, order id
        // and room number are sent as given.
        HashMap<String,String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(SendGoodsActivity.this)));
            map.put("HotelCode", hotelCode);
            map.put("HotelOrderId", hotelOrderId);
            map.put("RoomNo", roomNo);
            map.put("GoodsId",DesEncrypt.encrypt(goodsid));

            // A count of 0, for an item without a quantity, is sent as an encrypted empty string.
            // Otherwise the count is sent as decimal text, so 3 becomes "3".
            if (goodsCount == 0) {
                map.put("GoodsCount",DesEncrypt.encrypt(""));
            }else{
                map.put("GoodsCount", DesEncrypt.encrypt(""+ goodsCount));
            }
            map.put("Note ",DesEncrypt.encrypt(note));


        } catch (Exception e) {
            // Any failure while building the map is only logged, and the request below still goes
            // out with the entries put so far.
            e.printStackTrace();
        }
        RetrofitManager.getInstance(SendGoodsActivity.this).kosMosService.tocallroomservice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CallBean>() {
                    @Override
                    public void onNext(CallBean httpResult) {
                        // On result "0" the success toast is shown; otherwise the server's message
                        // is shown.
                        if ("0".equals(httpResult.getResult())) {
                            CallBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), CallBean.class);
                            onsuccess(dpbean);
                        }else{
                            Toast.makeText(SendGoodsActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, SendGoodsActivity.this, true));
    }

    private void onsuccess(CallBean dpbean){
        View layout = getLayoutInflater().inflate(R.layout.exittoast, null);
        TextView toasttxt = (TextView) layout.findViewById(R.id.toasttxt);
        toasttxt.setText("呼叫成功");
        // A custom toast built from the exittoast layout, shown at screen centre and shifted 100
        // pixels down.
        toast = new Toast(getApplicationContext());
        //toast显示在屏幕中间
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Public entry that opens the request popup for the list item at position.
     */
    public void tocall(int position){
        tocallservice(position);
    }



}
