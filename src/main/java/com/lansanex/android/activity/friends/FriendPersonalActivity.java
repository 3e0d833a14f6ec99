/*
 * Shows a member's profile: process fills the avatar, nickname and signature from the launching
 * intent's extras, and the nickname and signature rows each open FriendSignActivity to edit that
 * value. The request code picked in onClick is the only thing that tells onActivityResult which
 * label gets the returned "content" extra, so each code must stay paired with its label. The base
 * class drives the hooks: views are found in initPageView before process writes into them.
 */
package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.utils.GlideCircleTransform;

/**
 * 个人资料 of the friends circle: avatar, nickname and signature from the "userImage", "nickName"
 * and "sign" extras; nickname and signature are edited on FriendSignActivity.
 */
public class FriendPersonalActivity extends GreenTreeBaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which field the edit screen was opened for; the two
     * values must differ or one label would receive the other's text.
     */
    private static final int REQUEST_NICK = 1;
    private static final int REQUEST_SIGN = 2;

    private ImageView userimage;
    private TextView nickname, sign;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_friend_personal;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("个人资料");
        userimage = (ImageView) findViewById(R.id.userimage);
        nickname = (TextView) findViewById(R.id.nickname);
        sign = (TextView) findViewById(R.id.sign);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.nicklay).setOnClickListener(this);
        findViewById(R.id.signlay).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Glide loads the avatar URL with disk caching and crops it to a circle; the
        // frienduserimage drawable is shown when the load fails.
        Glide.with(this).load(getIntent().getStringExtra("userImage")).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.frienduserimage).transform(new GlideCircleTransform(this)).into(userimage);
        String nickName = getIntent().getStringExtra("nickName");
        String signature = getIntent().getStringExtra("sign");
        // Missing extras become empty text, so the getText().toString() calls in onClick never
        // send a null value to the editor.
        nickname.setText(nickName == null ? "" : nickName);
        sign.setText(signature == null ? "" : signature);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.nicklay: {
                Intent intent = new Intent(this, FriendSignActivity.class);
                // Both rows send their current text under the same "sign" key; only the "type"
                // extra tells the editor whether it is editing the nickname or the signature.
                intent.putExtra("type", "nick");
                intent.putExtra("sign", nickname.getText().toString());
                startActivityForResult(intent, REQUEST_NICK);
                break;
            }
            case R.id.signlay: {
                Intent intent = new Intent(this, FriendSignActivity.class);
                intent.putExtra("type", "sign");
                intent.putExtra("sign", sign.getText().toString());
                startActivityForResult(intent, REQUEST_SIGN);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a result without an intent leaves both labels as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NICK) {
            nickname.setText(data.getStringExtra("content"));
        } else if (requestCode == REQUEST_SIGN) {
            sign.setText(data.getStringExtra("content"));
        }
    }
}
