/*
 * Binds order rows for a list view. Each row is inflated once, and its views are cached in an
 * ItemHolder stored as the view tag. The row is then filled from the OrderListBean.Items at that
 * position, with every field passed through DesEncrypt.decrypt. The picture loads through Picasso,
 * and the dates, room description, state and price are set as text. A click on the order-detail
 * view opens OrderDetailsActivity for that order. setList must be called before the list is shown;
 * setPhone and setType are optional, and their values are read only when a row is clicked. Any
 * failure while filling the text blanks the row through clearRow.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

public class TvUnmemberOrderListAdapter extends BaseAdapter {


    private Activity activity;
    private Fragment fragment;
    /**
     * Must be set through setList before the adapter is queried; getCount reads its size directly,
     * so a null list throws.
     */
    private ArrayList<OrderListBean.Items> list;

    public void setList(ArrayList<OrderListBean.Items> list) {
        this.list = list;
    }

    private String phone = "";
    private OrderListBean.Items items;
    private String orderId = "";
    private String hotelId = "";
    private String hotelName;

    /**
     * Sent as the "type" extra with every order-detail launch; it stays "0" unless setType is
     * called.
     */
    private String type = "0";






    public TvUnmemberOrderListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ItemHolder {
        public TextView hotelName, ruzhutime, days, roomsDescription, state, totalPrice, ordertime, dikouPrice, orderdetail;
        public ImageView roomtypeimg;
    }

    /**
     * Shared holder for the row currently being bound; getView reassigns it on every call before
     * using it.
     */
    private ItemHolder item;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.nomemberneworder_item,
                    null);
            item = new ItemHolder();
            item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
            item.ruzhutime = (TextView) convertView.findViewById(R.id.ruzhutime);
            item.days = (TextView) convertView.findViewById(R.id.days);
            item.roomsDescription = (TextView) convertView
                    .findViewById(R.id.roomsDescription);
            item.state = (TextView) convertView.findViewById(R.id.state);
            item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
            item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
            item.dikouPrice = (TextView) convertView.findViewById(R.id.dikouPrice);
            item.roomtypeimg = (ImageView) convertView.findViewById(R.id.roomtypeimg);
            item.orderdetail = (TextView) convertView.findViewById(R.id.orderdetail);

            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }

        final int pos = position;
        // items is also overwritten on every call, so the click listener below reads the order id
        // back from list with the captured pos rather than from this field.
        items = list.get(position);

        // The placeholder background is reset and the old bitmap cleared before loading, so a
        // recycled row does not show the previous order's picture while Picasso fetches the new
        // URL.
        item.roomtypeimg.setBackgroundResource(R.drawable.list_bg_200);

        try {
            String iconUrl = DesEncrypt.decrypt(items.getPhotoUrl());
            item.roomtypeimg.setTag(iconUrl);
            item.roomtypeimg.setImageBitmap(null);
            if ((item.roomtypeimg.getTag() != null)
                    && item.roomtypeimg.getTag().equals(iconUrl)) {

                Picasso.with(activity).load(iconUrl)
                        .placeholder(R.drawable.list_bg_200)
                        .into(item.roomtypeimg);

            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            item.hotelName.setText(DesEncrypt.decrypt(items.getHotelName()));

            // An other-flag of "1" means the check-in value holds a date and a time joined by "T".
            // For "xTy", ruzhutime shows x and days shows y, and a value without "T" makes [1]
            // throw, which clears the row. Any other flag shows the check-in and leave values
            // whole.
            if ("1".equals(DesEncrypt.decrypt(items.getOtherFlag()))) {
                item.ruzhutime.setText("入住日期: "
                        + DesEncrypt.decrypt(items.getCheckinTime()).split("T")[0]);
                item.days.setText("入住时间: "
                        + DesEncrypt.decrypt(items.getCheckinTime()).split("T")[1]);
            } else {
                item.ruzhutime.setText("入住时间: "
                        + DesEncrypt.decrypt(items.getCheckinTime()));
                item.days
                        .setText("离店时间: " + DesEncrypt.decrypt(items.getLeaveTime()));
            }
            item.ordertime.setText(DesEncrypt.decrypt(items.getOperatordate()).split("T")[0]);
            item.roomsDescription.setText(DesEncrypt.decrypt(items.getRoomsDescription()));
            item.state.setText(DesEncrypt.decrypt(items.getState()));

            // A null or empty used-money value counts as 0; a non-numeric one makes parseFloat
            // throw, and the row is cleared.
            String usedMoney="";
            if(DesEncrypt.decrypt(items.getUsedMoney())!=null&&!"".equals(DesEncrypt.decrypt(items.getUsedMoney()))){
                usedMoney=DesEncrypt.decrypt(items.getUsedMoney());
            }else{
                usedMoney="0";
            }   if (Float.parseFloat(usedMoney) <=0) {
                item.totalPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_word));
                item.totalPrice.setTextSize(14);
                item.totalPrice.setText("￥" + DesEncrypt.decrypt(items.getTotalPrice()));

                item.dikouPrice.setVisibility(View.GONE);
            } else {

                item.dikouPrice.setVisibility(View.VISIBLE);
                item.dikouPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_word));
                item.dikouPrice.setTextSize(14);

                item.totalPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_new));
                item.totalPrice.setTextSize(12);
                item.dikouPrice.setText("￥" + DesEncrypt.decrypt(items.getTotalPrice()));
                item.totalPrice.setText("已抵扣" + usedMoney + "元");

            }

            item.orderdetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Any open detail screen is finished first, so only one detail activity is
                        // on top. phone and type are read at click time, so later setPhone or
                        // setType calls also apply to rows already bound.
                        if (OrderDetailsActivity.instance != null) {
                            OrderDetailsActivity.instance.finish();
                        }
                        Intent intent = new Intent(activity,
                                OrderDetailsActivity.class);
                        intent.putExtra("orderid", DesEncrypt.decrypt(list.get(pos).getId()));

                        intent.putExtra("phone", phone);
                        intent.putExtra("type", type);
                        activity.startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            clearRow(item);
        } catch (Exception e) {
            e.printStackTrace();
            clearRow(item);
        }

        return convertView;
    }

    /**
     * Blanks every text view and drops the click listener, so a recycled row whose data failed to
     * decode neither shows the previous order nor opens it; the image is left as set earlier.
     */
    private void clearRow(ItemHolder h) {
        h.hotelName.setText("");
        h.ruzhutime.setText("");
        h.days.setText("");
        h.ordertime.setText("");
        h.roomsDescription.setText("");
        h.state.setText("");
        h.totalPrice.setText("");
        h.dikouPrice.setText("");
        h.orderdetail.setOnClickListener(null);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }



    public void setType(String type) {
        this.type = type;
    }
}
