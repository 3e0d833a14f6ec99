/*
 * Adapter for another user's moments feed: row 0 is a profile header, and every later row shows
 * one CircleItem from datas, offset by HEADVIEW_SIZE. The constructor requires the hosting context
 * to be an OtherPersonDetailsActivity and hides that activity's title bar, because the header row
 * draws its own title and back button. Comment, reply, delete and like taps are passed to the
 * CirclePresenter set through setCirclePresenter; while it is null those taps do nothing. Tapping
 * the header avatar opens showPhoto's full-screen preview, and a tapped post picture opens
 * ImagePagerActivity.
 */
package com.lansanex.android.activity.friends.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.friends.ImagePagerActivity;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.activity.friends.OtherPersonDetailsActivity;
import com.lansanex.android.activity.friends.adapter.viewholder.CircleViewHolder;
import com.lansanex.android.activity.friends.adapter.viewholder.ImageViewHolder;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.bean.MembersInforBean;
import com.lansanex.android.activity.friends.bean.PhotoInfo;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.utils.GlideCircleTransform;
import com.lansanex.android.activity.friends.utils.UrlUtils;
import com.lansanex.android.activity.friends.widgets.CommentListView;
import com.lansanex.android.activity.friends.widgets.ExpandTextView;
import com.lansanex.android.activity.friends.widgets.FriendCirleRedView;
import com.lansanex.android.activity.friends.widgets.MultiImageView;
import com.lansanex.android.activity.friends.widgets.PraiseListView;
import com.lansanex.android.activity.friends.widgets.SnsPopupWindow;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.FriendDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherPersonalDetailsAdapter extends  BaseRecycleViewAdapter {
	public static final int TYPE_HEAD = 0;
	public static final int HEADVIEW_SIZE = 1;
	private OtherPersonDetailsActivity otherPersonDetailsActivity;
	private Context context;
	public MembersInforBean membersInforBean;
	private CirclePresenter presenter;
	private int videoState = STATE_IDLE;
	int curPlayIndex = -1;
	/**
	 * Time of the last accepted praise tap. It is shared by all rows, so an accepted tap on one
	 * post also blocks taps on any other post for the next 700 ms.
	 */
	private long mLasttime = 0;
	private static final int STATE_ACTIVED = 1;
	private static final int STATE_DEACTIVED = 2;
	private static final int STATE_IDLE = 0;
	/**
	 * setHotData replaces this whole list with the caller's list object instead of copying its
	 * entries.
	 */
	public ArrayList<FriendHotBean.HotDataBean> hotData = new ArrayList<FriendHotBean.HotDataBean>();
	public OtherPersonalDetailsAdapter(Context context,int friendCrileType) {
		this.context = context;
		// Throws ClassCastException unless the context is an OtherPersonDetailsActivity; the cast
		// reference is later used to finish the activity from the header's back button.
		otherPersonDetailsActivity=(OtherPersonDetailsActivity) context;
		otherPersonDetailsActivity.titleBar.setVisibility(View.GONE);
	}

	public void setCirclePresenter(CirclePresenter presenter) {
		this.presenter = presenter;
	}
	/**
	 * The header binds from this bean, and setting it does not refresh any row by itself. While it
	 * is null the header shows no name, signature or avatar, and an avatar tap previews the
	 * default image.
	 */
	public void setMemberInfor(MembersInforBean memberInfor) {
		membersInforBean=memberInfor;
	}
	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the header. Any other position maps to datas index position minus
		// 1, so position 3 reads datas.get(2). Both branches give 2, so every post row is type 2,
		// whether or not its item is null.
		int type = TYPE_HEAD;
		if (position == 0) {
			return TYPE_HEAD;
		} else{
			CircleItem circleItem= datas.get(position -HEADVIEW_SIZE);
			if (circleItem == null) {
				type = 2;
			} else {
				type = 2;
			}
			return type;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Type 0 inflates the header layout. Type 2 inflates the post layout wrapped in an
		// ImageViewHolder. Any other type leaves holder null.
		if (viewType == TYPE_HEAD) {
			View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle_self,parent, false);
			holder = new FriendDeatilsViewHolder(headView);
		}  else{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_adapter_circle_item, parent, false);
			switch (viewType) {
				case 2: {
					holder = new ImageViewHolder(view);
					// The click reads the Integer tag that onBindViewHolder sets to the adapter
					// position, so the index passed to itemListener includes the header offset.
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							itemListener.onItemClick((Integer) v.getTag());
						}
					});
					break;
				}
			}
	  }
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (getItemViewType(position)== TYPE_HEAD) {
			 final FriendDeatilsViewHolder   viewHolder= (FriendDeatilsViewHolder) holder;
			viewHolder.title.setText("Ta的动态");
			viewHolder.signedit.setVisibility(View.GONE);
			viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					otherPersonDetailsActivity.finish();
				}
			});
			if (membersInforBean!=null){
				viewHolder.nickName.setText(membersInforBean.getNickname());
				// Only an exact empty string shows the placeholder signature; a null signature is
				// passed straight to setText.
				if ("".equals(membersInforBean.getSignature())){
					viewHolder.sign.setText("主人签名正在酝酿中");
				}else{
					viewHolder.sign.setText(membersInforBean.getSignature());
				}
				Glide.with(context).load(membersInforBean.getHeaderImgPath()).diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.frienduserimage)
						.transform (new GlideCircleTransform(context)).into(viewHolder.imageView);
			}
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes null when no member bean is set, and showPhoto then shows the default
					// avatar drawable.
					showPhoto(context, membersInforBean != null ? membersInforBean.getHeaderImgPath() : null);
				}
			});
		}else{
			// Index into datas, captured by the click listeners below, so they act on the item
			// that was at this index when the row was bound.
			final int  circlePosition=position-HEADVIEW_SIZE;
			CircleViewHolder holder1=(CircleViewHolder)holder;
			final  CircleItem circleItem= datas.get(circlePosition);
			final String circleId = circleItem.getMomentsId();
			final String name = circleItem.getMomentsUser().getNickname();
			String headImg = circleItem.getMomentsUser().getHeaderImgUrl();
			String content = circleItem.getContent();
			// Like count turned into text for the praise list header, e.g. a count of 12 becomes
			// "12".
			String favnum=""+ circleItem.getLikeUserTotalCount();
			String createTime = circleItem.getCreateTime();
			final List<FavortItem> favortDatas =  circleItem.getLikeUserData();
			final List<CommentItem> commentsDatas = circleItem.getRemarkData();
			final boolean hasFavort = circleItem.hasFavort();
			final boolean hasComment = circleItem.hasComment();
			Glide.with(context).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL)
					.error(R.drawable.frienduserimage)
					.transform (new GlideCircleTransform(context)).into(holder1.headIv);
			// 设置名字 内容  时间
			holder1.tvHotelName.setText(circleItem.getHotelName());

			// A non-empty hotel code gets the dark text, light background and active pin icon, and
			// makes the location row open HotelDetailsActivity. An empty code gets the grey style,
			// and its click is ignored by the same check inside the listener.
			if (circleItem.getHotelCode().length() > 0) {
				holder1.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend5e5e5e));
				holder1.llLocation.setBackgroundColor(context.getResources().getColor(R.color.textf7f7f7));
				holder1.tvhotelimg.setImageResource(R.drawable.friend_location);
			} else {
				holder1.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend_gray));
				holder1.llLocation.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder1.tvhotelimg.setImageResource(R.drawable.friend_locationno);
			}
			holder1.llLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (circleItem.getHotelCode().length() > 0) {
						// Only the hotel id and coordinates come from the post; price and activity
						// id are sent as empty strings and ischoseninght as false.
						Intent intent = new Intent(context, HotelDetailsActivity.class);
						intent.putExtra("hotelId", circleItem.getHotelCode());
						intent.putExtra("longitude", circleItem.getLongitude());
						intent.putExtra("latitude", circleItem.getLatitude());
						intent.putExtra("price", "");
						intent.putExtra("activityId", "");
						intent.putExtra("ischoseninght", false);
						context.startActivity(intent);
					}
				}
			});


			holder1.nameTv.setText(name);
			holder1.timeTv .setText(createTime);
			// This tag is the value read by the item click listener set up in onCreateViewHolder.
			holder1.itemView.setTag(position);
			// createTime must match yyyy-MM-dd HH:mm:ss to produce the relative time text from
			// FriendDateUtil. If parsing fails the exception is printed and the time view keeps
			// whatever text it already had, which on a reused holder is the previous post's value.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date enddate = sDateFormat.parse(circleItem.getCreateTime());
				holder1.time .setText(FriendDateUtil.timeDiffText(enddate,new Date()));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}


			// Each row hides its per-post author header and the delete icon and shows the time
			// block.
			holder1.llHead.setVisibility(View.GONE);
			holder1.timeDelete.setVisibility(View.VISIBLE);
			holder1.imDelete.setVisibility(View.GONE);

			// 文本内容 判是否有内容显示与隐藏
			if (!TextUtils.isEmpty(content)) {
				// The expand state lives on the CircleItem, so when a holder is reused for another
				// post it restores that post's own collapsed or expanded text.
				holder1.contentTv. setExpand(circleItem.isExpand());
				holder1.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
					@Override
					public void statusChange(boolean isExpand) {
						circleItem.setExpand(isExpand);
					}
				});
				holder1.contentTv.setText(UrlUtils.formatUrlString(content));
			}
			// Visibility is set in both cases because holders are reused; an empty post must hide
			// text left by an earlier binding.
			holder1.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

			// The button is hidden, but its listener is still attached and would call deleteCircle
			// for this post's id if it were shown.
			holder1.deleteBtn.setVisibility(View.GONE);

			holder1.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (presenter!=null) presenter.deleteCircle(circleId);
				}
			});

			// 点赞列表 评论列表
			if (hasFavort || hasComment) {
				// 点赞     有数据显示, 没有則隐藏
				if (hasFavort) {
					holder1.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
						@Override
						public void onClick(int position) {
							String username =  favortDatas.get(position).getLikeUser().getNickname();
							String username2 = favortDatas.get(position).getLikeUser().getNickname();
						}
					});
					// The praise list receives the liker list and the total count text and is
					// shown only when the post has likes.
					holder1.praiseListView.setDatas(favortDatas);
					holder1.praiseListView.setFavoritnum(favnum);
					holder1.praiseListView.setVisibility(View.VISIBLE);
				} else {
					holder1.praiseListView.setVisibility(View.GONE);
				}
				// 评论        有数据显示, 没有則隐藏
				if (hasComment) {
					holder1.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
						@Override
						public void onItemClick(int commentPosition) {
							CommentItem commentItem =commentsDatas.get(commentPosition);
							try {
								// The tapped comment's author card number is compared with the
								// encrypted id of the logged-in user. Only a comment by someone
								// else opens the reply box; tapping your own comment does nothing.
								// An encryption exception is printed and the tap is ignored.
								if (!DesEncrypt.encrypt(LoginState.getUserId(context)).equals(commentItem.getFromUser().getCardNo())){
									//有人评论。
									if(presenter!=null){
										// A REPLY config carries both the post index and the
										// comment index plus the user being answered, so the
										// presenter knows where to attach the reply.
										CommentConfig config = new CommentConfig();
										config.circlePosition = circlePosition;
										config.commentPosition = commentPosition;
										config.commentType =  CommentConfig.Type.REPLY;
										config.replyUser =commentItem.getFromUser();
										//评论他人
										presenter.showEditTextBody(config);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
					holder1.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
						@Override
						public void onItemLongClick(int commentPosition) {
						}
					});
					holder1.commentList.setDatas(commentsDatas);
					holder1.commentList.setVisibility(View.VISIBLE);
				} else {
					holder1.commentList.setVisibility(View.GONE);
				}


				// The shared like-and-comment block shows when either list has data. Each list
				// inside it was already shown or hidden separately, and the divider below shows
				// only when both lists are present.
				holder1.digCommentBody.setVisibility(View.VISIBLE);
			} else {
				holder1.digCommentBody.setVisibility(View.GONE);
			}

			// 处理点赞和评论
			holder1.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);


			SnsPopupWindow snsPopupWindow = holder1.snsPopupWindow;

			// Tapping the comment button opens a PUBLIC comment box for this post; no comment
			// index or reply user is set.
			holder1.llComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (presenter != null) {
						CommentConfig config = new CommentConfig();
						config.circlePosition = circlePosition;
						config.commentType = CommentConfig.Type.PUBLIC;
						presenter.showEditTextBody(config);
					}
				}
			});

			// An isLike value of exactly 1 shows the filled praise icon; any other value shows the
			// empty one.
			if(	datas.get(circlePosition).getIsLike()==1){
				holder1.ivPraise.setImageResource(R.drawable.friend_crile_praise);
			}else{
				holder1.ivPraise.setImageResource(R.drawable.friend_praise);

			}
			// The praise and comment counters show the post's total counts, not the sizes of the
			// loaded lists.
			holder1. tvPraiseNummber.setText(  datas.get(circlePosition).getLikeUserTotalCount()+ "");
			holder1.tvCommentNummber .setText(   datas.get(circlePosition).getRemarkTotalCount() + "");


			holder1.llPraise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long newtime = System.currentTimeMillis( );

					// ignore repeated taps within 700 ms
					if ((newtime-mLasttime) >=700){
						// The timestamp moves only when a tap is accepted. With taps at 0, 500 and
						// 800 ms after a long pause, the first is accepted, 500 is dropped because
						// 500 is under 700, and 800 is accepted because 800 minus 0 is at least
						// 700.
						mLasttime=System.currentTimeMillis( );
						if (presenter != null) {
							// When isLike is not 1 this sends 1 to like the post, otherwise it
							// sends 0 to unlike it. The click changes no views itself; icon and
							// count change only when the row is bound again.
							if (datas.get(circlePosition).getIsLike()!=1){
								try {
									presenter.handleFavort(circlePosition,
											DesEncrypt.encrypt(LoginState.getUserId(context)),
											datas.get(circlePosition).getMomentsId(),1);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else {
								try {
									presenter.handleFavort(circlePosition,
											DesEncrypt.encrypt(LoginState.getUserId(context)),
											datas.get(circlePosition).getMomentsId(),0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			});


			holder1.urlTipTv.setVisibility(View.GONE);
			// viewType 2 is the picture-and-text case; any other holder type binds nothing
			// further.
			switch (holder1.viewType) {
				case 2: {//图文
					if ((holder1 instanceof ImageViewHolder)) {
						final List<PhotoInfo> photos = circleItem.getPictureData();
						((ImageViewHolder) holder1).llHead.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent=new Intent(context, MainActivity.class);
								String CardNo=null;
								try {
									// The stored card number is decrypted and compared with the
									// plain user id. A match opens MainActivity with type 2, and
									// anything else with type 3, including a failed decrypt that
									// leaves CardNo null. queryCardNo still sends the encrypted
									// value.
									CardNo  = DesEncrypt.decrypt( datas.get(circlePosition).
									getMomentsUser().
											getCardNo());
								} catch (Exception e) {
									e.printStackTrace();
								}

								if (LoginState.getUserId(context).equals(CardNo)){
									intent.putExtra("friendCrileType", 2);
								}else{
									intent.putExtra("friendCrileType", 3);
								}
								intent.putExtra("queryCardNo", datas.get(circlePosition).
										getMomentsUser().
										getCardNo());

								context.startActivity(intent);

							}
						});
						// The picture grid is shown only for a non-empty photo list and is hidden
						// otherwise, so a reused holder never shows another post's pictures.
						if (photos != null && photos.size() > 0) {
							((ImageViewHolder) holder1).multiImageView.setVisibility(View.VISIBLE);
							((ImageViewHolder) holder1).multiImageView.setList(photos);
							((ImageViewHolder) holder1).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {
									// The pager gets every photo URL in list order, the tapped
									// index, and the measured size of the tapped thumbnail.
									ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
									List<String> photoUrls = new ArrayList<>();
									for (PhotoInfo photoInfo : photos) {
										photoUrls.add(photoInfo.getUrl());
									}
									ImagePagerActivity.startImagePagerActivity(context, photoUrls, position, imageSize);
								}
							});
						} else {
							((ImageViewHolder)holder1).multiImageView.setVisibility(View.GONE);
						}
					}
					break;
				}
				default: {
					break;
				}
			}
		}

	}
	/**
	 * Builds a full-screen image preview dialog. The context must be an Activity because of the
	 * cast used to read the display size. A null or empty URL shows the default avatar at once,
	 * and a Picasso load error falls back to the same drawable.
	 */
	public static void showPhoto(final Context context,  String imaUrl) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_FS);
		final AlertDialog dialog = builder.create();
		View view=View.inflate(context, R.layout.headpreview,null);
		final ImageView  back= (ImageView) view.findViewById(R.id.back);
		final ImageView headimg= (ImageView) view.findViewById(R.id.headimg);

		if (imaUrl!=null&&!"".equals(imaUrl)){

			Picasso.with(context).load(imaUrl).error(R.drawable.frienduserimage)
					.into(headimg);
		}else{
			headimg.setImageResource(R.drawable.frienduserimage);

		}

		// The dialog is shown before setContentView, so the preview view, sized to the full
		// display width and height, replaces the dialog's own layout.
		dialog.show();
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
 		int width = display.getWidth();
		int height = display.getHeight() ;
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		dialog.setContentView(view,layoutParams);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		// Tapping either the back icon or the image itself closes the preview.
		headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});
	}
	@Override
	public int getItemCount() {
		// One extra row for the header, so an empty datas still gives a count of 1 and the header
		// is always shown.
		return datas.size() + HEADVIEW_SIZE;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

		super.onViewAttachedToWindow(holder);

	}

	public void setHotData(ArrayList<FriendHotBean.HotDataBean> hotData){
		this.hotData=hotData;
	}


	/**
	 * Holds the header row's views, looked up once from head_circle_self when the holder is
	 * created.
	 */
	public class FriendDeatilsViewHolder  extends RecyclerView.ViewHolder{
		public TextView title;
		public RelativeLayout leftLayout;
		public RelativeLayout rightLayout;
		public ImageView imageView;
		public TextView nickName;
		public LinearLayout signlinear;
		public TextView sign;
		public ImageView signedit;

		public FriendDeatilsViewHolder(View itemView) {
			super(itemView);
			title = (TextView)itemView. findViewById(R.id.title);
			leftLayout = (RelativeLayout)itemView.findViewById(R.id.left_layout);
			rightLayout =  (RelativeLayout)itemView. findViewById(R.id.right_layout);

			imageView = (ImageView)itemView. findViewById(R.id.head_view);

			nickName = (TextView)itemView . findViewById(R.id.nick_name);
			signlinear = (LinearLayout)itemView.findViewById(R.id.signature);
			sign =   (TextView)itemView . findViewById(R.id.sign);
			signedit = (ImageView)itemView. findViewById(R.id.signedit);
		}
	}
	/**
	 * Holds a single FriendCirleRedView found by the id hot in the inflated view it wraps.
	 */
	public class HeaderHotViewHolder extends RecyclerView.ViewHolder{
		  public FriendCirleRedView hot;
		public HeaderHotViewHolder(View joinView) {
			super(joinView);
			hot = (FriendCirleRedView) joinView.findViewById(R.id.hot);
		}
	}
}
