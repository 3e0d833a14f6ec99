/*
 * Another member's moments with a header row, built on CircleListActivity using
 * OtherPersonalDetailsAdapter with type 3. process sends the member-info request before the base
 * loads the list; a reply with result "0" goes into the adapter's header and the whole list is
 * redrawn. The like and comment callbacks adjust only the flag and the counters on the CircleItem
 * at that position. setMemberInfor and getMemberInfo are protected so that PersonalDetailsActivity
 * can swap in its own adapter and fetch the header again.
 */
package com.lansanex.android.activity.friends;

import android.os.Bundle;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.adapter.BaseRecycleViewAdapter;
import com.lansanex.android.activity.friends.adapter.OtherPersonalDetailsAdapter;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.bean.MembersInforBean;
import com.lansanex.android.bean.IsCanPublishBean;
import com.lansanex.android.network.ExceptionHandle;
import com.lansanex.android.network.ProgressSubscriber;
import com.lansanex.android.network.RetrofitManager;
import com.lansanex.android.network.SubscriberOnNextListener;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Ta的动态: another member's moments under a header with avatar, nickname and signature
 * (Moments/GetMemberExtendInfo). The "queryCardNo" extra is that member's card number,
 * encrypted.
 */
public class OtherPersonDetailsActivity extends CircleListActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_other_person_details;
    }

    @Override
    protected BaseRecycleViewAdapter createAdapter() {
        // Type 3 matches the "another member" value that MainActivity uses for its feed type.
        OtherPersonalDetailsAdapter otherAdapter = new OtherPersonalDetailsAdapter(this, 3);
        otherAdapter.setCirclePresenter(presenter);
        return otherAdapter;
    }

    /** the header row's avatar, nickname and signature */
    protected void setMemberInfor(MembersInforBean membersInforBean) {
        ((OtherPersonalDetailsAdapter) adapter).setMemberInfor(membersInforBean);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The header request goes out first and runs alongside the list loading;
        // notifyDataSetChanged in its reply redraws the header whichever request finishes first.
        getMemberInfo();
        super.process(savedInstanceState);
    }

    /** 头像、昵称与签名 */
    protected void getMemberInfo() {
        HashMap<String, String> map = new HashMap<>();
        // userId is the viewer's own encrypted id; queryCardNo is the member being shown, as kept
        // by the base class.
        map.put("userId", encryptedUserId());
        map.put("queryCardNo", queryCardNo);
        // The request runs on an io thread and its result is delivered on the main thread, because
        // onNext touches the adapter.
        RetrofitManager.getInstance(this).greenTreeService.getMemberExtendInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MembersInforBean>() {
                    @Override
                    public void onNext(MembersInforBean membersInforBean) {
                        // Only a "0" result fills the header; any other result leaves it as it
                        // was.
                        if ("0".equals(membersInforBean.getResult())) {
                            setMemberInfor(membersInforBean);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // A failed request leaves the header unchanged.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, this));
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem, int type) {
        // Ignores a position the current list no longer has.
        if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) adapter.getDatas().get(circlePosition);
        if (type == 1) {
            item.setIsLike(1);
            // Only the flag and the count change here; the list of liking users stays as it is.
            item.setLikeUserTotalCount(item.getLikeUserTotalCount() + 1);
        } else {
            item.setIsLike(0);
            // The count never drops below 0: an unlike at 0 stays at 0.
            item.setLikeUserTotalCount(Math.max(0, item.getLikeUserTotalCount() - 1));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) adapter.getDatas().get(circlePosition);
        // Only the comment total grows by one; the comment list of the row is not changed.
        item.setRemarkTotalCount(item.getRemarkTotalCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2hotData(FriendHotBean friendHotBean) {
    }

    @Override
    public void togetcanpublish(IsCanPublishBean isCanPublishBean) {
    }
}
