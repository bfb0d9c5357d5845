/*
 * Holds the list handlers for Around2Activity's search results. onScroll records whether the last
 * row is in view, and onScrollStateChanged acts on that when scrolling stops. If a footer is
 * shown, it advances the static search_index and search_curpag in DiscountApplication and starts
 * Around2DiscountAsyncTask. Row clicks open the detail screen for the entity stored in the row's
 * tag, and image touches reveal the layout stored in the image's tag.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.activity.DiscountDetailForSearchActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.Around2DiscountAsyncTask;
import com.welrolio.privilege.entity.SearchDiscountEntity;

public class Around2DiscountListener { 
	public Around2Activity around2Activity;
	public Around2DiscountListener(Around2Activity nearbyActivity){
		this.around2Activity = nearbyActivity;
	}
	
	
	// 滑动listView ,当滑到底部时 获取新的数据
	public AbsListView.OnScrollListener feedScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (Around2Activity.isHaveFooter) {
						
						// loadMore comes from the latest onScroll, so a fetch starts only once the
						// list has settled at its end.
						if (loadMore) {
							around2Activity.mLoadMoreProgressBar.setVisibility(View.VISIBLE);
							around2Activity.mTextViewFooter.setText(around2Activity.getResources().getString(R.string.load));
							// search_curpag is kept as the string of search_index, e.g. 1 becomes
							// 2 and "2"; both change before the task is created.
							DiscountApplication.search_index++;
							DiscountApplication.search_curpag = String.valueOf(DiscountApplication.search_index);
							
							new Around2DiscountAsyncTask(around2Activity).loadAsyncTask();
						}
					}
					
					break;

				default:
					break;
				}

		}

		// Written by onScroll and read by onScrollStateChanged on this one listener instance.
		private boolean loadMore;
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// When the first visible row is index 1 nothing loads; otherwise the end is reached
			// when, e.g., first 8 plus visible 5 is at least total 13.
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
			// The row's tag must hold a SearchDiscountEntity or the cast throws; it is passed on
			// as the "searchDiscountEntity" extra.
			SearchDiscountEntity searchDiscountEntity = (SearchDiscountEntity) v.getTag();
			around2Activity.startActivity(new Intent(around2Activity, DiscountDetailForSearchActivity.class).putExtra("searchDiscountEntity", searchDiscountEntity));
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
