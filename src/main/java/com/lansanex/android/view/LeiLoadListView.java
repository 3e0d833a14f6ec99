/*
 * A ListView that asks a listener for more data when the user stops scrolling at the very bottom,
 * and shows a footer with either a progress bar or an end-of-list note. onScroll records the
 * position just past the last visible row and the item count, and onScrollStateChanged compares
 * them once scrolling goes idle. The isLoading flag blocks further requests until loadComplete
 * clears it and hides the footer. setInterface must be called before the first idle stop at the
 * bottom, since it supplies the listener and the paging state.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;

public class LeiLoadListView extends ListView implements AbsListView.OnScrollListener{
	int lastVisibieItem;
	int totalItemCount;
	private View footer;
	boolean isLoading;
	LeiIloadListener iLoadListener;
	private int totalitem;
	private int pageindex;
	private boolean isscrowto;
	public LeiLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public LeiLoadListView(Context context) {
		super(context);
		initView(context);
	}
	
	public LeiLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		footer=LayoutInflater.from(context).inflate(R.layout.footermore, null);
		footer.findViewById(R.id.footer_layout).setVisibility(View.GONE);
		this.addFooterView(footer);
		this.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Counts include the footer view, so this holds only when the footer itself is on screen;
		// e.g. first 5 plus 6 visible gives 11, matching a total of 11.
		if(totalItemCount==lastVisibieItem&&scrollState==SCROLL_STATE_IDLE)
		{
			// isLoading is set on both branches, so nothing here happens again until loadComplete
			// resets it.
			if (!isLoading) {
				isLoading = true;
				TextView txt=(TextView) footer.findViewById(R.id.txtshow);
				ProgressBar progressbar=(ProgressBar) footer.findViewById(R.id.progressbar);
				if(isscrowto){
					progressbar.setVisibility(View.VISIBLE);
					txt.setText("正在加载，请稍等...");
					footer.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
					iLoadListener.onLoad();
				}
				else{
					// With no more to load, a first page of fewer than 10 items keeps the footer
					// hidden instead of showing the end-of-list note.
					if(totalitem<10&&pageindex==1){
						footer.findViewById(R.id.footer_layout).setVisibility(View.GONE);
					}
					else{
						progressbar.setVisibility(View.GONE);
						txt.setText("已加载到最底部");
						footer.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibieItem=firstVisibleItem+visibleItemCount;
		this.totalItemCount=totalItemCount;
	}
	
	public void setInterface(LeiIloadListener iLoadListener,String totalitems,Integer pageIndex,boolean isscrowto){
		this.iLoadListener = iLoadListener;
		// totalitems must be a decimal integer string, or parseInt throws NumberFormatException; a
		// null pageIndex throws on unboxing.
		totalitem=Integer.parseInt(totalitems);
		pageindex=pageIndex;
		this.isscrowto=isscrowto;
	}
	
	public interface LeiIloadListener{
		public void onLoad();
	}
	
	/**
	 * Lets the next idle stop at the bottom trigger onLoad again.
	 */
	public void loadComplete(){
		isLoading = false;
		footer.findViewById(R.id.footer_layout).setVisibility(View.GONE);
	}
}
