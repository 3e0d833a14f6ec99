/*
 * Binds CircleItem posts into the cells of a staggered grid for FriendsCircleListActivity, showing
 * the avatar, text, like count, author name and the post's first photo. Each photo is set to half
 * the screen width, with a height taken from the photo's size, so cells get different heights.
 * Like taps go back to the activity's getorcanclelike with the position and "1" or "0". Tapping a
 * cell opens the detail screen with the whole item. The list set through setList must be present
 * before binding.
 */
package com.lansanex.android.activity.friends.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.friends.FriendDeailsActivity;
import com.lansanex.android.activity.friends.FriendsCircleListActivity;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.PhotoInfo;
import com.lansanex.android.view.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class StaggeredRecycleViewAdapter extends RecyclerView.Adapter<StaggeredRecycleViewAdapter.ViewHolder> {
    /**
     * Shared by reference; getDataList returns this same list so the activity can change items and
     * then notify.
     */
    private ArrayList<CircleItem> dataList;
    private FriendsCircleListActivity mContext;

    public void setList(ArrayList<CircleItem> list) {
        dataList = list;
    }

    public ArrayList<CircleItem> getDataList() {
        return dataList;
    }

    public StaggeredRecycleViewAdapter(FriendsCircleListActivity context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotfriendgridview, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A placeholder shows while the avatar loads, and the image is kept in the disk cache.
        Glide.with(mContext).load(dataList.get(position).getMomentsUser().getHeaderImgUrl()).placeholder(R.drawable.frienduserimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.headimg);
        holder.commenttitle.setText(dataList.get(position).getContent());
        holder.numbercount.setText(dataList.get(position).getLikeUserTotalCount() + "");
        holder.membername.setText(dataList.get(position).getMomentsUser().getNickname());
        // isLike 0 shows the grey icon, and a tap sends "1". isLike 1 shows the red icon, and a
        // tap sends "0". Any other value leaves the icon and listener as the recycled view had
        // them.
        if (dataList.get(position).getIsLike() == 0) {
            holder.redaddimg.setImageResource(R.drawable.imgaddgrey);
            holder.redaddimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.getorcanclelike(position, "1");
                }
            });

        } else if (1 == dataList.get(position).getIsLike()) {
            holder.redaddimg.setImageResource(R.drawable.newszan_clickred);
            holder.redaddimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.getorcanclelike(position, "0");
                }
            });
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bigimg.getLayoutParams();
        // Integer ratio of height to width of the first photo. 1500 by 500 gives 3 and 1200 by 500
        // gives 2, and only values above 2 take the capped branch.
        int beishu = dataList.get(position).getPictureData().get(0).getHeight() / dataList.get(position).getPictureData().get(0).getWidth();
        if (beishu > 2) {
            // Capped height equals the full screen width, which is twice the cell width.
            layoutParams.height = getScreenWidth(mContext);
        } else {
            // Height keeps the photo's aspect at half the screen width. For a 1080 px screen and
            // an 800 wide, 600 high photo: 1080*600/800/2 = 405.
            layoutParams.height = getScreenWidth(mContext) * dataList.get(position).getPictureData().get(0).getHeight() / dataList.get(position).getPictureData().get(0).getWidth() / 2;
        }
//        图片宽度和屏幕宽度一半
        layoutParams.width = getScreenWidth(mContext) / 2;
        // Size is set before Glide loads, so the image fills the precomputed cell.
        holder.bigimg.setLayoutParams(layoutParams);
        Glide.with(mContext).load(dataList.get(position).getPictureData().get(0).getUrl()).into(holder.bigimg);
        holder.all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FriendDeailsActivity.class);
                intent.putExtra("data", (Serializable) dataList.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        // Width in pixels of the default display, read through the window manager each call.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * Scales a bitmap to exactly newWidth by newHeight using separate x and y factors, so the
     * aspect ratio can change. A 200 by 100 bitmap scaled to 100 by 100 uses factors 0.5 and 1.0.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Static holder that finds the cell's seven child views once when the cell is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView bigimg;
        public TextView commenttitle;
        public ImageView redaddimg;
        public ImageView headimg;
        public TextView membername;
        public TextView numbercount;
        public LinearLayout all_layout;

        public ViewHolder(View view) {
            super(view);
            bigimg = (RoundedImageView) view.findViewById(R.id.bigimg);
            commenttitle = (TextView) view.findViewById(R.id.commenttitle);
            redaddimg = (ImageView) view.findViewById(R.id.redaddimg);
            headimg = (ImageView) view.findViewById(R.id.headimg);
            membername = (TextView) view.findViewById(R.id.membername);
            numbercount = (TextView) view.findViewById(R.id.numbercount);
            all_layout = (LinearLayout) view.findViewById(R.id.all_layout);
        }
    }
}
