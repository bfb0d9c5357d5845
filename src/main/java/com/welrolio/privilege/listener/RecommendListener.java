/*
 * Handles the recommended-coupon list screen: endless paging as the list scrolls, opening the city
 * picker, and opening a coupon's detail. Paging depends on state outside this class.
 * RecommendActivity.isHaveFooter must be true for a load to start.
 * DiscountApplication.recommend_index and recommend_curpag hold the page number, and they are
 * advanced before RecommendAsyncTask is started.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.ChangeCityActivity;
import com.welrolio.privilege.activity.DiscountDetailActivity;
import com.welrolio.privilege.activity.RecommendActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.RecommendAsyncTask;
import com.welrolio.privilege.entity.RecommendDiscountEntity;

public class RecommendListener {
    /**
     * 推荐优惠(Recommend)类的监听者（Listener）
     */

    /**
     * 当前需要操作的推荐优惠页面
     */
    public RecommendActivity recommendActivity;

    public RecommendListener(RecommendActivity recommendActivity) {
        this.recommendActivity = recommendActivity;
    }

    /**
     * 推荐优惠列表(listView)的onScroll事件监听
     */
    public AbsListView.OnScrollListener feedScrollListener = new AbsListView.OnScrollListener() {

        // Set on every onScroll and read when scrolling stops, so a page loads only if the last
        // reported position reached the end of the list.
        private boolean loadMore;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // 列表滚动到底部
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && RecommendActivity.isHaveFooter && loadMore) {

                // ＝＝＝加载下一页面＝＝＝＝＝＝＝＝＝＝＝
                recommendActivity.mLoadMoreProgressBar
                        .setVisibility(View.VISIBLE);
                // The progress bar and the loading text in the footer are shown before the task
                // starts.
                recommendActivity.mTextViewFooter.setText(recommendActivity
                        .getResources().getString(R.string.load));

                // 加载下一页面
                DiscountApplication.recommend_index++;
                // Example: index 2 becomes 3 and recommend_curpag becomes "3". The string copy is
                // kept in step with the int.
                DiscountApplication.recommend_curpag = String
                        .valueOf(DiscountApplication.recommend_index);
                new RecommendAsyncTask(recommendActivity).loadAsyncTask();
                // ＝＝＝加载下一页＝＝＝＝＝＝＝＝＝＝＝
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Example: first 10, visible 6 and total 16 gives 16 >= 16, so loadMore is true; when
            // the first visible item is 1, it is false whatever the counts.
            if (firstVisibleItem != 1) {
                this.loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            } else {
                this.loadMore = false;
            }
        }

    };

    /**
     * 城市名称(layout_city_name)的onClick事件监听
     */
    public View.OnClickListener layout_city_nameClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 启动切换城市页面
            recommendActivity.startActivity(new Intent(recommendActivity,
                    ChangeCityActivity.class).putExtra("tag_recommendActivity",
                    "tag_recommendActivity"));

        }

    };

    /**
     * 优惠券的布局(layout)的onClick事件监听
     */
    public View.OnClickListener layoutClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 获取recommendDiscountEntity
            RecommendDiscountEntity recommendDiscountEntity = (RecommendDiscountEntity) v
                    .getTag();

            // 启动优惠券详情页面(DiscountDetailActivity)
            recommendActivity.startActivity(new Intent(recommendActivity,
                    DiscountDetailActivity.class).putExtra(
                    "recommendDiscountEntity", recommendDiscountEntity));

        }

    };

}
