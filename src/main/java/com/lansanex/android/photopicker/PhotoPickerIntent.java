/*
 * An Intent aimed at PhotoPickerActivity whose setters each store one picker option as an extra
 * under a fixed key; those keys must match the ones the activity reads.
 */
package com.lansanex.android.photopicker;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * 照片选择
 */
public class PhotoPickerIntent extends Intent{
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setShowCarema(boolean showCarema){
        putExtra("show_camera", showCarema);
    }

    public void setMaxTotal(int maxMum){
        putExtra("max_select_count", maxMum);
    }
    public void setSelectModel(SelectModel model){
        // Needs the model's toString to be a decimal integer, or Integer.parseInt throws
        // NumberFormatException.
        putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }
    public void setSelectedPaths(ArrayList<String> paths){
        putStringArrayListExtra("default_result", paths);
    }

    /**
     * 配置ImageConfig
     * @param config
     */
    public void setImageConfig(ImageConfig config){
        putExtra("image_config", config);
    }
}
