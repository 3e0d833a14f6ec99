/*
 * Binds an array of app recommendation items to list rows showing an image, a source, a name and a
 * description. Rows are reused through a ViewHolder stored in each row's tag. Images are fetched
 * with Picasso.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.AppRecommendBean;

public class APPReComAdapter extends BaseAdapter {
    /**
     * A single shared field that is reassigned on every getView call, so it only ever refers to
     * the holder of the row being bound.
     */
    ViewHolder holder;
    private AppRecommendBean.Items[] appitems;
    private LayoutInflater lin;
    private Context context;
    public APPReComAdapter(Context context,AppRecommendBean.Items[] appitems) {
        lin = LayoutInflater.from(context);
        this.appitems = appitems;
        this.context = context;
    }
    @Override
    public int getCount() {
        return appitems.length;
    }

    @Override
    public Object getItem(int position) {
        return appitems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout params in apprecom_item are not
            // applied.
            convertView = lin.inflate(R.layout.apprecom_item, null);
            holder.appimg = (ImageView)convertView.findViewById(R.id.appimg);
            holder.appfrom = (TextView)convertView.findViewById(R.id.appfrom);
            holder.appname = (TextView)convertView.findViewById(R.id.appname);
            holder.appinfo = (TextView)convertView.findViewById(R.id.appinfo);
            convertView.setTag(holder);
        }else{
            // A recycled row already carries its holder in the tag, so no findViewById lookups are
            // repeated.
            holder = (ViewHolder)convertView.getTag();
        }
        final String imgurl = appitems[position].getAppImage();
        // Only non-empty URLs are loaded; the placeholder shows until Picasso puts the image into
        // this row's ImageView.
        if(!"".equals(imgurl)&&imgurl!=null){
            Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.appimg);
        }

        holder.appfrom.setText(appitems[position].getAppFrom());
        holder.appname.setText(appitems[position].getAppName());
        holder.appinfo.setText(appitems[position].getAppDescription());
        return convertView;
    }
    class ViewHolder {
        ImageView appimg;
        TextView appfrom;
        TextView appname;
        TextView appinfo;
    }
}
