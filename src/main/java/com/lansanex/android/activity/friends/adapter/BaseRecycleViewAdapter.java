package com.lansanex.android.activity.friends.adapter;

import android.support.v7.widget.RecyclerView;

import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.listener.RecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the friend-circle list adapters: holds the rows and the row click listener.
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows, shown in order. The list given to setDatas is kept, not copied.
     */
    protected List<CircleItem> datas = new ArrayList<CircleItem>();

    protected RecycleViewItemListener itemListener;

    @SuppressWarnings("rawtypes")
    public List getDatas() {
        return datas;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setDatas(List datas) {
        this.datas = datas;
    }

    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
