/*
 * Pages through a hotel's reviews in a list whose header shows the average score as a drawn ring,
 * a star rating and tag radio buttons. process stores hotelId and calls onRequest for page 1. Each
 * CommentlistBean reply reaches onResponse, which updates the header, appends comments to the
 * shared commentslist and refreshes the adapter. Scrolling to the bottom requests the next page
 * while isRefresh is true and pageindex is below totalPage. onRequest clears isRefresh, so a
 * second page request can't start before the reply arrives. getIsCanComment and
 * onResponseIsCanComment ask the server whether the user may review before opening
 * AddCommentActivity.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.CommentlistAdapter;
import com.lansanex.android.bean.CommentlistBean;
import com.lansanex.android.bean.IsCanComentBean;
import com.lansanex.android.nethelper.CommentlistNetHelper;
import com.lansanex.android.nethelper.IsCanCommentNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.CustomRadioGroup;

import java.util.ArrayList;

public class HotelCommentListActivity extends GreenTreeBaseActivity
        implements View.OnClickListener {

    private String hotelId;
    private RelativeLayout commentBtn;//点评按钮
    private TextView commentText;//文字
    private ListView commentlist;
    private TextView grade;//评分
    private RatingBar scorebar;//评星
    private String pagesize = "10";
    /**
     * 1-based page number; page 1 replaces the list contents, and higher pages append to it.
     */
    private int pageindex = 1;
    private CommentlistAdapter adapter;
    private ArrayList<CommentlistBean.Comments> commentslist;
    private boolean isCanComment = false;
    private ImageView total_score_img; //总评分，自定义样式


    private boolean isRefresh = false; //是否允许加载下一页
    /**
     * Stays 0 until a reply supplies TotalPage, so no further page is requested before then.
     */
    private int totalPage = 0; //总页数
    private boolean isResCanComment = true;
    private String canCommentMsg = "";

    private View view; //头部整体试图
    private CustomRadioGroup customRadioGroup; //标签组
    private ArrayList<CommentlistBean.Label> lablelist; //标签list
    /**
     * Tag filter sent with every list request; both values start as empty strings.
     */
    private String lableId = "";
    private String labletype = "";
    private boolean isloadradiogroup = true; //控制只加载一次label标签文字

    @Override
    protected void process(Bundle savedInstanceState) {
        commentslist = new ArrayList<>();
        if (getIntent() != null) {
            hotelId = getIntent().getStringExtra("hotelId");
            onRequest();
        }
    }

    @Override
    protected void initPageView() {
        findViewById(R.id.leftImg).setBackgroundResource(
                R.drawable.tvbackb);
        ((TextView) findViewById(R.id.title)).setText("酒店点评");
        commentText = (TextView) findViewById(R.id.storebutton);
        commentText.setVisibility(View.VISIBLE);
        commentText.setTextSize(16);
        commentText.setText("我要点评");
        commentlist = (ListView) findViewById(R.id.commentlist);
        commentBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        commentBtn.setVisibility(View.GONE);

        // Inflated with a null parent and added as a list header, so it scrolls with the comments
        // and counts as one item in firstVisibleItem and totalItemCount.
        view = getLayoutInflater().inflate(R.layout.new_commen_thead, null);
        total_score_img = (ImageView) view.findViewById(R.id.total_score_img);
        scorebar = (RatingBar) view.findViewById(R.id.scorebarr);
        customRadioGroup = (CustomRadioGroup) view.findViewById(R.id.customRadioGroup);
        grade = (TextView) view.findViewById(R.id.gradee);
        commentlist.addHeaderView(view);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);//返回
        commentBtn.setOnClickListener(this);//点评

        commentlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last item, header included, is visible. Example: the header plus
                // 10 comments gives totalItemCount 11, so showing items 3 to 10 (first 3, count 8)
                // triggers the next page.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isRefresh) {
                    if (pageindex < totalPage) {
                        pageindex++;
                        onRequest();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtn:
                Intent intent = new Intent(this, AddCommentActivity.class);
                intent.putExtra("hotelId", hotelId);
                startActivity(intent);
                break;

        }
    }

    /**
     * Asks the server whether the current user may review hotelId, showing the screen-locking
     * dialog before the request.
     */
    public void getIsCanComment() {
        showLoadingDialog(); //对话框锁屏
        IsCanCommentNetHelper netHelper = new IsCanCommentNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);

        requestNetData(netHelper);
    }

    public void onResponseIsCanComment(IsCanComentBean isCanCommentBean) {
        if (isCanCommentBean != null) {
            if ("0".equals(isCanCommentBean.getResult())) {
                // Only the exact string "false" blocks reviewing; any other value, including null,
                // opens AddCommentActivity.
                if ("false".equals(isCanCommentBean.getResponseData().getIsCanComment())) {
                    isCanComment = false;
                    canCommentMsg = isCanCommentBean.getMessage();
                    showSimpleAlertDialog(canCommentMsg);
                } else {
                    isCanComment = true;
                    Intent intent = new Intent(this, AddCommentActivity.class);
                    intent.putExtra("hotelId", hotelId);
                    startActivity(intent);
                }
            } else {
                canCommentMsg = isCanCommentBean.getMessage();
                showSimpleAlertDialog(canCommentMsg);
            }
        }
    }


    public void onResponse(CommentlistBean bean) {
        if (bean != null && "0".equals(bean.getResult())) {
            isRefresh = true; //界面有数据才让它走下拉，否则如果没有数据一直调下拉也是奇怪。
            if (bean.getResponseData() != null) {
                // TotalPage is parsed only when GreenTreeTools.isNull returns true for it;
                // otherwise totalPage keeps its previous value. Integer.parseInt throws
                // NumberFormatException for non-numeric text.
                if (GreenTreeTools.isNull(bean.getResponseData().getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getResponseData()
                            .getTotalPage());
                }
            }
            CommentlistBean.ResponseData data = bean.getResponseData();

            ((TextView) findViewById(R.id.title)).setText("点评");//修改头部标题

            //评分
            String avgPoint = data.getScore().getAvgPoint();
            // An empty or missing average draws the ring for 0, which leaves the green arc empty.
            total_score_img.setImageBitmap(drawBitmap(avgPoint != null && !"".equals(avgPoint) ? Float.parseFloat(avgPoint) : 0f));
            total_score_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            //满意度
            grade.setText(data.getScore().getAvgPoint());
            //评星
            Float avscore = (data.getScore().getAvgPoint() != null && !"".equals(data.getScore().getAvgPoint()))
                    ? (Float.parseFloat(data.getScore().getAvgPoint()) > 0 ? Float.parseFloat(data.getScore().getAvgPoint()) : 5)
                    : 5;
            scorebar.setRating(avscore);

            // A new list is built on each reply from LabelInfo; a null LabelInfo hides the tag
            // group instead.
            lablelist = new ArrayList<CommentlistBean.Label>();
            CommentlistBean.Label[] lastr = data.getScore().getLabelInfo();

            if (lastr != null) {
                customRadioGroup.setVisibility(View.VISIBLE);
                if (lablelist.size() > 0) {
                    lablelist.clear();
                }
                for (int i = 0; i < lastr.length; i++) {
                    lablelist.add(lastr[i]);
                }
            } else {
                customRadioGroup.setVisibility(View.GONE);
            }
            if (lablelist != null && lablelist.size() > 0) {

                // Tag buttons are built only from the first reply that carries labels; later pages
                // keep those buttons even if their labels differ.
                if (isloadradiogroup) {
                    isloadradiogroup = false;
                    if (customRadioGroup.getChildCount() > 0) {
                        customRadioGroup.removeAllViews();
                    }
                    for (int i = 0; i < lablelist.size(); i++) {
                        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radiobutton_add, null);
                        radioButton.setText(lablelist.get(i).getLabelName());
                        radioButton.setTextSize(12);
                        customRadioGroup.addView(radioButton);
                    }
                }
            }
            // Page 1 is a fresh load, so earlier comments are dropped before appending; later
            // pages add to the end.
            if (pageindex == 1) {
                if (commentslist.size() > 0) {
                    commentslist.clear();
                }
            }
            // addComments needs a non-null array; an empty one adds nothing, but the adapter is
            // still refreshed below.
            addComments(data.getComments());
            // The adapter is created once with commentslist; later replies change that list and
            // call notifyDataSetChanged.
            if (adapter == null) {
                adapter = new CommentlistAdapter(this);
                adapter.setComments(commentslist);
                commentlist.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onRequest() {
        // Cleared before sending, so onScroll won't ask for another page until onResponse sets it
        // back. A reply whose result isn't "0" leaves it false, and paging stops.
        isRefresh = false;
        // currentPage从1开始
        showLoadingDialog();
        CommentlistNetHelper netHelper = new CommentlistNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        netHelper.setPageindex(pageindex);
        netHelper.setLabelType(labletype);
        netHelper.setLabelID(lableId);
        requestNetData(netHelper);
    }

    /**
     * Appends in server order to commentslist, the list the adapter displays.
     */
    public void addComments(CommentlistBean.Comments[] coments) {
        for (int i = 0; i < coments.length; i++) {
            commentslist.add(coments[i]);
        }
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_hotelcommentlist);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }


    /**
     * 画评分圆环图片
     */
    private Bitmap drawBitmap(float sit) {
        // Draws an 80dp square with a light grey full circle as the track. A green arc then starts
        // at the top (270 degrees) and sweeps 72 degrees per point, so 5 points fill the ring and
        // 3.5 sweeps 252 degrees.
        int padd = dp2px(2);
        int width = dp2px(80);
        //文字大小
        int mTextSize = sp2px(14);
        //文字颜色
        int mTextColor = 0xFF5B5B5B;
        //底部连接圆颜色
        int mUnReachColor = 0xFFF3F3F3;
        //底部连接圆高度
        int mUnReachHeight = dp2px(3);
        //顶部连接圆颜色
        int mReachColor = 0xFF27BA69;
        //顶部连接圆高度
        int mReachHeight = dp2px(4);
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        // The canvas is moved by padd on both axes and the arc bounds shrink by 2*padd. That
        // places the circle centred at width/2 - padd in the middle of the bitmap, with padd of
        // room for the stroke.
        RectF f = new RectF(0, 0, width - padd * 2, width - padd * 2);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(padd, padd);
        Paint mPaint = new Paint();
        mPaint.setTextSize(mTextSize);
        // The label is the float's own string plus 分, so 4 gives "4.0分"; its measured width is
        // used to centre the text horizontally.
        float textWidth = mPaint.measureText(sit + "分");
        // ascent is negative, so half of descent plus ascent is a negative offset; subtracting it
        // moves the baseline down and centres the text vertically.
        float textHight = (mPaint.descent() + mPaint.ascent()) / 2;
        mPaint.setAntiAlias(true);    // 设置画笔的锯齿效果
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachColor);
        mPaint.setStrokeWidth(mUnReachHeight);
        canvas.drawCircle(width / 2 - padd, width / 2 - padd, width / 2 - padd, mPaint);
        mPaint.setColor(mReachColor);
        mPaint.setStrokeWidth(mReachHeight);
        // A score above 5 sweeps 360 degrees or more, and Canvas then draws the whole ring.
        canvas.drawArc(f, 270, 72 * sit, false, mPaint);
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(sit + "分"
                , width / 2 - padd - textWidth / 2, width / 2 - padd - textHight, mPaint);
        return bitmap;
    }

    private int dp2px(int dpval) {
        // Scales by screen density and truncates the result to an int; at density 2.0, dp2px(80)
        // returns 160.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpval, getResources().getDisplayMetrics());
    }

    private int sp2px(int spval) {
        // Works like dp2px, but the SP unit also follows the user's font-size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spval, getResources().getDisplayMetrics());
    }

    /**
     * 设置间隔
     */
    private void setSpacing(CustomRadioGroup cg, int widthdp, int heightdp) {
        // Sets the gaps between tag buttons; the arguments reach the group as given, without dp2px
        // conversion.
        cg.setHorizontalSpacing(widthdp);
        cg.setVerticalSpacing(heightdp);
    }
}
