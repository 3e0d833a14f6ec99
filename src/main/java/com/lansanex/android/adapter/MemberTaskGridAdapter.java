/*
 * Fills a grid of member tasks. Each cell shows a title, a reward text, an icon chosen by the
 * task's type code, and a state button whose look depends on whether the task is done. getView
 * binds one item from the constructor's list and attaches a click listener. For unfinished tasks,
 * that listener reports the click to the owning MemberTaskActivity and then starts the screen that
 * matches the type code. Type "8" also checks the activity's static IsOpen flag and falls back to
 * the dialog from getIsStoreOpenFaile. Type "11" opens the birthday screen in any state.
 */
package com.lansanex.android.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.activity.BrandDetailWebviewActivity;
import com.lansanex.android.activity.EmailModifyActivity;
import com.lansanex.android.activity.FollowWXActivity;
import com.lansanex.android.activity.HotelSelectedActivity;
import com.lansanex.android.activity.InviteMemberActivity;
import com.lansanex.android.activity.MemberBirthdayActivity;
import com.lansanex.android.activity.MemberTaskActivity;
import com.lansanex.android.activity.MycommentActivity;
import com.lansanex.android.activity.OpenStoreCardActivity;
import com.lansanex.android.activity.PhoneModifyActivity;
import com.lansanex.android.activity.ShakeExplainActivity;
import com.lansanex.android.activity.ShopMoneyActivity;
import com.lansanex.android.activity.StoreCardRechargeActivity;
import com.lansanex.android.activity.TaskQuestionsActivity;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.bean.MemberTaskBean;

import java.util.ArrayList;

public class MemberTaskGridAdapter extends BaseAdapter {

    /**
     * Typed as the concrete activity because the click handler calls its tocountclicknum method
     * and starts screens from it.
     */
    private MemberTaskActivity context;
    /**
     * Holds the holder of the cell being bound. getView reassigns it on every call, so it only
     * means something during that call.
     */
    private ViewHolder holder;
    private LayoutInflater lin;
    /**
     * The constructor keeps the caller's list object rather than a copy, so getCount and getView
     * read whatever that list holds at the time.
     */
    private ArrayList<MemberTaskBean.MemberPrivilegesInfolist> list;


