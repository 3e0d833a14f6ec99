// Stand-in for PullLoadMoreRecyclerView: a RecyclerView in a SwipeRefreshLayout that asks for more when scrolled to the end, with a footer line.
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullLoadMoreRecyclerView extends LinearLayout {
	public interface PullLoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	private final SwipeRefreshLayout swipeRefresh;
	private final RecyclerView recyclerView;
	private final TextView footer;
	private PullLoadMoreListener listener;
	private boolean busy;

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		swipeRefresh = new SwipeRefreshLayout(context);
		recyclerView = new RecyclerView(context);
		swipeRefresh.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(swipeRefresh, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setVisibility(GONE);
		addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (busy || listener == null) {
					swipeRefresh.setRefreshing(busy);
					return;
				}
				busy = true;
				listener.onRefresh();
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				if (dy > 0 && !busy && listener != null && !view.canScrollVertically(1)) {
					busy = true;
					footer.setVisibility(VISIBLE);
					listener.onLoadMore();
				}
			}
		});
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setRefreshing(boolean refreshing) {
		swipeRefresh.setRefreshing(refreshing);
	}

	public void setFooterViewText(CharSequence text) {
		footer.setText(text);
	}

	public void setFooterViewTextColor(int colorRes) {
		footer.setTextColor(ContextCompat.getColor(getContext(), colorRes));
	}

	public void setLinearLayout() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public void setStaggeredGridLayout(int spanCount) {
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
	}

	public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
		recyclerView.addItemDecoration(decoration);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	public void setPullLoadMoreCompleted() {
		busy = false;
		swipeRefresh.setRefreshing(false);
		footer.setVisibility(GONE);
	}

	public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
		this.listener = listener;
	}
}
