/*
 * Loads one page of recommended coupons in the background and appends it to a list held on
 * DiscountApplication, which backs RecommendActivity's list view. The page is chosen by the city,
 * page number and page size values stored on DiscountApplication. The footer is then either turned
 * back into a tap-for-more prompt or removed once a short or failed page shows there is nothing
 * more to load. A progress dialog spans the whole run.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;
import android.view.View;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.RecommendActivity;
import com.welrolio.privilege.adapter.RecommendDiscountAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.utils.ProgressUtil;

public class RecommendAsyncTask {
	public RecommendActivity recommendActivity;
	public ProgressUtil progressUtil;
	public Group<RecommendDiscountEntity> recommendDiscountEntities;

	public RecommendAsyncTask(RecommendActivity recommendActivity) {
		this.recommendActivity = recommendActivity;
	}

	public void loadAsyncTask() {
		LoadRecommendAsyncTask loadRecommendAsyncTask = new LoadRecommendAsyncTask();
		loadRecommendAsyncTask.execute();

	}

	public class LoadRecommendAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressUtil = new ProgressUtil(recommendActivity,
					recommendActivity.getResources().getString(R.string.load));
			progressUtil.showProgressDialog();
		}

		protected Boolean doInBackground(Void... params) {
			boolean isOk = false;
			try {
				DiscountApplication application = (DiscountApplication) recommendActivity
						.getApplication();
				Discount discount = application.getDiscount();
				// A null group from the fetch fails at size() and lands in the catch, so it counts
				// the same as an empty page.
				recommendDiscountEntities = discount
						.getDiscountForRecommendEntities(
								DiscountApplication.city_id,
								DiscountApplication.recommend_curpag,
								DiscountApplication.recommend_pagesize);
				if (recommendDiscountEntities.size() != 0) {
					isOk = true;
				} else {
					isOk = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isOk = false;
			}
			return isOk;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// Items are copied one by one into the application-wide list, so earlier pages
				// stay in place and this page follows them.
				for (int i = 0; i < recommendDiscountEntities.size(); i++) {
					DiscountApplication.recommendDiscountEntities
							.add(recommendDiscountEntities.get(i));
				}
				RecommendDiscountAdapter recommendAdapter = new RecommendDiscountAdapter(
						recommendActivity,
						DiscountApplication.recommendDiscountEntities,
						((DiscountApplication) recommendActivity
								.getApplication()).getRemoteResourceManager());
				// A new adapter over the whole accumulated list is set for each page. For example,
				// with 20 items already shown and a page of 10, the list grows to 30, and the
				// selection below lands on index 30 - 10 = 20.
				RecommendActivity.listView.setAdapter(recommendAdapter);
				// Scroll to the first item of the newly loaded page
				RecommendActivity.listView
						.setSelection(DiscountApplication.recommendDiscountEntities
								.size()
								- recommendDiscountEntities.size());
				// A page shorter than the page size is the last one, so the footer is removed.
				if (recommendDiscountEntities.size() < Integer
						.valueOf(DiscountApplication.recommend_pagesize)) {
					// With a page size of 10, a page of 7 items comes here. isHaveFooter records
					// that the footer is no longer attached.
					RecommendActivity.listView
							.removeFooterView(RecommendActivity.footer);
					RecommendActivity.isHaveFooter = false;
				} else {
					// A full page keeps the footer visible, hides its spinner and restores the
					// prompt text so the next page can be requested.
					RecommendActivity.footer.setVisibility(View.VISIBLE);
					recommendActivity.mLoadMoreProgressBar
							.setVisibility(View.GONE);
					recommendActivity.mTextViewFooter
							.setText(recommendActivity.getResources()
									.getString(R.string.touch_more));
				}
			} else {
				// A failed or empty page also drops the footer. The try keeps an error in the
				// removal from stopping the dialog dismissal below.
				try {
					System.out.println("sdf====================================");
					RecommendActivity.listView
							.removeFooterView(RecommendActivity.footer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			progressUtil.dismissProgressDialog();
		}
	}
}
