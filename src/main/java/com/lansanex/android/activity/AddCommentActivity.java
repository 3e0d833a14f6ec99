/*
 * Collects a guest's review of a hotel stay (a star rating, tags chosen for that rating, and free
 * text) and submits it. process reads the booking details from the launching intent, shows the
 * hotel name and requests the label catalog, which getlablesuccess stores as groups keyed by star
 * value. Each rating change calls tosetratingstar, which shows the tags for that star count and
 * resets the selection. Tag clicks record indices into the strings list of displayed names. The
 * right button maps those indices to label ids, validates the input and calls onRequest.
 * onResponse reports the outcome and returns the score to the caller.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommentLableBean;
import com.lansanex.android.bean.CommentLableBean.GetLabel;
import com.lansanex.android.bean.CommentLableBean.Label;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.ToReviewBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.AddCommentNetHelper;
import com.lansanex.android.nethelper.GetCommentLableNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.view.FlowLayout;
import com.lansanex.android.view.FlowLayout.TagOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCommentActivity extends GreenTreeBaseActivity
		implements
			OnClickListener {

	private RatingBar ratingbar;// 评分的控件
	private FlowLayout flowlayout;// 自定义流式布局
	private TextView memberName;// 用户名
	private TextView sleepText;// 标题名称
	private TextView handimg;
	private TextView sbtxt;
	/**
	 * Source of the hotel, room and account data whenever type is not "jupsh"; process and
	 * onRequest read it without a null check in that case.
	 */
	private ToReviewBean.RegistComment registComment;
	private String hotelCode;
	private EditText editText;
	/**
	 * Label groups, one per star value, filled by getlablesuccess; while null, rating changes show
	 * no tags.
	 */
	private ArrayList<CommentLableBean.GetLabel> lablelist;
	/**
	 * Built on submit as ids each followed by a comma, for example "9,7,"; onRequest strips the
	 * final comma.
	 */
	private String labelId = "";
	private String content;
	private int score;
	/**
	 * Star count last passed to tosetratingstar; on submit it selects the label group whose names
	 * match the displayed tags.
	 */
	private int startnum;
	/**
	 * Names of the tags currently handed to flowlayout, in display order; checklist entries are
	 * indices into this list.
	 */
	private ArrayList<String> strings;
	/**
	 * Indices of selected tags; null until the first rating change, then replaced by an empty list
	 * on every change so old indices never point into a new tag set.
	 */
	private ArrayList<Integer> checklist;

	private String roomName;
	private String roomTypeID;
	private String accountNo;
	private String hotelName;
	private String type;
	/**
	 * When "true", onResponse also calls tonumcount, whatever the result.
	 */
	private String countflag = "";
	/**
	 * Read from the "tvordertype" extra; null or empty makes the result code 9304, anything else
	 * 9306.
	 */
	private String formtype = "";

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			registComment = (ToReviewBean.RegistComment) getIntent()
					.getSerializableExtra("registComment");
			hotelCode = getIntent().getStringExtra("hotelCode");
			roomName = getIntent().getStringExtra("roomName");
			roomTypeID = getIntent().getStringExtra("roomTypeID");
			accountNo = getIntent().getStringExtra("accountNo");
			hotelName = getIntent().getStringExtra("hotelName");
			type = getIntent().getStringExtra("type");
			countflag = getIntent().getStringExtra("countflag");
			formtype = getIntent().getStringExtra("tvordertype");
		}
		// A "jupsh" launch carries the hotel name as a plain extra; any other launch takes it from
		// registComment.
		if ("jupsh".equals(type)) {
			sleepText.setText(hotelName);
		} else {
			sleepText.setText(registComment.getHotelName());
		}
		requestlable();

	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvok);
		((TextView) findViewById(R.id.title)).setText("添加点评");
		((TextView) findViewById(R.id.memberName)).setText("会员："
				+ LoginState.getUserName(this));

		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
		memberName = (TextView) findViewById(R.id.memberName);
		sleepText = (TextView) findViewById(R.id.sleepText);
		handimg = (TextView) findViewById(R.id.handimg);
		sbtxt = (TextView) findViewById(R.id.sbtxt);
		editText = (EditText) findViewById(R.id.editText);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		ratingbar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromTouch) {
						// The rating is truncated to whole stars. One to four stars show the
						// shortcomings prompt with the thumbs-down image, five shows the praise
						// prompt with thumbs-up, and zero matches no branch, so the previous tags
						// and prompt stay.
						int numStars = (int) rating;
						if (1 == numStars) {
							tosetratingstar("1");
							sbtxt.setText("\t哪些存在不足？");
							handimg.setBackgroundResource(R.drawable.handsdown);
						} else if (2 == numStars) {
							sbtxt.setText("\t哪些存在不足？");
							handimg.setBackgroundResource(R.drawable.handsdown);
							tosetratingstar("2");
						} else if (3 == numStars) {
							sbtxt.setText("\t哪些存在不足？");
							handimg.setBackgroundResource(R.drawable.handsdown);
							tosetratingstar("3");
						} else if (4 == numStars) {
							sbtxt.setText("\t哪些存在不足？");
							handimg.setBackgroundResource(R.drawable.handsdown);
							tosetratingstar("4");
						} else if (5 == numStars) {
							sbtxt.setText(" 哪些值得点赞？");
							handimg.setBackgroundResource(R.drawable.handsup);
							tosetratingstar("5");
						}
					}

				});

		flowlayout.setTagOnClickListener(new TagOnClickListener() {

			@Override
			public void tagOnClickListener(int index, String label,
					boolean isChecked) {
				// A checked tag appends its index, and an unchecked tag removes the entry holding
				// that index.
				if (isChecked) {
					checklist.add(index);
				} else {
					if (checklist.size() > 0 && checklist != null) {
						for (int i = 0; i < checklist.size(); i++) {
							int num = checklist.get(i);
							if (index == num) {
								checklist.remove(i);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * s is the star count as text. Every group whose getStars equals s exactly rebuilds strings
	 * from its label names, passes them to flowlayout.addTags and calls setRadio(false). If no
	 * group matches, strings keeps its previous names and flowlayout gets no new tags.
	 */
	protected void tosetratingstar(String s) {
		checklist = new ArrayList<>();
		startnum = Integer.parseInt(s);
		if (lablelist != null && lablelist.size() > 0) {
			for (int i = 0; i < lablelist.size(); i++) {
				if (s.equals(lablelist.get(i).getStars())) {
					strings = new ArrayList<String>();
					Label[] labelstr = lablelist.get(i).getGetLabellist();
					if (labelstr != null && labelstr.length > 0) {
						for (int j = 0; j < labelstr.length; j++) {
							strings.add(labelstr[j].getLabelName());
						}
					}
					if (strings != null && strings.size() > 0) {
						flowlayout.addTags(AddCommentActivity.this, strings);
						flowlayout.setRadio(false);
					}

				}
			}
		}
	}

	protected void requestlable() {
		GetCommentLableNethelper lablenethelper = new GetCommentLableNethelper(
				NetHeaderHelper.getInstance(), this);
		requestNetData(lablenethelper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn :
				finish();
				break;
			case R.id.rightBtn :
				// Stays an empty array when no group matches startnum, which leaves labelId empty;
				// a getStars value that is not numeric makes parseInt throw.
				Label[] lablestr = new Label[0];
				if (lablelist != null && lablelist.size() > 0) {
					for (int j = 0; j < lablelist.size(); j++) {
						if (startnum == Integer.parseInt(lablelist.get(j)
								.getStars())) {
							lablestr = lablelist.get(j).getGetLabellist();
						}

					}
				}
				labelId = new String();
				if (checklist != null && checklist.size() > 0) {
					for (int i = 0; i < checklist.size(); i++) {
						// Each selected index is turned back into its name through strings, then
						// matched by name against the group's labels to get the id. Example: names
						// "A","B","C" with ids 7,8,9 and checklist [2,0] give "9,7,".
						String lablename = "" + strings.get(checklist.get(i));
						if (lablestr.length > 0) {
							for (int j = 0; j < lablestr.length; j++) {
								if (lablename.equals(lablestr[j].getLabelName())) {
									labelId += (lablestr[j].getLabelId()) + ",";
								}
							}
						}
					}
				}
				// Trimmed text and truncated rating go into fields that onRequest sends and that
				// the result intent returns.
				content = editText.getText().toString().trim();
				score = (int) ratingbar.getRating();
				content = content.replace("\\s", "");
				content = content.replace("\\n", "");
				content = content.replace("\\t", "");
				content = content.replace("\\r", "");
				// Checks run in order: empty text, then a zero rating through checkRating, then
				// length under 5; only input passing all three reaches onRequest. Example: 3
				// characters with 4 stars gets the length alert.
				if (content != null) {
					if (!"".equals(content)) {
						if (checkRating()) {
							if (content.length() < 5) {
								this.showSimpleAlertDialog("点评内容不能少于5个字符！");
								break;
							}
							onRequest();
						}
					} else {
						showSimpleAlertDialog("请输入评论内容");
						break;
					}
				} else {
					showSimpleAlertDialog("请输入评论内容");
					break;
				}

				break;
			default :
				break;
		}
	}

	/**
	 * Shows an alert and returns false when the truncated rating is 0, otherwise true.
	 */
	public boolean checkRating() {
		if ((int) ratingbar.getRating() == 0) {
			showSimpleAlertDialog("请选择点评分数！");
			return false;
		}
		return true;
	}

	/**
	 * Handles the submit result. Result "0" shows a one-button dialog with the server message; its
	 * OK button returns the score in the "score" extra and closes the screen. Result "1101" goes
	 * to Utils.isChangedPassword with the message. Any other result shows the message in a simple
	 * alert, and a null bean shows nothing.
	 */
	@SuppressLint("NewApi")
	public void onResponse(CommonBean bean) {
		if ("true".equals(countflag)) {
			tonumcount();
		}
		final AlertDialog dialog2;
		if (bean != null) {

			if ("0".equals(bean.getResult())) {
				int mTheme = 4;
				Builder dialogBuilder = new Builder(this, mTheme);
				dialog2 = dialogBuilder.create();
				android.view.LayoutInflater l = android.view.LayoutInflater
						.from(this);
				View view = l.inflate(R.layout.dialog_onebutton, null);
				TextView msgtxt = (TextView) view
						.findViewById(R.id.dialog_msg);
				msgtxt.setText(bean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);
				dialog2.setView(view);
				dialog2.show();

				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog2.dismiss();
						Intent data = new Intent();
						data.putExtra("score", "" + score);
						// Result code 9304 for a null or empty formtype, 9306 otherwise; the score
						// is sent as a string, for example "4".
						if (formtype == null || "".equals(formtype)) {
							setResult(9304, data);
						} else {
							setResult(9306, data);
						}
						finish();
					}
				});
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(this, bean.getMessage());
			} else {
				showSimpleAlertDialog(bean.getMessage());
			}
		}
	}

	/**
	 * Builds the request map with the DES-encrypted user id and fixed field values. The call runs
	 * on the io scheduler and is observed on the main thread. If encryption throws, the trace is
	 * printed and the request is still sent with an empty map, because the failing put comes
	 * first. onNext does nothing with the result.
	 */
	private void tonumcount() {
		Map<String, String> map = new HashMap<>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("participatein", "1");
			map.put("clicks", "0");
			map.put("activitytype", "9");
		} catch (Exception e) {
			e.printStackTrace();
		}

		RetrofitManager
				.getInstance(this).kosMosService.tocheckmembernum(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
						}
					}
				}, this, false));

	}

	/**
	 * Shows the loading dialog, then fills the add-comment helper from the plain intent extras for
	 * "jupsh" launches or from registComment otherwise. Content, score and label ids come from the
	 * fields set on submit.
	 */
	public void onRequest() {
		showLoadingDialog();
		AddCommentNetHelper netHelper = new AddCommentNetHelper(
				NetHeaderHelper.getInstance(), this);
		if ("jupsh".equals(type)) {
			netHelper.setHotelId(hotelCode);
			netHelper.setContent(content);
			netHelper.setScore("" + score);
			// Drops the final comma, so "9,7," becomes "9,7"; an empty string or a lone comma
			// sends an empty label id.
			if (labelId.length() > 1) {
				netHelper.setLabelId(labelId.substring(0, labelId.length() - 1));
			} else {
				netHelper.setLabelId("");
			}
			netHelper.setRoomTypeID(roomTypeID);
			netHelper.setAccountNo(accountNo);
			netHelper.setRoomName(roomName);
		} else {
			netHelper.setHotelId(registComment.getHotelCode());
			netHelper.setContent(content);
			netHelper.setScore("" + score);
			if (labelId.length() > 1) {
				netHelper.setLabelId(labelId.substring(0, labelId.length() - 1));
			} else {
				netHelper.setLabelId("");
			}
			netHelper.setRoomTypeID(registComment.getRoomTypeID());
			netHelper.setAccountNo(registComment.getAccountNo());
			netHelper.setRoomName(registComment.getRoomName());
		}

		requestNetData(netHelper);

	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.addnewcomment);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.addnewcomment;
	}

	/**
	 * Keeps every returned group and hands flowlayout an empty tag list, so no tags show until a
	 * star is chosen; a missing response body leaves lablelist empty.
	 */
	public void getlablesuccess(CommentLableBean bean) {
		lablelist = new ArrayList<CommentLableBean.GetLabel>();
		strings = new ArrayList<String>();
		if (bean.getResponseData() != null) {
			GetLabel[] lablestr = bean.getResponseData().getLabelList();
			if (lablestr != null && lablestr.length > 0) {
				for (int i = 0; i < lablestr.length; i++) {
					lablelist.add(lablestr[i]);
				}
			}
		}
		flowlayout.addTags(AddCommentActivity.this, strings);
		flowlayout.setRadio(false);
	}

}
