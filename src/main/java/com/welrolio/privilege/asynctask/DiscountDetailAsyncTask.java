/*
 * Loads one coupon's detail off the main thread and hands it to DiscountDetailAdapter to fill
 * DiscountDetailActivity. Each loadAsyncTask call starts a new LoadDiscountDetailTask. Its
 * onPreExecute shows a progress dialog, doInBackground picks a detail from static fields of
 * DiscountDetailActivity, and onPostExecute binds the detail and closes the dialog. The outer
 * fields carry the dialog and the result between those steps.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.DiscountDetailActivity;
import com.welrolio.privilege.adapter.DiscountDetailAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.utils.ProgressUtil;

public class DiscountDetailAsyncTask {
	public DiscountDetailActivity discountDetailActivity;
	public ProgressUtil progressUtil;
	/**
	 * Written in doInBackground and read in onPostExecute. The field lives on this object across
	 * runs, so a run that finds no source keeps whatever an earlier run stored here.
	 */
	public DiscountDetailEntity discountDetailEntity;

	public DiscountDetailAsyncTask(DiscountDetailActivity discountDetailActivity) {
		this.discountDetailActivity = discountDetailActivity;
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
			progressUtil = new ProgressUtil(discountDetailActivity,
					discountDetailActivity.getResources().getString(
							R.string.load));
			progressUtil.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isOk = false;
			try {
				DiscountApplication application = (DiscountApplication) discountDetailActivity
						.getApplication();
				Discount discount = application.getDiscount();
				// Sources are tried in a fixed order. A recommended coupon comes first, then a
				// nearby coupon, and both are fetched by coupon id. Last is a detail already held
				// by the activity, which is reused without a fetch.
				if (DiscountDetailActivity.recommendDiscountEntity != null) {
					discountDetailEntity = discount
							.getDiscountDetailEntities(
									DiscountDetailActivity.recommendDiscountEntity
											.getCoupon_id(), "");
				} else if (DiscountDetailActivity.aroundDiscountEntity != null) {
					System.out.println("开始详情页面================");
					discountDetailEntity = discount
							.getDiscountDetailEntities(
									DiscountDetailActivity.aroundDiscountEntity
											.getAroundDiscountForCouponEntity()
											.getCoupon_id(), "");
				} else if (DiscountDetailActivity.discountDetailEntity != null) {
					discountDetailEntity = DiscountDetailActivity.discountDetailEntity;
				}
				if (discountDetailEntity != null) {
					isOk = true;
				} else {
					isOk = false;
				}
			} catch (Exception e) {
				// Any exception from the lookup ends as a false result, so onPostExecute skips
				// binding but still closes the dialog.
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
				DiscountDetailAdapter detailAdapter = new DiscountDetailAdapter(
						discountDetailActivity, discountDetailEntity,
						((DiscountApplication) discountDetailActivity
								.getApplication()).getRemoteResourceManager());
				detailAdapter.executeAdapter();
			}
			// Runs after either outcome, so the dialog opened in onPreExecute is closed once the
			// task finishes.
			progressUtil.dismissProgressDialog();
		}
	}
}
