/*
 * Holds the list handlers for AroundActivity's nearby results. onScroll records whether the last
 * row is visible, and onScrollStateChanged uses that when scrolling stops. If the activity's own
 * isHaveFooter is set, it advances the static around_index and around_curpag in
 * DiscountApplication and starts AroundDiscountAsyncTask. A row click opens DiscountDetailActivity
 * with the AroundDiscountEntity from the row's tag, and an image touch reveals the RelativeLayout
 * held in the image's tag.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.AroundActivity;
import com.welrolio.privilege.activity.DiscountDetailActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.AroundDiscountAsyncTask;
import com.welrolio.privilege.entity.AroundDiscountEntity;

public class AroundDiscountListener { 
	public AroundActivity aroundActivity;
	public AroundDiscountListener(AroundActivity nearbyActivity){
		this.aroundActivity = nearbyActivity;
	}
	
	
	// 滑动listView ,当滑到底部时 获取新的数据
	public AbsListView.OnScrollListener feedScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				System.out.println("没反应=====================");
				// 判断滚动到底部
				if (aroundActivity.isHaveFooter) {
					
					// loadMore was set by the latest onScroll, so a fetch starts only once the
					// list rests at its end.
					if (loadMore) {
						
						aroundActivity.mLoadMoreProgressBar.setVisibility(View.VISIBLE);
						aroundActivity.mTextViewFooter.setText(aroundActivity.getResources().getString(R.string.load));
						// around_curpag mirrors around_index as text, e.g. 2 becomes 3 and "3";
						// both change before the task is created.
						DiscountApplication.around_index++;
						DiscountApplication.around_curpag = String.valueOf(DiscountApplication.around_index);
						
						new AroundDiscountAsyncTask(aroundActivity).loadAsyncTask();
					}
				}
				
				break;
			default:
				break;
			}
		}

		// Shared between onScroll, which writes it, and onScrollStateChanged, which reads it.
		private boolean loadMore;
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Prints the visible count and the shared result list size on every scroll callback.
			System.out.println("visibleItemCount============"+visibleItemCount);
			System.out.println(" DiscountApplication.around_aroundDiscountEntities.size()========="+ DiscountApplication.around_aroundDiscountEntities.size());
			// A first visible index of 1 never loads. Otherwise the end is reached when, e.g.,
			// first 10 plus visible 6 is at least total 16.
			if (firstVisibleItem != 1) {
				loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
			} else {
				loadMore = false;
			}
		}
	};

	public View.OnClickListener layoutClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag must be an AroundDiscountEntity or the cast throws; it is sent as the
			// "aroundDiscountEntity" extra.
			AroundDiscountEntity aroundDiscountEntity = (AroundDiscountEntity) v.getTag();
			aroundActivity.startActivity(new Intent(aroundActivity, DiscountDetailActivity.class).putExtra("aroundDiscountEntity", aroundDiscountEntity));
		}
	};

	public View.OnTouchListener imv_imageTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The tag must be a RelativeLayout. Returning true consumes the touch event.
			RelativeLayout layout = (RelativeLayout)v.getTag();
			layout.setVisibility(View.VISIBLE);
			return true;
		}
	};
}
