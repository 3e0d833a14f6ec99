/*
 * Binds the user's own hotel reviews to list rows. Each row shows the audit state, score, review
 * text, the shop's reply, the first follow-up review with its reply, and the hotel's name, room,
 * address and picture. The list comes in through setComments, which must be called before the list
 * view asks for getCount, because getCount reads it directly. getView reuses rows through a
 * ViewHolder kept as the row's tag, so each optional text is set VISIBLE or GONE on every bind.
 * Append and delete clicks go back to the owning MycommentActivity with the row's review id.
 */
package com.lansanex.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.MycommentActivity;
import com.lansanex.android.bean.MyCommentlistBean;

import java.util.ArrayList;

public class MycommentAdapter extends BaseAdapter{
	
	private ArrayList<MyCommentlistBean.Comments> commentslist;
	private MycommentActivity activity;
	/**
	 * Scratch reference to the review being bound. getView overwrites it on every call, so it only
	 * means something during that call.
	 */
	private MyCommentlistBean.Comments comments;
	private LayoutInflater lin;
	/**
	 * Shared by all rows and reassigned on each getView, so it points at the current row's holder
	 * only while that row is being bound.
	 */
	ViewHolder holder;
	
	/**
	 * Caches a row's child views so findViewById runs once, when the row is first inflated, rather
	 * than on every scroll.
	 */
	class ViewHolder{
		TextView state;
		TextView grade;
		TextView time;
		TextView content;
		TextView reply;
		TextView replydate;
		TextView appendtime;
		TextView appendcontent;
		TextView appendreply;
		TextView appendreplydate;
		ImageView image;
		TextView hotelname;
		TextView roomtype;
		TextView adress;
		TextView appendbtn;
		TextView delatebtn;
	}
	
	public MycommentAdapter(MycommentActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Throws if setComments has not been called yet, since commentslist starts out null.
		return commentslist.size();
	}

	@Override
	public Object getItem(int position) {
		return commentslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated through the activity's own inflater with a null parent.
			convertView = this.activity.getLayoutInflater().inflate(R.layout.item_commentnew, null);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.grade = (TextView) convertView.findViewById(R.id.grade);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.replydate = (TextView) convertView.findViewById(R.id.replydate);
			holder.appendtime = (TextView) convertView.findViewById(R.id.appendtime);
			holder.appendcontent = (TextView) convertView.findViewById(R.id.appendcontent);
			holder.appendreply = (TextView) convertView.findViewById(R.id.appendreply);
			holder.appendreplydate = (TextView) convertView.findViewById(R.id.appendreplydate);
			holder.hotelname = (TextView) convertView.findViewById(R.id.hotelname);
			holder.roomtype = (TextView) convertView.findViewById(R.id.roomtype);
			holder.adress = (TextView) convertView.findViewById(R.id.adress);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.appendbtn = (TextView) convertView.findViewById(R.id.appendbtn);
			holder.delatebtn = (TextView) convertView.findViewById(R.id.delatebtn);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		comments = commentslist.get(position);
		

		holder.state.setText(comments.getIsAudit());//审核状态
		holder.grade.setText(comments.getPoint()+"分");//评分
		holder.time.setText(comments.getCreateTime());//评论时间
		holder.content.setText(comments.getComment());//评论内容
		// A reply date counts as present only when it is neither null nor empty. For example, ""
		// hides the date view.
		if (comments.getReplyDate()!=null && !"".equals(comments.getReplyDate())) {
			holder.replydate.setVisibility(View.VISIBLE);
			holder.replydate.setText(comments.getReplyDate());//回复时间
		}else {
			holder.replydate.setVisibility(View.GONE);
		}
		if (comments.getReplyContent()!=null&& !"".equals(comments.getReplyContent())) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.reply.setText("店长回复:"+comments.getReplyContent());//回复
		}else {
			// Without reply text the date is hidden too, even if a date came back, so a date never
			// shows without its reply.
			holder.reply.setVisibility(View.GONE);
			holder.replydate.setVisibility(View.GONE);
		}
		// Only the first entry of the follow-up array is shown. Any later entries are ignored.
		if (comments.getAppendList() !=null && comments.getAppendList().length>0) {
			
			String days = comments.getAppendList()[0].getDays();	
			if (days!=null && !"".equals(days)) {
				holder.appendtime.setVisibility(View.VISIBLE);
				holder.appendtime.setText(days+"天后追评");//追评时间
			}else {
				holder.appendtime.setVisibility(View.GONE);
			}	
			
			String acontent = comments.getAppendList()[0].getAppendcontent();
			if (acontent!=null && !"".equals(acontent)) {
				holder.appendcontent.setVisibility(View.VISIBLE);
				holder.appendcontent.setText(acontent);//追评内容
			}else {
				holder.appendcontent.setVisibility(View.GONE);
			}			
			String areplydate = comments.getAppendList()[0].getAppendreplyDate();
			if (areplydate!=null && !"".equals(areplydate)) {
				holder.appendreplydate.setVisibility(View.VISIBLE);
				holder.appendreplydate.setText(areplydate);//追评回复时间
			}else {
				holder.appendreplydate.setVisibility(View.GONE);
			}
			String areply = comments.getAppendList()[0].getAppendreplyContent();	
			if (areply!=null && !"".equals(areply)) {
				holder.appendreply.setVisibility(View.VISIBLE);
				holder.appendreply.setText("店长回复:"+areply);//追评回复
			}else {
				// As with the main reply, a missing follow-up reply also hides its date.
				holder.appendreplydate.setVisibility(View.GONE);
				holder.appendreply.setVisibility(View.GONE);
			}	
					
		} else {
			// With no follow-up at all, all four follow-up views are hidden, so a recycled row
			// cannot show another review's follow-up.
			holder.appendtime.setVisibility(View.GONE);
			holder.appendcontent.setVisibility(View.GONE);
			holder.appendreply.setVisibility(View.GONE);
			holder.appendreplydate.setVisibility(View.GONE);					
			}
	
	
		holder.hotelname.setText(comments.getTitle());//酒店名称
		holder.roomtype.setText(comments.getRoomName());//房型
		holder.adress.setText(comments.getAddress());//地址
		
		
		String imgurl = comments.getImageUrl();// 图片
		// A null or empty URL skips Picasso entirely. Otherwise list_bg_200 is shown while the
		// load runs.
		if(!"".equals(imgurl) && imgurl != null){
			Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.image);
		};
			
		String state = comments.getState();
		// State "0" shows the append button and "1" hides it. Any other value leaves the button's
		// visibility as the row last had it.
		if ("0".equals(state)) {
			holder.appendbtn.setVisibility(View.VISIBLE);
		}else if("1".equals(state)) {
			holder.appendbtn.setVisibility(View.GONE);
		}
		// The listener is replaced on each bind. The review is read from commentslist at click
		// time using the position captured here.
		holder.appendbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.appendcomment(commentslist.get(position).getId(), commentslist.get(position).getTitle());
			}
		});
		
		holder.delatebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes both the row position and the review id to delcomment.
				activity.delcomment(position,commentslist.get(position).getId());
			}
		});
		
		return convertView;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy. notifyDataSetChanged is not called here.
	 */
	public void setComments(ArrayList<MyCommentlistBean.Comments> commentslist) {
		this.commentslist = commentslist;
			
	}
}
