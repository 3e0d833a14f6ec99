/*
 * Runs a shake-to-draw prize screen for an order number passed as the extra "ordero". ShakeUtils
 * reports each shake, and every shake swaps in the prize image, plays a bundled sound and
 * vibrates. Only the first shake sends the draw request, guarded by ishaverequest. A successful
 * draw returns the PayDrawPriseBean under "dpbean" with result code 6012 and finishes; the back
 * button does the same with whatever dpbean holds. A failed draw shows the server message, stops
 * sound and vibration, and finishes without setting a result.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.PayDrawPriseBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.ShakeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功    能:摇一摇抽奖
 */
public class SensorShakeActivity extends GreenTreeBaseActivity {

    private ShakeUtils mShakeUtils = null;
    private ImageView imageView;
    private Vibrator mVibrator;
    private MediaPlayer mediaPlayer;
    private PayDrawPriseBean payDrawPriseBean;
    private ImageView back;
    /**
     * Order number from the "ordero" extra, sent encrypted as parentResvNo in the draw request.
     */
    private String ordero="";
    /**
     * True until the first shake. It is flipped before the request, so later shakes still play
     * sound and vibration but never send another draw.
     */
    private boolean ishaverequest = true;

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            ordero = getIntent().getStringExtra("ordero");
        }
    }

    @Override
    protected void initPageView() {
        setContentView(R.layout.shakemain);
        mediaPlayer = new MediaPlayer();
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        imageView = (ImageView) findViewById(R.id.imageView);
        initShakeUtils();
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns the current dpbean, which is still null if no draw has succeeded.
                intent.putExtra("dpbean", dpbean);
                SensorShakeActivity.this.setResult(6012, intent);
                SensorShakeActivity.this.finish();
            }
        });
        initShakeUtils();
    }

    private void initShakeUtils() {
        mShakeUtils = new ShakeUtils(this);
        //摇一摇结束后回调方法
        mShakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {
            @Override
            public void onShake() {
                setShakeImage();
            }
        });

    }

    /**
     * 设置摇一摇图片
     */
    private void setShakeImage() {

        if (imageView != null) {
            Glide.with(this)
                    .load(R.drawable.shakeprise)
                    .centerCrop()
                    .into(imageView);
        }
        try {
            //设置声音
            AssetFileDescriptor fileDescriptor = getAssets().openFd("shake_sound_male.mp3");
            if (mediaPlayer != null) {
                // The previous player is released and a new one is built for each shake, so every
                // shake replays the sound from the start.
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            //设置震动
            mVibrator.vibrate(new long[]{100, 200, 100, 200}, -1);
        } catch (IOException e) {
            // If the asset cannot be opened or prepared, the error is logged and this shake gets
            // neither sound nor vibration, but the draw below still runs.
            e.printStackTrace();
        }


        if (ishaverequest) {
            ishaverequest = false;
            toDrawPrize();
        }
    }

    private void toDrawPrize(){
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("parentResvNo", DesEncrypt.encrypt(ordero));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.todrawprize(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<PayDrawPriseBean>() {
                    @Override
                    public void onNext(PayDrawPriseBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            // Stored in the field, so the back button would also return this
                            // result.
                            dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), PayDrawPriseBean.class);
                            onsuccess(dpbean);
                        } else {
                            Toast.makeText(SensorShakeActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                            // The failure path stops vibration and sound and closes the screen
                            // without setting a result.
                            mVibrator.cancel();
                            mediaPlayer.stop();
                            finish();
                        }
                    }
                }, this, false));

    }

    /**
     * Last successful draw result; null until toDrawPrize succeeds.
     */
    private PayDrawPriseBean dpbean;
    private void onsuccess(PayDrawPriseBean dpbean){
        Intent intent = new Intent();
        intent.putExtra("dpbean",dpbean);
        setResult(6012, intent);
        finish();
    }


    @Override
    protected void initPageViewListener() {

    }
    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.shakemain);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops shake detection and silences vibration and sound while the screen is hidden;
        // onResume hands detection back to ShakeUtils.
        mShakeUtils.onPause();
        mVibrator.cancel();
        mediaPlayer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShakeUtils.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
