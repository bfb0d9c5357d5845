/*
 * Loads the detail of the coupon shown in PopupActivity in the background and stores it in the
 * activity's own discountDetailEntity field for the activity to use. The coupon can come from one
 * of four fields on the activity. If no detail is obtained, the task shows a short error toast and
 * closes the activity. A progress dialog covers the whole run in both cases.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.PopupActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.utils.ProgressUtil;

public class ShopMessageAsyncTask {
	/**
	 * Package-private, unlike the other fields, and set only by the constructor.
	 */
	PopupActivity popupActivity;
	public ProgressUtil progressUtil;

	public ShopMessageAsyncTask(PopupActivity popupActivity) {
		this.popupActivity = popupActivity;
	}

	public void loadAsyncTask() {
		LoadShopMessageAsyncTask loadShopMessageAsyncTask = new LoadShopMessageAsyncTask();
		loadShopMessageAsyncTask.execute();

	}

	public class LoadShopMessageAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressUtil = new ProgressUtil(popupActivity, popupActivity
					.getResources().getString(R.string.load));
			progressUtil.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isOk = false;
			try {
				DiscountApplication application = (DiscountApplication) popupActivity
						.getApplication();
				Discount discount = application.getDiscount();
				// The first non-null source wins. The order is recommended coupon, then nearby
				// coupon, then a detail the activity already holds, then a search result. The
				// first, second and fourth are fetched by coupon id.
				if (popupActivity.recommendDiscountEntity != null) {
					System.out.println("执行1==========");
					popupActivity.discountDetailEntity = discount
							.getDiscountDetailEntities(
									popupActivity.recommendDiscountEntity
											.getCoupon_id(), "");
				} else if (popupActivity.aroundDiscountEntity != null) {
					System.out.println("执行2==========");
					popupActivity.discountDetailEntity = discount
							.getDiscountDetailEntities(
									popupActivity.aroundDiscountEntity
											.getAroundDiscountForCouponEntity()
											.getCoupon_id(), "");
				} else if (popupActivity.discountDetailEntity != null) {
					System.out.println("执行3==========");
					// The held detail is kept as it is, which makes this branch count as success
					// without a fetch.
					popupActivity.discountDetailEntity = popupActivity.discountDetailEntity;
				} else if (popupActivity.searchDiscountEntity != null) {
					System.out.println("执行4==========");
					popupActivity.discountDetailEntity = discount
							.getDiscountDetailEntities(
									popupActivity.searchDiscountEntity
											.getSearchDiscountForCouponEntity()
											.getCoupon_id(), "");
				}

				// Success is judged on the activity's field, so a null from the fetch or from
				// every source being null gives false.
				if (popupActivity.discountDetailEntity != null) {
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
			// Only failure is handled here. On success the detail is already on the activity, and
			// this task does nothing more with it.
			if (!result) {
				Toast.makeText(popupActivity, "数据加载错误", Toast.LENGTH_SHORT)
						.show();
				popupActivity.finish();
			}
			// Called after finish() as well, so the dialog is closed on both outcomes.
			progressUtil.dismissProgressDialog();
		}
	}
}
