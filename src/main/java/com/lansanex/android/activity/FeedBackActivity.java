/*
 * Collects a categorised feedback report (free text, a phone number and up to nine pictures) and
 * uploads it as one multipart request. process reads the category code and title from the
 * launching intent and sets up the picture grid, whose list ends with an empty entry that acts as
 * the add tile. Tapping that tile checks camera and storage permissions before opening the picker.
 * Picked or previewed paths come back through onActivityResult, which rebuilds the grid and calls
 * comPressPicture to write JPEG copies into Pictures/tempfile and zip that folder as
 * Pictures/feedback.zip. The submit button validates the fields, then torequestfeedback posts them
 * and attaches that zip only when imagePaths holds at least one path.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.photopicker.PhotoPickerIntent;
import com.lansanex.android.tools.FileUtils;
import com.lansanex.android.tools.GreeTreeLog;
import com.lansanex.android.tools.GreenTreeTools;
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

public class FeedBackActivity extends GreenTreeBaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Grid data: one AddImageEntity per selected path, followed by one empty entry for the add
     * tile; comPressPicture relies on that trailing entry being last.
     */
    private LinearLayout back_layout;
    private Button complte_layout;
    private EditText opinion, phone_input;
    /**
     * Category code and display title taken from the intent extras that FeedBackClassifyActivity
     * puts on each row click.
     */
    private String Type,FeekBackName;
    private TextView titletype;
    /**
     * Filled only after the submit button's checks pass, just before the upload starts.
     */
    public String content="", phone="";
    /**
     * These request codes tell onActivityResult whether a result came from the multi-select picker
     * or from the preview screen, since each returns its list under a different extra key.
     */
    private static final int REQUEST_CAMERA_CODE = 16;
    private static final int REQUEST_PREVIEW_CODE = 19;
    private SourcePanel etPicture;           //图片
    private List<AddImageEntity> pictureList=new ArrayList<>();
    /**
     * Stays null until the first picker or preview result, so the picker then starts with nothing
     * preselected and the upload sends an empty file part.
     */
    private ArrayList<String> imagePaths;
    private AddImageAdapter addImageAdapter;
    private int columnWidth;
    private TextView txtnum;
    /**
     * Read from the "imagePath" extra; when that extra is absent this becomes null, which does not
     * equal "", so submitting still runs comPressPicture.
     */
    private String imagePath = "";
    private File tempfile;

    @Override
    protected void process(Bundle arg0) {
        Type = getIntent().getStringExtra("Type");
        FeekBackName = getIntent().getStringExtra("FeekBackName");
        imagePath = getIntent().getStringExtra("imagePath");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Fits three columns into the screen after removing two column gaps and 14dp of padding on
        // each side; e.g. a 1080px screen with a 10px gap and 42px of padding gives (1080 - 20 -
        // 84) / 3 = 325px per cell.
        columnWidth = (screenWidth - columnSpace * 2 - DensityUtil.dip2px(this, 14)*2) / 3;
        // Seeds the grid with only the empty add tile, so the user sees just that tile until
        // pictures are chosen.
        pictureList.add(new AddImageEntity());
        addImageAdapter = new AddImageAdapter(this,pictureList,columnWidth);
        etPicture.setAdapter(addImageAdapter);
        addImageAdapter.setOnInnerItemClickListener(new AddImageAdapter.onInnerItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // Runtime permission checks apply from API 23; older versions grant them at
                // install, so the picker opens straight away.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if(EasyPermissions.hasPermissions(FeedBackActivity.this, mPermissionList)) {
                        startCamera();
                    } else {
                        // Request code 108 is not checked again: onPermissionsGranted opens the
                        // picker whatever code comes back.
                        EasyPermissions.requestPermissions(FeedBackActivity.this, "格林APP需要获取部分手机权限", 108, mPermissionList);
                    }
                } else {
                    startCamera();
                }
            }

            @Override
            public void onItemClick(int position) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(FeedBackActivity.this);
                intent.setCurrentItem(position);
                // Previews the paths from the last result; position is the tapped grid index, and
                // it lines up with imagePaths because loadAdpater adds entries in the same order.
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });
        titletype.setText(FeekBackName);
    }

    private void startCamera() {
        PhotoPickerIntent intent = new PhotoPickerIntent(FeedBackActivity.this);
        // Passing the current paths lets the picker show earlier picks as ticked; the list it
        // returns replaces the old selection completely in loadAdpater.
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(9); // 最多选择照片数量
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout)findViewById(R.id.back_layout);
        complte_layout = (Button)findViewById(R.id.complte_layout);
        opinion = (EditText)findViewById(R.id.opinion);
        phone_input = (EditText)findViewById(R.id.phone_input);
        titletype = (TextView)findViewById(R.id.titletype);
        etPicture = (SourcePanel)findViewById(R.id.et_picture);
        txtnum = (TextView)findViewById(R.id.txtnum);
    }

    @Override
    protected void initPageViewListener() {
       back_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       complte_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Utils.hideSoftKeyboard(FeedBackActivity.this, complte_layout);
               String str_opin = opinion.getText().toString();
               String str_phone = phone_input.getText().toString();
               // Checks run in order (empty opinion, empty phone, phone format), and only the
               // first failure is shown in a dialog.
               if(str_opin == null || "".equals(str_opin)){
                   Utils.showDialog(FeedBackActivity.this, "请填写意见");
               } else if (str_phone==null||"".equals(str_phone)){
                   Utils.showDialog(FeedBackActivity.this, "请输入手机号！");
               }else if(!GreenTreeTools.checkPhone(str_phone)){
                   Utils.showDialog(FeedBackActivity.this,"手机号码格式不正确");
               }else{
                   phone = str_phone;
                   content = str_opin;
                   // Compression runs again here so feedback.zip is rebuilt from the current grid
                   // just before the upload reads it.
                   if(!"".equals(imagePath)){
                       comPressPicture();
                   }
                   torequestfeedback(Type,phone,content);
               }
           }
       });
       opinion.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
               // Counter under the opinion box; e.g. 37 characters shows "37/100".
               if(s.length()==0)
                   txtnum.setText("0/100");
               else
                   txtnum.setText(s.length()+"/100");
           }
       });
    }

    private void torequestfeedback(String type,String phone,String content) {
        // Every text field goes as a multipart form part, and cardNumber is the logged-in user id
        // from LoginState.
        HashMap<String, RequestBody> userMap = new HashMap<>();
        userMap.put("Type", RequestBody.create(MediaType.parse("multipart/form-data"), type));
        userMap.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
        userMap.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
        userMap.put("cardNumber", RequestBody.create(MediaType.parse("multipart/form-data"), LoginState.getUserId(this)));
        MultipartBody.Part body = null;
        // The zip is attached only when imagePaths is non-empty; it is read from the same fixed
        // path that comPressPicture writes to.
        if(imagePaths!=null&&imagePaths.size()>0){
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+File.separator+"feedback"+".zip");
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }else{
            // With no pictures, an empty "file" part is still sent, so the request always carries
            // a file field.
            body = MultipartBody.Part.createFormData("file","");
        }
        RetrofitManager.getInstance(this).kosMosService.feedbackpicture(userMap,body).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<CommonBean>(
                        //回调
                        new SubscriberOnNextListener<CommonBean>() {
                            @Override
                            public void onNext(CommonBean httpResult) {
                                // A result of "0" counts as success and opens a dialog through
                                // Utils.showDialogFinish; any other result shows the server
                                // message in a toast and leaves the form as it is.
                                if ("0".equals(httpResult.getResult())) {
                                    feedbackSuccess();
                                } else {
                                    Toast.makeText(FeedBackActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, this, true
                ));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.feedback;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.feedback);
    }

    public void feedbackSuccess(){
        Utils.showDialogFinish(this,"反馈成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and preview results are ignored, leaving the current grid and
        // zip unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    GreeTreeLog.e(new Gson().toJson(list));
                    // Returned files stay as they are on disk; comPressPicture() gives each
                    // compressed copy a .jpg name.
                    loadAdpater(list);
                    comPressPicture();
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    comPressPicture();
                    break;
            }
        }
    }

    /**
     * 加载图片
     *
     * @param paths 返回的图片地址
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // Both lists are cleared and rebuilt, so the grid shows exactly the returned paths in
        // their order; e.g. two paths give three grid entries, the third being the add tile.
        imagePaths.clear();
        pictureList.clear();
        imagePaths.addAll(paths);
        for (int i = 0; i < imagePaths.size(); i++) {
            AddImageEntity imageEntity=new AddImageEntity();
            imageEntity.img_path=imagePaths.get(i);
            pictureList.add(imageEntity);
        }
        pictureList.add(new AddImageEntity());
        // The adapter is created in process, so normally the else branch swaps in the rebuilt list
        // and refreshes the grid.
        if (addImageAdapter == null) {
            addImageAdapter = new AddImageAdapter(this,pictureList,columnWidth);
        } else {
            addImageAdapter.setData(pictureList);
            addImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 压缩图片
     */
    public void comPressPicture(){
        // Clearing tempfile first keeps copies of pictures the user has removed out of the next
        // zip.
        tempfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+ File.separator+"tempfile");
        if(tempfile!=null){
            FileUtils.deleteDir(tempfile);
        }
        List<AddImageEntity> pathList=new ArrayList<AddImageEntity>();
        pathList.addAll(addImageAdapter.getData());
        // Drops the trailing add-tile entry so only real picture paths are compressed.
        pathList.remove(pathList.size()-1);
        Map<String, File> filemap = new HashMap<>();
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(pathList.get(i).img_path);
                    // Decoding first skips any path that is not a readable image, and such a path
                    // leaves no file in tempfile.
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    if (bitmap != null) {
                        String name = new File(pathList.get(i).img_path).getName();
                        // Each picture is scaled to fit within 720x1080 and saved as an 80-quality
                        // JPEG that keeps its base name, e.g. IMG_01.png becomes
                        // tempfile/IMG_01.jpg.
                        File file = new Compressor(this)
                                .setMaxWidth(720)
                                .setMaxHeight(1080)
                                .setQuality(80)// 质量
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                                                +File.separator+"tempfile")
                                .compressToFile(new File(pathList.get(i).img_path),
                                        name.substring(0, name.lastIndexOf(".")) + ".jpg");
                        String fpath=file.getPath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Zips the whole tempfile folder to Pictures/feedback.zip, the file torequestfeedback
            // uploads; any error here is swallowed, so the upload still goes ahead with whatever
            // file is at that path.
            ZipUtils.ZipFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                            + File.separator+"tempfile",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                            +File.separator+"feedback"+".zip");
        }catch (Exception e){

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded only when every permission was granted; if any was denied,
        // neither EasyPermissions callback runs from this path.
        if(hasAllPermissionsGranted(grantResults)) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Returns true only when no entry is PERMISSION_DENIED, so an empty results array also gives
     * true.
     */
    public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
