/*
 * Binds a list of news items to rows showing an image, a title and a date. The width passed to the
 * constructor sets each image's height, and Picasso loads the item's image URL into the row, with
 * a placeholder drawable used while loading and when no URL exists. Views are recycled through a
 * ViewHolder stored in each row's tag.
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
import com.lansanex.android.bean.NewsListBean;

import java.util.ArrayList;

/**
 * Listview Adapter
 */
public class LitAdapter extends BaseAdapter {
    private LayoutInflater lin;
    private ArrayList<NewsListBean.Items> items;
    private Context context;
    /**
     * Width passed in by the caller; getView uses it to size every row's image height.
     */
    private int w;
    /**
     * A single holder is reassigned on each getView call, not kept per row.
     */
    ViewHolder holder;

    public LitAdapter(Context context, ArrayList<NewsListBean.Items> items, int d) {
        lin = LayoutInflater.from(context);
        this.items = items;
        w = d;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.newslist_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.news_name = (TextView) convertView.findViewById(R.id.news_name);
            holder.news_time = (TextView) convertView.findViewById(R.id.news_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //set img height to half of (width - 20)
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Example: with w = 720 the height is (720 - 20) / 2 = 350. Any w below 20 gives a
        // negative height.
        params.height = (w - 20) / 2;
        holder.image.setLayoutParams(params);

        String imgurl = items.get(position).getImageUrl();
        // Empty and null URLs show the placeholder image instead of a remote picture.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.image);
        } else {
            // Cancelling clears any pending load still targeting this recycled ImageView, so an
            // earlier row's picture cannot replace the placeholder later.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.list_bg_200);
        }
        holder.news_name.setText(items.get(position).getTitle());
        holder.news_time.setText(items.get(position).getDate());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView news_name, news_time;
    }
}
