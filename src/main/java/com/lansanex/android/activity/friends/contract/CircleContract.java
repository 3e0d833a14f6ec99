/*
 * Both nested interfaces extend base types; the View side receives feed, hot, like, comment and
 * publish-permission results, with several row updates keyed by a circle position.
 */
package com.lansanex.android.activity.friends.contract;

import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.bean.IsCanPublishBean;

import java.util.List;

/**
 * What the moments screens and their presenter offer each other.
 */
public interface CircleContract {

    interface View extends BaseView {

        /**
         * Keyed by the circle id, not a list position.
         */
        void update2DeleteCircle(String circleId);

        /**
         * type 1 is a new like, 0 a withdrawn one.
         */
        void update2AddFavorite(int circlePosition, FavortItem addItem, int type);

        /**
         * Removes a like by id from the row at circlePosition, an index into the shown list.
         */
        void update2DeleteFavort(int circlePosition, String favortId);

        void update2AddComment(int circlePosition, CommentItem addItem);

        void update2DeleteComment(int circlePosition, String commentId);

        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void update2loadData(int loadType, List<CircleItem> datas);

        void update2hotData(FriendHotBean friendHotBean);

        void togetcanpublish(IsCanPublishBean isCanPublishBean);
    }

    interface Presenter extends BasePresenter {

        void deleteCircle(String circleId);

        /**
         * Uses the same type values as update2AddFavorite; per CircleModel, a withdrawal goes
         * through this call with type 0.
         */
        void handleFavort(int circlePosition, String userId, String momentsId, int type);

        void deleteFavort(int circlePosition, String favortId);

        /**
         * Unlike deleteFavort, also takes the moments id alongside the comment id.
         */
        void deleteComment(int circlePosition, String commentId, String momentsId);
    }
}
