/*
 * Lets the user edit either a nickname or a signature, chosen by the "type" extra: "nick" selects
 * the nickname and any other value selects the signature. process sets the title and fills the
 * text field from the "sign" extra. Save sends non-empty text to ModifyMemberExtendInfo. On
 * success the text goes back to the caller as the "content" extra with RESULT_OK.
 */
package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.JosonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendSignActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private LinearLayout mLeftBtn;
    private TextView mSignsave, title;
    private EditText mSigncontent;
    /**
     * type picks the field to edit, and sign is its current value; both come from the launching
     * intent.
     */
    private String type, sign;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.friendsignlayout);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Writes to title and mSigncontent, so initPageView must already have found those views.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            sign = getIntent().getStringExtra("sign");
        }
        if (type.equals("nick")) {
            title.setText("昵称");
            // An empty current value shows a hint in place of text. The same rule applies to both
            // fields.
            if (!"".equals(sign)) {
                mSigncontent.setText(sign);
            } else {
                mSigncontent.setHint("请输入昵称...");
            }
        } else {
            title.setText("个性签名");
            if (!"".equals(sign)) {
                mSigncontent.setText(sign);
            } else {
                mSigncontent.setHint("请输入个性签名...");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void requestSignsave() {
        Map<String, String> map = new HashMap<>();
        try {
            // The user id and the edited field share one try block, so if encryption throws,
            // neither is put into the map.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(FriendSignActivity.this)));
            // Only one field is sent per request, matching the type the screen was opened with.
            if (type.equals("nick")) {
                map.put("nickname", mSigncontent.getText().toString());
            } else {
                map.put("signature", mSigncontent.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.ModifyMemberExtendInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        Log.e("result", new Gson().toJson(httpResult));
                        // Success is a result of "0". Any other result shows the server's message
                        // through Utils.showDialogFinish.
                        if ("0".equals(httpResult.getResult())) {
                            CommonBean bean = JosonUtil.jsonResolve(new Gson().toJson((Object) httpResult), CommonBean.class);
                            requestsuccess(bean);
                        } else {
                            Utils.showDialogFinish(FriendSignActivity.this, httpResult.getMessage());
                        }
                    }
                }, FriendSignActivity.this, true));
    }

    private void requestsuccess(CommonBean bean) {
        // Reuses the launching intent as the result, so its original extras travel back together
        // with "content".
        Intent intent = getIntent();
        intent.putExtra("content", mSigncontent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initPageView() {
        mLeftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        mSignsave = (TextView) findViewById(R.id.signsave);
        mSigncontent = (EditText) findViewById(R.id.signcontent);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initPageViewListener() {
        mLeftBtn.setOnClickListener(this);
        mSignsave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.signsave:
                // Only length is checked, so text made only of spaces passes and is sent. Empty
                // text shows a message that depends on type.
                if (mSigncontent.getText().toString().length() > 0) {
                    requestSignsave();
                } else {
                    if (type.equals("nick")) {
                        Utils.showDialog(this, "昵称不能为空");
                    } else {
                        Utils.showDialog(this, "签名不能为空");
                    }
                }
                break;
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_membertask;
    }
}
