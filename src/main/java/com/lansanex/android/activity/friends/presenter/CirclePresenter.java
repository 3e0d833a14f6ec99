/*
 * Connects the friend-circle screen to the server. Each network action builds a string-keyed
 * parameter map, sends it through the shared Retrofit service, runs the call on an IO thread and
 * delivers the result on the Android main thread. Results reach the screen through the update2…
 * and togetcanpublish callbacks of the held view. That view also serves as the Context for
 * requests, progress display and toasts, so it must be a Context. recycle clears the view, and
 * each callback checks for null before touching the view, so responses that arrive after it are
 * dropped. Like deletion goes through CircleModel rather than the Retrofit service.
 */
package com.lansanex.android.activity.friends.presenter;

import android.content.Context;
import android.widget.Toast;

import com.lansanex.android.activity.friends.bean.AddPariseResult;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendCircleData;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.contract.CircleContract;
import com.lansanex.android.activity.friends.listener.IDataRequestListener;
import com.lansanex.android.activity.friends.modle.CircleModel;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.IsCanPublishBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.network.ExceptionHandle;
import com.lansanex.android.network.ProgressSubscriber;
import com.lansanex.android.network.RetrofitManager;
import com.lansanex.android.network.SubscriberOnNextListener;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirclePresenter implements  CircleContract.Presenter{

    /**
     * Screen this presenter reports to; it is cast to Context for every request, so it must be an
     * Android Context until recycle sets it to null.
     */
    private CircleContract.View view;

    /**
     * Created in the constructor; only deleteFavort uses it.
     */
    private CircleModel circleModel;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
        circleModel = new CircleModel();
    }

    /**
     * Requests the hot posts for one user and hands the whole response to update2hotData; onError
     * is empty, so on failure the view gets no call.
     */
    public void loadHotData(String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        RetrofitManager.getInstance((Context) view).greenTreeService.getHotMomentsMessageList(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<FriendHotBean>() {
            @Override
            public void onNext(FriendHotBean friendHotBean) {
                if (view != null) {
                    view.update2hotData(friendHotBean);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        }, (Context)view));
    }

    /**
     * Fetches one page of posts. loadType is not sent to the server; it is only passed back
     * unchanged with the message list, so the view can tell which load the result answers.
     */
    @Override
    public void loadData(final int loadType, String userId, int pageIndex,
                         int pageSize, String queryCardNo) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Numbers are sent as text: pageIndex 2 and pageSize 10 become "2" and "10", and a null
        // queryCardNo becomes the text "null".
        map.put("pageIndex", pageIndex+"");
        map.put("queryCardNo",queryCardNo+"");
        map.put("pageSize", pageSize+"");
        // subscribeOn moves the call onto an IO thread and observeOn moves the callbacks onto the
        // main thread, which the view updates in onNext need.
        RetrofitManager.getInstance((Context) view).greenTreeService.getMomentsMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<FriendCircleData>() {
                    @Override
                    public void onNext(FriendCircleData friendCircleData) {
                        if (view != null) {
                            view.update2loadData(loadType, friendCircleData.getMessageData());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, (Context)view));

    }

    /**
     * Deletes one post as the logged-in user; the view is told the post id only when the server
     * result is "0", and any other result or an error gives no view call.
     */
    @Override
    public void deleteCircle(final String momentsId) {
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from the stored login state rather than from a parameter, and it is
        // sent encrypted by DesEncrypt.
        String userId = LoginState.getUserId((Context) view);
        // If encrypt throws, the exception is only printed and neither key is put, because
        // momentsId comes after it in the same try; the request is still sent.
        try {
            map.put("userId", DesEncrypt.encrypt(userId));
            map.put("momentsId", momentsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance((Context) view).greenTreeService.toDeletefriendcircle(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpresult) {
                        // Putting the constant first in equals means a null result is treated as
                        // failure instead of throwing.
                        if ("0".equals(httpresult.getResult())&& view != null) {
                            view.update2DeleteCircle(momentsId);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, (Context)view));

    }

    /**
     * Sends a like action of the given type for one post. position and type are not interpreted
     * here; they are passed back to update2AddFavorite together with the like user that the server
     * returns.
     */
    @Override
    public void handleFavort(final int position, String userId,
                             String momentsId, int type) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("momentsId", momentsId);
        map.put("type", type+"");
        RetrofitManager.getInstance((Context) view).greenTreeService.postMomentsLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<AddPariseResult>() {
                    @Override
                    public void onNext(AddPariseResult addPariseResult) {
                        if (view != null) {
                            // Result "0" means success; any other result, like a network error,
                            // shows the same short failure toast.
                            if ("0".equals(addPariseResult.getResult())) {
                                FavortItem favortItem = addPariseResult.getLikeUser();
                                view.update2AddFavorite(position, favortItem, type);
                            }else
                                Toast.makeText((Context) view, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (view != null) {
                            Toast.makeText((Context) view, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, (Context)view));
    }

    /**
     * No request map is built here: CircleModel runs the deletion, and on loadSuccess the view
     * gets the post position and like id back, while the returned object is ignored.
     */
    @Override
    public void deleteFavort(final int circlePosition, final String favortId) {
        circleModel.deleteFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if (view != null) {
                    view.update2DeleteFavort(circlePosition, favortId);
                }
            }
        });
    }

    public void addComment(String userId, String content, String momentsId,
                           final String toRemarkId, final CommentConfig config) {

    }

    /**
     * Deletes one comment as the logged-in user; the user id is encrypted as in deleteCircle, and
     * a thrown encryption leaves the map empty while the request is still sent.
     */
    @Override
    public void deleteComment(final int circlePosition, String commentId, final String momentsId) {
        HashMap<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId((Context) view);
        try {
            map.put("userId", DesEncrypt.encrypt(userId));
            map.put("remarkId", commentId);
            map.put("momentsId", momentsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance((Context) view).greenTreeService.toDeletefriendcirclecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpresult) {
                        if ("0".equals(httpresult.getResult())&& view != null) {
                            // The view receives the post position and the comment id, not the post
                            // id.
                            view.update2DeleteComment(circlePosition, commentId);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, (Context)view));
    }
    /**
     * Asks the server whether the user may publish and passes the full response to the view only
     * when its result is "0"; other results and errors produce no view call.
     */
    public void getcanpublish(String useId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", useId);
        RetrofitManager.getInstance((Context) view).greenTreeService.togetcanpublish(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IsCanPublishBean>() {
                    @Override
                    public void onNext(IsCanPublishBean httpresult) {
                        if ("0".equals(httpresult.getResult()) && view != null) {
                            view.togetcanpublish(httpresult);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, (Context)view));
    }
    public void showEditTextBody(CommentConfig commentConfig) {
        if (view != null) {
        }
    }

    /**
     * Call this when the screen goes away: later callbacks then see a null view and skip their
     * updates. A request started after this would pass a null Context to RetrofitManager and
     * ProgressSubscriber.
     */
    public void recycle() {
        view = null;
    }
}
