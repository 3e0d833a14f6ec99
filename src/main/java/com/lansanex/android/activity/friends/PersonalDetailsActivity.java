package com.lansanex.android.activity.friends;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.adapter.BaseRecycleViewAdapter;
import com.lansanex.android.activity.friends.adapter.PersonalDetailsAdapter;
import com.lansanex.android.activity.friends.bean.MembersInforBean;

/**
 * 我的动态: the user's own moments under a header with avatar, nickname and signature
 * (Moments/GetMemberExtendInfo); each moment can be deleted. The "queryCardNo" extra is the user's
 * card number, encrypted.
 */
public class PersonalDetailsActivity extends OtherPersonDetailsActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_personal_details;
    }

    @Override
    protected BaseRecycleViewAdapter createAdapter() {
        // 2 is the feed type for the user's own moments.
        PersonalDetailsAdapter personalAdapter = new PersonalDetailsAdapter(this, 2);
        personalAdapter.setCirclePresenter(presenter);
        return personalAdapter;
    }

    /**
     * This is overridden because the base version casts the adapter to
     * OtherPersonalDetailsAdapter, which a PersonalDetailsAdapter need not be.
     */
    @Override
    protected void setMemberInfor(MembersInforBean membersInforBean) {
        ((PersonalDetailsAdapter) adapter).setMemberInfor(membersInforBean);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The nickname or signature may have been edited meanwhile.
        getMemberInfo();
    }
}
