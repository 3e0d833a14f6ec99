/*
 * Shows the member task list: each row gets a title, a reward text, an icon picked by the task's
 * type code and a state button styled by its completion flag. Rows are recycled through a
 * ViewHolder kept in the view tag. Tapping the state button of an unfinished task reports the
 * click, through the activity's tocountclicknum or a MobclickAgent event, and opens the screen for
 * that type. The birthday task opens on every tap. The store-card task checks the static
 * MemberTaskActivity.IsOpen flag and, when it isn't "1", shows a dialog offering to open a card.
 */
package com.lansanex.android.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class MemberTaskAdapter extends BaseAdapter {
    private ArrayList<MemberTaskBean.MemberPrivilegesInfolist> list;

    /**
     * Reassigned on every getView call to the holder of the row currently being bound, so it only
     * holds meaning during that call.
     */
    private ViewHolder holder;

    private LayoutInflater lin;
    /**
     * Typed as MemberTaskActivity rather than a plain Context because clicks call its
     * tocountclicknum method, and it also serves as the dialog and resource context.
     */
    private MemberTaskActivity context;

    public MemberTaskAdapter(MemberTaskActivity context, ArrayList<MemberTaskBean.MemberPrivilegesInfolist> list) {

        // The caller's list is kept by reference, so later edits to it appear once
        // notifyDataSetChanged is called.
        this.list = list;

        lin = LayoutInflater.from(context);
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

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a fresh row is inflated and has its five child views looked up; a recycled row
        // returns its holder from the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.membertaskitem, null);

            holder.taskimage = ((ImageView) convertView.findViewById(R.id.taskimage));
            holder.taskname = ((TextView) convertView.findViewById(R.id.taskname));
            holder.taskreward = ((TextView) convertView.findViewById(R.id.taskreward));
            holder.taskstate = ((TextView) convertView.findViewById(R.id.taskstate));
            holder.taskrelative = ((RelativeLayout) convertView.findViewById(R.id.taskrelative));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An ActivitySuccess of "2" hides the row's relative layout; any other value, null
        // included, shows it. Both branches are needed because a recycled row may still carry the
        // other visibility.
        if ("2".equals(list.get(position).getActivitySuccess())) {
            holder.taskrelative.setVisibility(View.GONE);
        } else {
            holder.taskrelative.setVisibility(View.VISIBLE);
        }
        // 指定任务名称
        holder.taskname.setText(list.get(position).getActivityTitle());

        // 任务奖励
        holder.taskreward.setText(list.get(position).getActivityContent());
        // 任务状态 1 已完成 0未完成
        if ("1".equals(list.get(position).getActiveState())) {

            // Only "1" counts as done. For example, "0", null or "x" all get the white "去完成"
            // button on taskstate1, yet later taps only act on "0" (and always on type 11).
            holder.taskstate.setBackgroundResource(R.drawable.taskstate3);
            holder.taskstate.setText("已完成");
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.common_enable_gray));
        } else {
            holder.taskstate.setBackgroundResource(R.drawable.taskstate1);
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.white));
            holder.taskstate.setText("去完成");
        }

        // One Intent per bound row, captured by the click listener below; each tap sets its target
        // class and extras on it before starting it.
        final Intent intent = new Intent();

        // This type code string picks both the icon set here and the destination opened on tap,
        // and it is fixed when the row is bound.
        final String ActivityType = list.get(position).getActivityType();

        if ("1".equals(ActivityType)) { // 1 手机认证

            holder.taskimage.setImageResource(R.drawable.taskphone);
        } else if ("2".equals(ActivityType)) {// 2 邮箱认证

            holder.taskimage.setImageResource(R.drawable.taskemail);
        } else if ("3".equals(ActivityType)) { // 3 微信绑定

            holder.taskimage.setImageResource(R.drawable.taskwxbd);
        } else if ("4".equals(ActivityType)) { // 4 充值会员钱包

            holder.taskimage.setImageResource(R.drawable.taskshop);
        } else if ("5".equals(ActivityType)) { // 5 酒店预订

            holder.taskimage.setImageResource(R.drawable.taskyuding);
        } else if ("6".equals(ActivityType)) { // 6 邀请好友

            holder.taskimage.setImageResource(R.drawable.taskyaoqing);
        } else if ("7".equals(ActivityType)) { // 7 关注微信

            holder.taskimage.setImageResource(R.drawable.taskgzwx);
        } else if ("8".equals(ActivityType)) { // 8 开通储值卡

            holder.taskimage.setImageResource(R.drawable.taskstorecard);
        } else if ("9".equals(ActivityType)) { // 9 发表点评

            holder.taskimage.setImageResource(R.drawable.taskcomment);
        } else if ("10".equals(ActivityType)) { // 10 摇一摇

            holder.taskimage.setImageResource(R.drawable.tasksignin);
        } else if ("11".equals(ActivityType)) { // 11 生日有礼

            holder.taskimage.setImageResource(R.drawable.taskbirth);
            // Type 11 overrides the styling set above. A birthday task with ActiveState "1" shows
            // white "去看看" instead of grey "已完成"; any other state shows "去领取".
            holder.taskstate.setBackgroundResource(R.drawable.taskstate1);
            holder.taskstate.setTextColor(context.getResources().getColor(R.color.white));

            if ("1".equals(list.get(position).getActiveState())) {
                holder.taskstate.setText("去看看");
            } else {
                holder.taskstate.setText("去领取");
            }

        } else if ("12".equals(ActivityType)) {

            // Types 12 and 13 reuse the birthday icon.
            holder.taskimage.setImageResource(R.drawable.taskbirth);
        } else if ("13".equals(ActivityType)) {

            holder.taskimage.setImageResource(R.drawable.taskbirth);
        }

        // The listener reads list.get(position) at tap time, so the state it checks is the list's
        // current entry for that position, not necessarily the one shown when the row was bound.
        holder.taskstate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only tasks whose ActiveState is exactly "0" navigate here. Completed or unset
                // tasks ignore the tap, except type 11, which is handled after this block.
                if ("0".equals(list.get(position).getActiveState())) {

                    if ("1".equals(ActivityType)) { // 1 手机认证
                        // Types 1 to 10 report their own type code through tocountclicknum before
                        // navigating; types 11, 12 and 13 log a MobclickAgent event instead.
                        context.tocountclicknum("1");
                        intent.setClass(context, PhoneModifyActivity.class);
                        // Types 1 and 2 pass Member "MemberTask" and countflag "true"; types 8 and
                        // 9 pass only countflag "true".
                        intent.putExtra("Member", "MemberTask");
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("3".equals(ActivityType)) { // 3 微信绑定
                        context.tocountclicknum("3");
                        intent.setClass(context, FollowWXActivity.class);
                        context.startActivity(intent);
                    } else if ("2".equals(ActivityType)) { // 2 邮箱认证
                        context.tocountclicknum("2");
                        intent.setClass(context, EmailModifyActivity.class);
                        intent.putExtra("Member", "MemberTask");
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("4".equals(ActivityType)) { // 4 充值会员钱包
                        context.tocountclicknum("4");
                        intent.setClass(context, ShopMoneyActivity.class);
                        context.startActivity(intent);
                    } else if ("5".equals(ActivityType)) { // 5 酒店预订
                        context.tocountclicknum("5");
                        intent.setClass(context, HotelSelectedActivity.class);
                        context.startActivity(intent);
                    } else if ("6".equals(ActivityType)) { // 6 邀请好友
                        context.tocountclicknum("6");
                        intent.setClass(context, InviteMemberActivity.class);
                        context.startActivity(intent);
                    } else if ("7".equals(ActivityType)) { // 7 关注微信
                        context.tocountclicknum("7");
                        // Type 7 opens a web page in the brand detail screen, passing the page
                        // address as "brandurl" and "task" as "type".
                        intent.setClass(context, BrandDetailWebviewActivity.class);
                        intent.putExtra("type", "task");
                        intent.putExtra("brandurl", "https://activity.example/ActivityProject/ScanCompetition/index.html");
                        context.startActivity(intent);
                    } else if ("8".equals(ActivityType)) { // 8 开通储值卡
                        context.tocountclicknum("8");
                        // IsOpen is a static field, so its value is whatever was last stored
                        // there. "1" goes straight to recharge; anything else, null included,
                        // shows the not-opened dialog.
                        if ("1".equals(MemberTaskActivity.IsOpen)) {
                            // Builds its own Intent rather than using the shared one, with the
                            // "wallet" and "countflag" extras.
                            Intent intent = new Intent(context, StoreCardRechargeActivity.class);
                            intent.putExtra("wallet", "wallet");
                            intent.putExtra("countflag", "true");
                            context.startActivity(intent);
                        } else {
                            getIsStoreOpenFaile();
                        }

                    } else if ("9".equals(ActivityType)) { // 9 发表点评
                        context.tocountclicknum("9");
                        intent.setClass(context, MycommentActivity.class);// 我的点评
                        intent.putExtra("countflag", "true");
                        context.startActivity(intent);
                    } else if ("10".equals(ActivityType)) { // 10 摇一摇
                        context.tocountclicknum("10");
                        intent.setClass(context, ShakeExplainActivity.class);// 摇一摇活动讲解页面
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
                // Sits outside the ActiveState check, so the birthday task opens on every tap
                // whatever its state, passing the static MemberTaskActivity.cardType.
                if ("11".equals(ActivityType)) { // 11 生日有礼
                    MobclickAgent.onEvent(context, "KM098");
                    intent.setClass(context, MemberBirthdayActivity.class);
                    intent.putExtra("cardType", MemberTaskActivity.cardType);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * 储值卡未开通提示对话框
     */
    public void getIsStoreOpenFaile() {
        // The dialog uses the custom dialog_selftwo view, and this value is passed to the Builder
        // as its theme argument.
        int mTheme = 4;
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selftwo, null);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText("储值卡功能未开通，请您先开通");
        // 按钮
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);

        dialog.setView(view);
        // Not cancelable, so back presses and outside touches leave it open; only the two buttons
        // below dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        // Listeners are attached after show(); this still works because they belong to the same
        // view the dialog is displaying.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // OK starts the card-opening screen first and then dismisses the dialog.
                Intent intent = new Intent(context, OpenStoreCardActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    // 保存ui界面对象
    class ViewHolder {
        /**
         * These are the cached child views of one row, stored as that row's tag so recycled rows
         * skip the lookups.
         */
        ImageView taskimage;

        TextView taskname, taskreward, taskstate;
        RelativeLayout taskrelative;
    }

}
