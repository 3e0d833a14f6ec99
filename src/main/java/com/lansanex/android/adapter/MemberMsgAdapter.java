/*
 * Binds member message records to list rows: the activity supplies the layout inflater, setList
 * supplies the data, and getView writes each record's title, content and creation time into a
 * recycled row. Each row caches its three TextViews in an ItemHolder stored as the row's tag.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.MemberMessageActivity;
import com.lansanex.android.bean.DynamicInfoBean;

import java.util.ArrayList;

public class MemberMsgAdapter extends BaseAdapter {
    private MemberMessageActivity activity ;
    private ArrayList<DynamicInfoBean.DynamicInfo> list;
    private ItemHolder item;
    
    /**
     * Keeps the activity only for its layout inflater. The list stays null until setList is
     * called, and getCount dereferences it, so setList must run before the adapter is attached to
     * a view.
     */
    public MemberMsgAdapter(MemberMessageActivity activity) {
     
        this.activity=activity;
    }
    
    public void setList(ArrayList<DynamicInfoBean.DynamicInfo> list){
        this.list=list;
    }
    @Override
    public int getCount() {
        
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       
        // A new row is inflated and its three TextViews looked up once. A recycled row gets them
        // back from its tag, which skips the findViewById calls.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.membermsgitem, null);
            item = new ItemHolder();
            item.content =  ((TextView) convertView
                    .findViewById(R.id.content));
            item.state = ((TextView) convertView.findViewById(R.id.state));
            item.time = ((TextView) convertView
                    .findViewById(R.id.time));
            convertView.setTag(item);
        } else {
            // The item field is shared by all calls and only points at the holder of the row being
            // bound right now.
            item = (ItemHolder) convertView.getTag();
        }
        
        
        item.state.setText(list.get(position).getInfoTitle());
        item.content.setText(list.get(position).getInfoContent());
        item.time.setText(list.get(position).getCreateTime());
       
        return convertView;
    }


    class ItemHolder {

        public TextView content, state,time;

    }
    
}