    /**
     * The list must not be null, since getCount calls size on it straight away.
     */
    public MemberTaskGridAdapter(MemberTaskActivity context, ArrayList<MemberTaskBean.MemberPrivilegesInfolist> list) {
        this.list = list;
        this.lin = LayoutInflater.from(context);
        this.context = context;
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
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are recycled. A new one is inflated and its children are looked up once, and later
        // calls read the ViewHolder back from the tag. Every view below must therefore be set on
        // each call, or it keeps the previous item's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.membertaskgriditem, null);
            holder.taskimage = (ImageView) convertView.findViewById(R.id.gtaskimage);
            holder.taskname = (TextView) convertView.findViewById(R.id.gtaskname);
            holder.taskreward = (TextView) convertView.findViewById(R.id.gtaskreward);
            holder.taskstate = (TextView) convertView.findViewById(R.id.gtaskstate);
            holder.taskrelative = (LinearLayout) convertView.findViewById(R.id.gtaskrelative);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An ActivitySuccess of "2" hides the taskrelative block. Any other value, including null,
        // shows it.
        if ("2".equals(list.get(position).getActivitySuccess())) {
            holder.taskrelative.setVisibility(View.GONE);
        } else {
            holder.taskrelative.setVisibility(View.VISIBLE);
        }
        holder.taskname.setText(list.get(position).getActivityTitle());
        holder.taskreward.setText(list.get(position).getActivityContent());
        // An ActiveState of "1" gives the finished style: gray text on taskstate3. Every other
        // value gets white text on taskstate1, and type "11" below overwrites both.
        if ("1".equals(list.get(position).getActiveState())) {
            holder.taskstate.setBackgroundResource(R.drawable.taskstate3);
            holder.taskstate.setText("已完成");
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.common_enable_gray));
        } else {

            holder.taskstate.setBackgroundResource(R.drawable.taskstate1);
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.white));
            holder.taskstate.setText("去完成");
        }
        // One Intent is built per bind and captured by the listener. Its target class is set only
        // when a click matches a type branch.
        final Intent intent = new Intent();

        final String ActivityType = list.get(position).getActivityType();

        // Type codes "1" to "13" each map to an icon. Any other code leaves the image view as it
        // was.
        if ("1".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskphone);
        } else if ("2".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskemail);
        } else if ("3".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskwxbd);
        } else if ("4".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskshop);
        } else if ("5".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskyuding);
        } else if ("6".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskyaoqing);
        } else if ("7".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskgzwx);
        } else if ("8".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskstorecard);
        } else if ("9".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskcomment);
        } else if ("10".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.tasksignin);
        } else if ("11".equals(ActivityType)) {

            // For type "11" the button always gets the active style regardless of state. Only its
            // text varies: ActiveState "1" gets one label and every other value gets the other.
            holder.taskimage.setImageResource(R.drawable.taskbirth);
            holder.taskstate.setBackgroundResource(R.drawable.taskstate1);
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.white));
            if ("1".equals(list.get(position).getActiveState())) {
                holder.taskstate.setText("去看看");
            } else {
                holder.taskstate.setText("去领取");
            }
        } else if ("12".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskfriendcircle);
        } else if ("13".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskquestions);
        }


        // A new listener replaces the old one on each bind. Because position and ActivityType are
        // captured as finals, a click acts on the item most recently bound to this cell.
        holder.taskstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未完成
                if ("0".equals(list.get(position).getActiveState())) {

                    if ("1".equals(ActivityType)) {

                        // Types "1" to "10" report their own code to the activity before
                        // navigating. Types "12" and "13" instead record an analytics event
                        // through MobclickAgent.
                        context.tocountclicknum("1");
                        //验证手机
                        intent.setClass(context, PhoneModifyActivity.class);
                        // The email screen below receives the same two extras, "Member" and
                        // "countflag".
                        intent.putExtra("Member", "MemberTask");
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("3".equals(ActivityType)) {

                        context.tocountclicknum("3");

                        //关注微信
                        intent.setClass(context, FollowWXActivity.class);
                        context.startActivity(intent);

                    } else if ("2".equals(ActivityType)) {

                        context.tocountclicknum("2");

                        //验证邮箱
                        intent.setClass(context, EmailModifyActivity.class);
                        intent.putExtra("Member", "MemberTask");
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("4".equals(ActivityType)) {

                        context.tocountclicknum("4");

                        intent.setClass(context, ShopMoneyActivity.class);
                        context.startActivity(intent);
                    } else if ("5".equals(ActivityType)) {

                        context.tocountclicknum("5");

                        intent.setClass(context, HotelSelectedActivity.class);
                        context.startActivity(intent);
                    } else if ("6".equals(ActivityType)) {

                        context.tocountclicknum("6");

                        intent.setClass(context, InviteMemberActivity.class);
                        context.startActivity(intent);
                    } else if ("7".equals(ActivityType)) {

                        context.tocountclicknum("7");

                        intent.setClass(context, BrandDetailWebviewActivity.class);
                        intent.putExtra("type", "task");
                        intent.putExtra("brandurl", "https://i.hotelapp.example/ActivityProject/ScanCompetition/index.html");
                        context.startActivity(intent);
                    } else if ("8".equals(ActivityType)) {
                        context.tocountclicknum("8");
                        // IsOpen is a static field on MemberTaskActivity, read at click time. Only
                        // "1" opens the recharge screen. Any other value, including null, shows
                        // the prompt dialog.
                        if ("1".equals(MemberTaskActivity.IsOpen)) {

                            // A fresh Intent is created here, so the shared one captured from
                            // getView is left unused on this path.
                            Intent intent = new Intent(context, StoreCardRechargeActivity.class);
                            intent.putExtra("wallet", "wallet");
                            intent.putExtra("countflag", "true");
                            context.startActivity(intent);
                        } else {
                            getIsStoreOpenFaile();
                        }

                    } else if ("9".equals(ActivityType)) {

                        context.tocountclicknum("9");

                        intent.setClass(context, MycommentActivity.class);
                        intent.putExtra("countflag","true");
                        context.startActivity(intent);
                    } else if ("10".equals(ActivityType)) {

                        context.tocountclicknum("10");

                        intent.setClass(context, ShakeExplainActivity.class);
                        context.startActivity(intent);

                    } else if ("12".equals(ActivityType)) {
                        MobclickAgent.onEvent(context, "KM098");
                        intent.setClass(context, MainActivity.class);
                        context.startActivity(intent);
                    } else if ("13".equals(ActivityType)) {
                        MobclickAgent.onEvent(context, "KM098");
                        intent.setClass(context, TaskQuestionsActivity.class);
                        context.startActivity(intent);
                    }
                }
                // This check sits outside the state check, so type "11" opens the birthday screen
                // whether or not the task is finished.
                if ("11".equals(ActivityType)) {
                    MobclickAgent.onEvent(context, "KM098");
                    intent.setClass(context, MemberBirthdayActivity.class);
                    // cardType is read from the activity's static field at click time, not at bind
                    // time.
                    intent.putExtra("cardType", MemberTaskActivity.cardType);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a cell's child views so recycled cells skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView taskimage;
        TextView taskname;
        TextView taskreward;
        TextView taskstate;
        LinearLayout taskrelative;
    }

    /**
     * Shows a dialog built from dialog_selftwo with a fixed message. Cancel only dismisses it. OK
     * starts OpenStoreCardActivity and then dismisses it.
     */
    public void getIsStoreOpenFaile() {

        int mTheme = 4;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context, mTheme);

        final AlertDialog dialog = mBuilder.create();
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_selftwo, null);
        TextView showtext = ((TextView) view.findViewById(R.id.msg));
        showtext.setText("储值卡功能未开通，请您先开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);

        dialog.setView(view);
        // Back presses and outside taps cannot close the dialog, so the user has to press one of
        // its two buttons.
        dialog.setCancelable(false);
        dialog.show();

        // The button listeners are attached after show() and capture the final dialog so that each
        // can dismiss it.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, OpenStoreCardActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

    }

}
