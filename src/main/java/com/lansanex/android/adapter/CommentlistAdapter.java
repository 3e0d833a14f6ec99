/*
 * Binds Comments records, set through setComments, to item_commentlist rows. Each row shows a
 * score bar, user name, date, content and user title, an optional manager reply, and, from the
 * first entry of getListAppend only, an optional follow-up comment and its reply. Each optional
 * block is shown or hidden on every bind, so recycled rows never carry a block over from an
 * earlier comment. setComments must run before the list asks for its count, since getCount reads
 * the list with no null check.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.CommentlistBean.Comments;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

public class CommentlistAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Comments> commentslist;
	/**
	 * Reassigned to the current row's holder in each getView.
	 */
	private ItemHodler item;
	/**
	 * Holds the comment being bound; it is overwritten at the start of each bind and read only
	 * within that call.
	 */
	private Comments comments;

	public CommentlistAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return commentslist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_commentlist, null);
			item = new ItemHodler();
			item.scorebar = (RatingBar) convertView.findViewById(R.id.scorebar);
			item.userName = (TextView) convertView.findViewById(R.id.username);
			item.date = (TextView) convertView.findViewById(R.id.timedate);
			item.content = (TextView) convertView.findViewById(R.id.contentt);
			item.reply_layout = (LinearLayout) convertView.findViewById(R.id.reply_layy);
			item.reply = (TextView) convertView.findViewById(R.id.replyy);
			item.replydate = (TextView) convertView.findViewById(R.id.replydatee);
			item.daynum = (TextView) convertView.findViewById(R.id.daynum);
			item.appendcomment = (TextView) convertView.findViewById(R.id.appendcomment);
			item.appendreplylay = (LinearLayout) convertView.findViewById(R.id.appendreplylay);
			item.appendreply = (TextView) convertView.findViewById(R.id.appendreply);
			item.appendreplydate = (TextView) convertView.findViewById(R.id.appendreplydate);
			item.addcomment = (LinearLayout) convertView.findViewById(R.id.addcomment);
			item.usertitle = (TextView) convertView.findViewById(R.id.usertitle);
			convertView.setTag(item);
		} else {
			item = (ItemHodler) convertView.getTag();
		}
		comments = commentslist.get(position);

		// The bar is hidden when GreenTreeTools.isNull returns false for the score or when the
		// score is exactly "0"; in every other case it is shown with a rating.
		if (!GreenTreeTools.isNull(comments.getScore()) || "0".equals(comments.getScore())) {
			item.scorebar.setVisibility(View.GONE);
		} else {
			item.scorebar.setVisibility(View.VISIBLE);
			// A null or empty score, or a parsed value of zero or less, becomes 5.0; "3.5" rates
			// 3.5. A non-numeric score makes parseFloat throw NumberFormatException, and nothing
			// here catches it.
			Float score = (comments.getScore() == null || "".equals(comments.getScore())) ? 5.0f
					: (Float.parseFloat(comments.getScore()) > 0 ? Float.parseFloat(comments.getScore()) : 5.0f);
			item.scorebar.setRating(score);
		}
		item.userName.setText(comments.getUserName());

		item.date.setText(comments.getDate());
		item.content.setText(comments.getContent());
		item.usertitle.setText(comments.getUserTitle());

		// The reply block shows, with the 店长回复： prefix, when isNull returns true for the reply
		// content. Otherwise it is hidden, so a recycled row drops an earlier reply.
		if (GreenTreeTools.isNull(comments.getReplyContent())) {
			item.reply_layout.setVisibility(View.VISIBLE);
			item.reply.setText("店长回复：" + comments.getReplyContent());
			item.replydate.setText(comments.getReplyDate());

		} else {
			item.reply_layout.setVisibility(View.GONE);
		}

		// A null or empty append array hides both follow-up blocks in the else branch below.
		if (comments.getListAppend() != null && comments.getListAppend().length > 0) {
			// Only entry 0 of the append array is read; later entries are never shown.
			if (GreenTreeTools.isNull(comments.getListAppend()[0].getAppendcontent())) {
				item.addcomment.setVisibility(View.VISIBLE);
				// The day count followed by 天后追评 forms the heading, e.g. days "3" gives "3天后追评".
				item.daynum.setText(comments.getListAppend()[0].getDays() + "天后追评");
				item.appendcomment.setText(comments.getListAppend()[0].getAppendcontent());
			} else {
				item.addcomment.setVisibility(View.GONE);
			}

			// The follow-up reply is checked separately from the follow-up comment, so it can show
			// even when the follow-up comment block is hidden.
			if (GreenTreeTools.isNull(comments.getListAppend()[0].getAppendreplyContent())) {
				item.appendreplylay.setVisibility(View.VISIBLE);
				item.appendreply.setText("店长回复：" + comments.getListAppend()[0].getAppendreplyContent());
				item.appendreplydate.setText(comments.getListAppend()[0].getAppendreplyDate());
			} else {
				item.appendreplylay.setVisibility(View.GONE);
			}

		} else {
			item.addcomment.setVisibility(View.GONE);
			item.appendreplylay.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Stores the caller's list reference, so later changes to it appear the next time rows are
	 * bound.
	 */
	public void setComments(ArrayList<Comments> commentslist) {
		this.commentslist = commentslist;

	}

	class ItemHodler {
		public RatingBar scorebar;
		public TextView userName;
		public TextView date;
		public TextView content;
		public LinearLayout reply_layout;
		public TextView reply;
		public TextView replydate;
		public TextView daynum;
		public TextView appendcomment;
		public LinearLayout appendreplylay;
		public TextView appendreply;
		public TextView appendreplydate;
		public LinearLayout addcomment;
		public TextView usertitle;
	}
}
