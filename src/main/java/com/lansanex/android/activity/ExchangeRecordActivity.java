/*
 * Shows the current user's exchange records in a list, loaded once when the screen starts. The
 * network helper hands its result to getsuccess, which copies the records into the activity's list
 * and attaches an adapter. Each row shows the card type, an image and the exchange time. Tapping a
 * row's detail view opens a dialog that decrypts that record's activation code and lets the user
 * copy it to the clipboard.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.bean.ExchangeRecordBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ExchangeRecordHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */

public class ExchangeRecordActivity extends GreenTreeBaseActivity {

    private LinearLayout backLayout;
    private ListView listView;
    private ExchangeRecordAdapter adapter;
    /**
     * Shared with the adapter as the same list object, so rows reflect whatever getsuccess has
     * appended.
     */
    private List<ExchangeRecordBean.IqiyiList> list=new ArrayList<>();
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_exchange_record);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        // Starts the records request as soon as the screen is created; showLoadingDialog appears
        // before the request is sent.
        getExchangeRecord();

    }

    @Override
    protected void initPageView() {
        backLayout= (LinearLayout) findViewById(R.id.leftBtn);
        listView= (ListView) findViewById(R.id.exchangerecordlist);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeRecordActivity.this.finish();
            }
        });

    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because the layout is set directly in loadLayout.
        return 0;
    }
    private  void  getExchangeRecord(){
        showLoadingDialog();
        requestNetData(new ExchangeRecordHelper(NetHeaderHelper.getInstance(),this));
    }

    /**
     * 获取兑换记录
     * @param bean
     */
    public  void getsuccess(ExchangeRecordBean bean){
        if(bean!=null){
            if("0".equals(bean.getResult())){
                // An empty array leaves the list without an adapter, so the list stays blank and
                // no message is shown; a non-"0" result shows the server message instead.
                if(bean.getResponseData()!=null&&bean.getResponseData().getIqiyiExchangeRecordsList().length>0){
                   // Appends rather than replaces, so the records from each call are added to
                   // those already in the list.
                   for(int i=0;i<bean.getResponseData().getIqiyiExchangeRecordsList().length;i++){
                       list.add(bean.getResponseData().getIqiyiExchangeRecordsList()[i]);
                   }
                    // A new adapter is created for each successful response rather than notifying
                    // an existing one.
                    adapter=new ExchangeRecordAdapter(list,this);
                    listView.setAdapter(adapter);
                }
            }else{
                Utils.showDialog(this,bean.getMessage());
            }
        }
    }
    private class ExchangeRecordAdapter extends BaseAdapter{
        private List<ExchangeRecordBean.IqiyiList> list=new ArrayList<>();
        private Context context;
        public ExchangeRecordAdapter(List<ExchangeRecordBean.IqiyiList> list,Context context){
            this.list=list;
            this.context=context;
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
            viewHolder holder=null;
            // Standard view-holder reuse: the child views are looked up only when a row is first
            // inflated, and a recycled row takes them back from its tag.
            if(convertView==null){
                holder=new viewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.exchangerecorditem,null,false);
                holder.type= (TextView) convertView.findViewById(R.id.exchangeitemtype);
                holder.imageView= (ImageView) convertView.findViewById(R.id.exchangeitemimage);
                holder.dateTextView= (TextView) convertView.findViewById(R.id.exchangeitemdate);
                holder.detail= (TextView) convertView.findViewById(R.id.exchangeitemdetail);
                convertView.setTag(holder);
            }else{
                holder= (viewHolder) convertView.getTag();
            }
            // Card type "1" gets the season-card label and image; any other value, including null,
            // gets the month-card label and image.
            if("1".equals(list.get(position).getCardType())){
                holder.type.setText("爱奇艺黄金季卡");
                holder.imageView.setBackgroundResource(R.drawable.season);
            }else{
                holder.type.setText("爱奇艺黄金月卡");
                holder.imageView.setBackgroundResource(R.drawable.month);
            }
            holder.dateTextView.setText(list.get(position).getExchangeTime());
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final AlertDialog dialog = builder.create();
                    View view = View.inflate(context,R.layout.exchangerecorgdialog,null);
                    dialog.show();
                    Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    int width = d.getWidth();
                    int height = d.getHeight();
                    // Sizes the dialog to 85% of screen width and 35% of height; on a 1080×1920
                    // screen that is 918×672 pixels.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)(width*0.85),(int)(height*0.35));
                    dialog.setContentView(view,params);
                    dialog.setCanceledOnTouchOutside(true);
                    final TextView codeTextView= (TextView) view.findViewById(R.id.exchangedialogcode);
                    // If decryption throws, code stays null and the dialog's code field is left
                    // empty.
                    String code=null;

                        try {
                            code=DesEncrypt.decrypt(list.get(position).getActivationCode());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    codeTextView.setText(code);
                    TextView copytext= (TextView) view.findViewById(R.id.exchangedialogcopy);
                    copytext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the code exactly as shown in the dialog, then closes the
                            // dialog.
                            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(codeTextView.getText());
                            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    ImageView imageclose= (ImageView) view.findViewById(R.id.exchangedialogclose);
                    imageclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                }
            });
            return convertView;
        }
        class  viewHolder{
            private TextView type;
            private ImageView imageView;
            private TextView dateTextView;
            private TextView detail;
        }
    }
}
