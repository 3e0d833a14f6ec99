/*
 * Shows the About screen with a fixed description, the current version, and an upgrade entry that
 * only works after a version check reports an update. process starts the version check with a
 * loading dialog, and onResponse stores the returned bean and, on success with an update flagged,
 * enables the upgrade row. Tapping that row calls upgrade, which reads the stored bean to pick a
 * full-screen popup layout; its confirm button validates the update URL before starting a
 * download. The bean and isVer fields are the state shared between the response and the click
 * handling.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.bean.VersionCheckBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.VersionCheckNetHelper;
import com.lansanex.android.tools.DownloadUtils;
import com.lansanex.android.tools.GreenTreeTools;

public class AboutActivity extends GreenTreeBaseActivity implements View.OnClickListener {

    private TextView versionsText;
    private ImageView arrow;
    /**
     * Holds the last version-check result, including a null or failed one; upgrade reads it, so
     * upgrade must not run before onResponse has set it.
     */
    private VersionCheckBean bean;
    private String iconText = "      示例集团是一家大型专业化酒店管理集团，旗下拥有星辰酒店、月湾酒店、云栖酒店、松林酒店、海庭豪苑酒店、山川酒店、枫叶酒店、晨光酒店等8大优质酒店品牌。截至2018年3月31日，集团在中国266座城市拥有2354家酒店，满足客人从平价到高端、从商务差旅到休闲度假多种个性化需求。";
    /**
     * Stays false unless onResponse saw result "0" and isNeedUpdate "1"; it alone decides whether
     * verBtn does anything.
     */
    private boolean isVer = false;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initPageView() {
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        ((TextView) findViewById(R.id.title)).setText("关于");
        ((TextView) findViewById(R.id.text)).setText(iconText);
        versionsText = (TextView) findViewById(R.id.versionsText);
        arrow = (ImageView) findViewById(R.id.arrow);
        ((TextView) findViewById(R.id.versions)).setText(Html.fromHtml("<font color=#5b5b5b>当前版本：</font>" + "<font color=#27ba69>" + versionName + "</font>"));
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.verBtn).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        showLoadingDialog();
        VersionCheckNetHelper netHelper = new VersionCheckNetHelper(NetHeaderHelper.getInstance(), this);
        // The page id is set on the helper before the request is sent.
        netHelper.setPageId(0);
        requestNetData(netHelper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.verBtn:
                // Taps before a successful update response, or when no update is needed, are
                // ignored.
                if (isVer) {
                    upgrade();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    public void upgrade() {
        // Only updateType "1" takes the single-button branch, whose popup has no cancel; any other
        // value, including null, gets the two-button popup with cancel.
        if ("1".equals(bean.getResponseData().getUpdateType())) {
            // Only this branch checks storage; without it a toast is shown and the activity closes
            // instead of offering the update.
            if (!GreenTreeTools.isSDCard()) {
                Toast.makeText(AboutActivity.this, "未安装SD卡", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The popup is sized to the full display, so it covers the whole screen and
                // centres its content.
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int winHeigth = getWindowManager().getDefaultDisplay().getHeight();
                View view = getLayoutInflater().inflate(R.layout.update_onebutton, null, false);
                TextView content = (TextView) view.findViewById(R.id.content);
                content.setText(bean.getResponseData().getUpdateMessage());

                TextView ok = (TextView) view.findViewById(R.id.ok);
                final PopupWindow popupWindow = new PopupWindow(view, width, winHeigth, true);
                popupWindow.setAnimationStyle(R.style.testStyle);
                popupWindow.setOutsideTouchable(true);
                // This overrides the focusable flag passed as true to the constructor.
                popupWindow.setFocusable(false);
                // A background drawable is set so that outside-touch dismissal takes effect on
                // older platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The URL is checked before downloading; a rejected URL shows a timeout
                        // message instead.
                        if (GreenTreeTools.isVersionUrl(bean.getResponseData().getUpdateURL())) {
                            // Only the constructor is called and no reference is kept; it gets the
                            // URL and the file name to save as.
                            new DownloadUtils(AboutActivity.this, bean.getResponseData().getUpdateURL(), "yibo.apk");
                        } else {
                            Utils.showDialog(AboutActivity.this, "网络连接超时，请稍候再试！");
                        }
                    }
                });
            }
        } else {
            // The two-button path skips the storage check done for updateType "1".
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int winHeight = getWindowManager().getDefaultDisplay().getHeight();
            View view = getLayoutInflater().inflate(R.layout.uadate_twobutton, null, false);
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(bean.getResponseData().getUpdateMessage());
            ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
            TextView ok = (TextView) view.findViewById(R.id.ok);
            final PopupWindow popupWindow = new PopupWindow(view, width, winHeight, true);
            popupWindow.setAnimationStyle(R.style.testStyle);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Cancel only closes the popup and leaves isVer set, so the user can open it again.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (GreenTreeTools.isVersionUrl(bean.getResponseData().getUpdateURL())) {
                        new DownloadUtils(AboutActivity.this, bean.getResponseData().getUpdateURL(), "yibo.apk");
                    } else {
                        Utils.showDialog(AboutActivity.this, "网络连接超时，请稍候再试！");
                    }
                }
            });
        }
    }


    public void onResponse(VersionCheckBean bean) {
        // The bean is stored before any checks, so a null or failed result still replaces the
        // earlier one.
        this.bean = bean;
        if (bean != null && "0".equals(bean.getResult())) {
            // There is no else branch: when no update is flagged the text and arrow stay as laid
            // out and isVer stays false.
            if (bean.getResponseData() != null && "1".equals(bean.getResponseData().getIsNeedUpdate())) {
                versionsText.setText("有新版本可以升级，立即升级？");
                arrow.setVisibility(View.VISIBLE);
                isVer = true;
            }
        }

    }

}
