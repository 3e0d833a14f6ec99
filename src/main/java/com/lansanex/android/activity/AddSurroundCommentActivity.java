/*
 * Screen for posting a star-rated text review of a merchant, with up to nine attached photos. The
 * merchant id, name and logo URL arrive as intent extras. The photo grid is an AddImageAdapter
 * over pictureList, which always ends with one empty entity that acts as the add tile. Picker and
 * preview results replace imagePaths, rebuild the grid, and at once compress the photos into a
 * temp folder that is zipped as hotelsurroundcomment.zip in the public Pictures directory.
 * Publishing sends the score, merchant id, content, user id and that zip as one multipart request
 * on an IO thread, and handles the reply on the main thread.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.friends.AddImageAdapter;
import com.lansanex.android.activity.friends.AddImageEntity;
import com.lansanex.android.activity.friends.utils.DensityUtil;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.photopicker.PhotoPickerIntent;
import com.lansanex.android.tools.FileUtils;
import com.lansanex.android.tools.GreeTreeLog;
import com.lansanex.android.tools.ZipUtils;
import com.lansanex.android.view.SourcePanel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddSurroundCommentActivity extends GreenTreeBaseActivity implements View.OnClickListener, EasyPermissions
        .PermissionCallbacks {
    private ImageView back;
    private TextView tiltle;
    private TextView publish;
    private EditText opinion;
    private RatingBar scorebarr;
    private SourcePanel etPicture;
    private ImageView shopimg;
    private TextView shopnametxt;
    /**
     * Both are filled from intent extras in process; merchantID is later sent unchanged as the
     * "merchantID" form part.
     */
    private String shopName, merchantID;
    private String score = "";

    private AddImageAdapter addImageAdapter;//图片适配器
    private List<AddImageEntity> pictureList = new ArrayList<>();//图片实体集合
    /**
     * Stays null until the first picker or preview result. The same list is handed to the picker
     * as the already-selected paths and to the preview, and its size decides whether the zip is
     * uploaded.
     */
    private ArrayList<String> imagePaths; //适配器传入的图片集合
    /**
     * Width of one grid cell, computed once in initPageView and passed to every adapter built
     * here.
     */
    private int columnWidth;

    /**
     * These codes let onActivityResult tell a picker result from a preview result.
     */
    private static final int REQUEST_CAMERA_CODE = 0x0010;
    private static final int REQUEST_PREVIEW_CODE = 0x0013;
    /**
     * Points at the Pictures/tempfile folder that comPressPicture empties and refills before each
     * zip.
     */
    private File tempfile;
    private String shopimgurl, imagelogo;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.addsurroundcomment);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Reads the extras named merchantID, shopName and imagelogo; a missing extra leaves its
        // field null.
        if (getIntent() != null) {
            merchantID = getIntent().getStringExtra("merchantID");
            shopName = getIntent().getStringExtra("shopName");
            shopimgurl = getIntent().getStringExtra("imagelogo");
        }
        // Needs shopimg and shopnametxt, which initPageView binds.
        Glide.with(this).load(shopimgurl).into(shopimg);
        shopnametxt.setText(shopName);

    }

    @Override
    protected void initPageView() {
        back = (ImageView) findViewById(R.id.back);
        tiltle = (TextView) findViewById(R.id.title);
        publish = (TextView) findViewById(R.id.publish);
        opinion = (EditText) findViewById(R.id.opinion);
        scorebarr = (RatingBar) findViewById(R.id.scorebarr);
        shopimg = (ImageView) findViewById(R.id.shopimg);
        shopnametxt = (TextView) findViewById(R.id.shopname);
        etPicture = (SourcePanel) findViewById(R.id.et_picture);

        int screenWith = getResources().getDisplayMetrics().widthPixels;
        int spaceSize = getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Three columns share the screen width minus two space_size margins and two 14dp gaps. For
        // example, on a 1080px screen with space_size 20 and 14dp giving 42px: (1080 - 40 - 84) /
        // 3 = 318px, with integer division dropping any remainder.
        columnWidth = (screenWith - (spaceSize * 2) - DensityUtil.dip2px(this, 14f) * 2) / 3;
        // Seeds the list with the lone empty entity, so the grid first shows only the add tile.
        pictureList.add(new AddImageEntity());
        addImageAdapter = new AddImageAdapter(this, pictureList, columnWidth);
        etPicture.setAdapter(addImageAdapter);
        addImageAdapter.setOnInnerItemClickListener(new AddImageAdapter.onInnerItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // From Android 6 on, the picker opens only if camera and storage permissions are
                // already held. Otherwise they are requested with code 108; the grant callback
                // below is empty, so the user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(AddSurroundCommentActivity.this, mPermissionList)) {
                        startCamera();
                    } else {
                        EasyPermissions.requestPermissions(AddSurroundCommentActivity.this, "示例APP需要获取部分手机权限", 108, mPermissionList);
                    }
                } else {
                    startCamera();
                }
            }

            @Override
            public void onItemClick(int position) {
                // Opens the preview at the tapped index over imagePaths; its result comes back as
                // REQUEST_PREVIEW_CODE.
                PhotoPreviewIntent intent = new PhotoPreviewIntent(AddSurroundCommentActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });

    }

    /**
     * Opens the multi-select picker with a camera entry and a cap of nine photos.
     */
    private void startCamera() {
        PhotoPickerIntent intent = new PhotoPickerIntent(AddSurroundCommentActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(9); // 最多选择照片数量
        // Passing the current paths keeps earlier choices checked, because the returned list
        // replaces imagePaths rather than adding to it.
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void initPageViewListener() {
        back.setOnClickListener(this);
        publish.setOnClickListener(this);

        // The listener does nothing; the rating is read from the bar only when publish is tapped.
        scorebarr.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            }
        });

    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish:
                // Keeps only the first character of the float's text. For example, 4.0 gives "4.0"
                // and then "4", 2.5 gives "2", and an untouched bar gives "0".
                String score = ("" + scorebarr.getRating()).substring(0, 1);
                String content = opinion.getText().toString().trim();
                toaddcomment(score, content);
                break;
        }
    }

    /**
     * Builds each text field as its own multipart part keyed by name, adds a "file" part, and
     * sends both through the addhotelsurroundcomment service call.
     */
    private void toaddcomment(String score, String content) {
        HashMap<String, RequestBody> userMap = new HashMap<>();

        RequestBody scorebody = RequestBody.create(MediaType.parse("multipart/form-data"), score);
        userMap.put("score", scorebody);

        RequestBody merchantIDbody = RequestBody.create(MediaType.parse("multipart/form-data"), merchantID);
        userMap.put("merchantID", merchantIDbody);

        RequestBody contentbody = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        userMap.put("content", contentbody);

        // A non-empty stored user id is sent DES-encrypted. If encryption throws, the stack trace
        // is printed and no userId part is added. An empty id is sent as an empty userId part.
        if (!"".equals(LoginState.getUserId(this))) {
            try {
                RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), DesEncrypt.encrypt(LoginState.getUserId(this)));
                userMap.put("userId", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            userMap.put("userId", userId);
        }

        MultipartBody.Part body = null;
        // The zip path is fixed, so this uploads whatever comPressPicture last wrote there. With
        // no photos picked, an empty "file" field is sent instead.
        if (imagePaths != null && imagePaths.size() > 0) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "hotelsurroundcomment.zip");
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        } else {
            body = MultipartBody.Part.createFormData("file", "");
        }
        // The request runs on an IO thread; results are observed on the main thread so the dialog
        // and toast can touch the UI.
        RetrofitManager.getInstance(this).kosMosService.addhotelsurroundcomment(userMap, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        // A result of "0" shows the success dialog through Utils.showDialogFinish.
                        // Any other result shows the server's message as a toast.
                        if ("0".equals(httpResult.getResult())) {
                            Utils.showDialogFinish(AddSurroundCommentActivity.this, "点评成功");
                        } else {
                            Toast.makeText(AddSurroundCommentActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, true));
    }

    /**
     * Both permission callbacks are empty, so granting or denying starts nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    /**
     * 回调数据处理：选取图片、预览图片
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> ListExtra;
        // Cancelled or failed results are ignored, leaving the current selection and zip
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ListExtra = data.getStringArrayListExtra("select_result");
                    GreeTreeLog.e(new Gson().toJson(ListExtra));
                    // Each returned path is renamed to end in .jpg. For example, "/x/a.png"
                    // becomes "/x/a.jpg". The list entry is replaced with the new path whatever
                    // renameTo returns.
                    for (int i = 0; i < ListExtra.size(); i++) {
                        File oldFile = new File(ListExtra.get(i).substring(0, ListExtra.get(i).lastIndexOf(".")) + ".jpg");
                        File file = new File(ListExtra.get(i));
                        file.renameTo(oldFile);
                        ListExtra.set(i, oldFile.getAbsolutePath());
                    }
                    // The grid must be rebuilt first, because comPressPicture reads its paths from
                    // the adapter's data.
                    loadAdpater(ListExtra);
                    comPressPicture();
                    break;
                case REQUEST_PREVIEW_CODE:
                    ListExtra = data.getStringArrayListExtra("preview_result");
                    for (int i = 0; i < ListExtra.size(); i++) {
                        File oldFile = new File(ListExtra.get(i).substring(0, ListExtra.get(i).lastIndexOf(".")) + ".jpg");
                        File file = new File(ListExtra.get(i));
                        file.renameTo(oldFile);
                        ListExtra.set(i, oldFile.getAbsolutePath());
                    }
                    loadAdpater(ListExtra);
                    comPressPicture();
                    break;
            }
        }
    }

    /**
     * 加载适配器
     *
     * @param paths
     */
    private void loadAdpater(ArrayList<String> paths) {
        // Replaces imagePaths with the new paths and rebuilds pictureList with one entity per
        // path. Existing entries are cleared, not merged.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        pictureList.clear();
        imagePaths.addAll(paths);

        for (int i = 0; i < imagePaths.size(); i++) {
            AddImageEntity entity = new AddImageEntity();
            entity.img_path = imagePaths.get(i);
            pictureList.add(entity);
        }

        /* 末尾追加一个空实体 */
        pictureList.add(new AddImageEntity());
        // The adapter built in initPageView is normally reused here and refreshed with the rebuilt
        // list.
        if (addImageAdapter == null) {
            addImageAdapter = new AddImageAdapter(this, pictureList, columnWidth);
        } else {
            addImageAdapter.setData(pictureList);
            addImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the upload zip from the adapter's current photos: it empties the temp folder,
     * writes a compressed copy of each photo there, then zips the folder.
     */
    public void comPressPicture() {
        // The folder is cleared first so photos dropped from the selection do not stay in the new
        // zip.
        tempfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "tempfile");
        if (tempfile != null) {
            FileUtils.deleteDir(tempfile);
        }
        List<AddImageEntity> pathList = new ArrayList<>();
        pathList.addAll(addImageAdapter.getData());

        // Drops the trailing empty add-tile entity, which has no image path.
        pathList.remove(pathList.size() - 1);
        final Map<String, String> commentMap = new HashMap<>();
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                FileInputStream fis;
                try {
                    fis = new FileInputStream(pathList.get(i).img_path);
                    // The file is decoded only as a check. Files that do not decode to a bitmap
                    // are skipped, so they never reach the zip.
                    Bitmap bitmapt = BitmapFactory.decodeStream(fis);
                    if (null != bitmapt) {
                        // Each copy is scaled to fit 720x1080 and saved as JPEG at quality 80 in
                        // the temp folder. The returned file is not used further.
                        File store = new Compressor(this)
                                .setMaxWidth(720)
                                .setMaxHeight(1080)
                                .setQuality(80)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "tempfile")
                                .compressToFile(new File(pathList.get(i).img_path));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Zips the whole temp folder to Pictures/hotelsurroundcomment.zip, the fixed path
            // toaddcomment uploads. Any exception here is caught and ignored.
            ZipUtils.ZipFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "tempfile",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                            + File.separator + "hotelsurroundcomment" + ".zip");

        } catch (Exception e) {

        }
    }
}
