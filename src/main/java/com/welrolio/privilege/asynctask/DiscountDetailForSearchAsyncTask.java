/*
 * Fetches the detail of a coupon picked from search results on a background thread and hands it to
 * Discount2DetailAdapter to fill DiscountDetailForSearchActivity. Each loadAsyncTask call runs a
 * new LoadDiscountDetailTask. It shows a progress dialog, reads the coupon id through the
 * activity's searchDiscountEntity, and fetches the detail. Back on the main thread it binds the
 * detail and closes the dialog.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.DiscountDetailForSearchActivity;
import com.welrolio.privilege.adapter.Discount2DetailAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.utils.ProgressUtil;

public class DiscountDetailForSearchAsyncTask {
	public DiscountDetailForSearchActivity discountDetailForSearchActivity;
	public ProgressUtil progressUtil;
	/**
	 * Shared between doInBackground, which writes it, and onPostExecute, which passes it to the
	 * adapter.
	 */
	public DiscountDetailEntity discountDetailEntity;

	public DiscountDetailForSearchAsyncTask(
			DiscountDetailForSearchActivity discountDetailForSearchActivity) {
		this.discountDetailForSearchActivity = discountDetailForSearchActivity;
	}

	public void loadAsyncTask() {
		LoadDiscountDetailTask loadDiscountDetailTask = new LoadDiscountDetailTask();
		loadDiscountDetailTask.execute();

	}

	public class LoadDiscountDetailTask extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressUtil = new ProgressUtil(discountDetailForSearchActivity,
					discountDetailForSearchActivity.getResources().getString(
							R.string.load));
			progressUtil.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isOk = false;
			try {
				DiscountApplication application = (DiscountApplication) discountDetailForSearchActivity
						.getApplication();
				Discount discount = application.getDiscount();
				// Only one source exists here. When searchDiscountEntity is null nothing is
				// fetched, and the result depends on whatever this field already holds.
				if (discountDetailForSearchActivity.searchDiscountEntity != null) {
					discountDetailEntity = discount
							.getDiscountDetailEntities(
									discountDetailForSearchActivity.searchDiscountEntity
											.getSearchDiscountForCouponEntity()
											.getCoupon_id(), "");
				}
				// A null detail or any exception gives false, so the adapter is only built for a
				// real detail.
				if (discountDetailEntity != null) {
					isOk = true;
				} else {
					isOk = false;
				}
			} catch (Exception e) {
				System.out.println("执行到异常");
				e.printStackTrace();
				isOk = false;
			}
			return isOk;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Discount2DetailAdapter detailAdapter = new Discount2DetailAdapter(
						discountDetailForSearchActivity, discountDetailEntity,
						((DiscountApplication) discountDetailForSearchActivity
								.getApplication()).getRemoteResourceManager());
				detailAdapter.executeAdapter();
			}
			// Dismissed on both outcomes, matching the dialog shown in onPreExecute.
			progressUtil.dismissProgressDialog();
		}
	}
}
