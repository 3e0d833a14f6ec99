/*
 * Lists the moments topics for the logged-in user and lets the user pick one. process loads them
 * with an empty name, and the search button reloads with the typed text; each reply replaces both
 * lists. topics and names are parallel lists: the adapter shows names, and a tapped row's position
 * picks the matching topic to return.
 */
package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.bean.FirendCircleTopicBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择话题 for a new post: the topics (Moments/GetMomentsTopicList), searchable by name; the
 * chosen one goes back as the "topicback" extra with result code 6557.
 */
public class AddFriendTopicActivity extends GreenTreeBaseActivity implements View.OnClickListener {

    /**
     * Set only when a topic is chosen; leaving by leftBtn gives the default cancelled result.
     */
    public static final int RESULT_TOPIC = 6557;

    private EditText topicsearch;
    private ListView topiclist;
    private TextView nodata;
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topics = new ArrayList<>();
    /**
     * Holds the shown text for each topic, at the same index as in topics, so the two lists must
     * be changed together.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_add_friend_topic;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("选择话题");
        topicsearch = (EditText) findViewById(R.id.topicsearch);
        topiclist = (ListView) findViewById(R.id.topiclist);
        nodata = (TextView) findViewById(R.id.nodata);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        topiclist.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.searchbtn).setOnClickListener(this);
        topiclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes topics directly because names, which the adapter shows, has
                // the same order.
                intent.putExtra("topicback", topics.get(position));
                setResult(RESULT_TOPIC, intent);
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        togettopiclist("");
    }

    private void togettopiclist(String topicName) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // If encryption throws, the request goes out with no userId key at all.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty on the first load; otherwise the trimmed search text.
        map.put("topicName", topicName);
        map.put("showTopicSquare", "");
        // The request runs on the io scheduler, and its reply is handled on the main thread, where
        // the list and the toast can be touched.
        RetrofitManager.getInstance(this).kosMosService.togetfriendtopiclist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FirendCircleTopicBean>(new SubscriberOnNextListener<FirendCircleTopicBean>() {
                    @Override
                    public void onNext(FirendCircleTopicBean httpResult) {
                        // A result of "0" means success; any other value shows the server's
                        // message and keeps the current list.
                        if ("0".equals(httpResult.getResult())) {
                            onsuccess(httpResult);
                        } else {
                            Toast.makeText(AddFriendTopicActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, true));
    }

    private void onsuccess(FirendCircleTopicBean bean) {
        // Both lists are cleared first, so a search replaces earlier rows rather than adding to
        // them.
        topics.clear();
        names.clear();
        // With no topic data the lists stay empty and the nodata view is shown.
        if (bean.getTopicData() != null) {
            for (FirendCircleTopicBean.HotTOpicBean topic : bean.getTopicData()) {
                topics.add(topic);
                // Names are shown wrapped in hashes, so topic "旅行" appears as "#旅行#".
                names.add("#" + topic.getTopicName() + "#");
            }
        }
        nodata.setVisibility(topics.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.searchbtn:
                togettopiclist(topicsearch.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
