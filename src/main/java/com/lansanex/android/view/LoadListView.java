/*
 * A ListView that loads more data when scrolling stops at the bottom, and also reports scroll
 * direction to a Handler. onScroll tracks the first visible position to decide whether the list
 * moved down (isup), and stores the bottom position and item count. onScrollStateChanged sends
 * message 20 or 21 to the handler while scrolling is active. Once it is idle at the bottom, it
 * either calls onLoad or shows the end-of-list footer, guarded by isLoading until loadComplete.
 * setInterface must run before any scroll-state change, because the handler and listener are used
 * there.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;

public class LoadListView extends ListView implements AbsListView.OnScrollListener{
	int lastVisibieItem;
	int totalItemCount;
	private View footer;
	boolean isLoading;
	IloadListener iLoadListener;
	private int totalitem;
	private boolean isscrollto;
	private int pageindex;
	private int lastVisibleItemPosition;
	private boolean isup;
	private Handler handler;
	int firstVisibleItem;
	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public LoadListView(Context context) {
		super(context);
		initView(context);
	}
	
	public LoadListView(Context context, AttributeSet attrs, int defStyle) {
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
		// Tell the handler which way the list is scrolling
		if(scrollState!=SCROLL_STATE_IDLE){
			// isup keeps its previous value when the first visible item has not changed since the
			// last onScroll.
			if(isup){
				handler.sendEmptyMessage(20);
			}
			else{
				handler.sendEmptyMessage(21);
			}
		}
		// The footer is part of totalItemCount, so this fires only when the footer row is visible
		// and the list is idle.
		if(totalItemCount==lastVisibieItem&&scrollState==SCROLL_STATE_IDLE)
		{
			if (!isLoading) {
				isLoading = true;
				TextView txt=(TextView) footer.findViewById(R.id.txtshow);
				ProgressBar progressbar=(ProgressBar) footer.findViewById(R.id.progressbar);
				if(isscrollto){
					progressbar.setVisibility(View.VISIBLE);
					footer.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
					iLoadListener.onLoad();
				}
				else{
					// A single first page of under 10 items hides the footer rather than
					// announcing the end of the list.
					if(pageindex==1&&totalitem<10){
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
		else if(firstVisibleItem==0){
			
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibieItem=firstVisibleItem+visibleItemCount;
		this.totalItemCount=totalItemCount;
		this.firstVisibleItem=firstVisibleItem;
		// Example: first visible moving from 3 to 5 sets isup true and records 5; a later move
		// from 5 to 4 sets it false and records 4.
		if(firstVisibleItem>lastVisibleItemPosition){
			isup=true;
		}
		if(firstVisibleItem<lastVisibleItemPosition){
			isup=false;
		}
		if(firstVisibleItem!=lastVisibleItemPosition){
			lastVisibleItemPosition=firstVisibleItem;
		}
		
		
	}
	
	public void setInterface(IloadListener iLoadListener,String totalitems,int pageindex,boolean isscrollto,Handler handler){
		this.iLoadListener = iLoadListener;
		// Throws NumberFormatException unless totalitems is a decimal integer string.
		totalitem=Integer.parseInt(totalitems);
		this.isscrollto=isscrollto;
		this.pageindex=pageindex;
		this.handler=handler;
	}
	
	public interface IloadListener{
		public void onLoad();
		public void onrefresh();
	}
	
	/**
	 * Clears the guard so a later idle stop at the bottom can request another page.
	 */
	public void loadComplete(){
		isLoading = false;
		footer.findViewById(R.id.footer_layout).setVisibility(View.GONE);
	}
}
