/*
 * Reads the saved discounts from the local database off the UI thread and binds them to
 * CollectActivity's list, or clears the list when none are found. A progress dialog is created
 * before the read and closed after the result is applied, in both outcomes.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.CollectActivity;
import com.welrolio.privilege.adapter.CollectDiscountAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.utils.ProgressUtil;

public class CollectDiscountAsyncTask {
	public CollectActivity collectActivity;
	public ProgressUtil progressUtil;
	public Group<DiscountDetailEntity> discountDetailEntities;
	/**
	 * Static, so the last adapter built can be reached without an instance; each run that finds
	 * results replaces it.
	 */
	public static CollectDiscountAdapter collectDiscountAdapter;

	public CollectDiscountAsyncTask(CollectActivity collectActivity) {
		this.collectActivity = collectActivity;
	}

	public void loadAsyncTask() {
		new LoadCollectDiscountAsyncTask().execute();
	}


	/**
	 * 我的收藏 异步线程
	 */
	public class LoadCollectDiscountAsyncTask extends
			AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressUtil = new ProgressUtil(collectActivity,
					collectActivity.getResources().getString(R.string.load));
			progressUtil.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				DiscountDetailDao dao = new DiscountDetailDao(collectActivity);
				discountDetailEntities = dao.findAllDiscount();
				// A null result, an empty one and a failed read all return false.
				if (discountDetailEntities != null
						&& discountDetailEntities.size() > 0) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result == true) {
				collectDiscountAdapter = new CollectDiscountAdapter(
						collectActivity, discountDetailEntities,
						((DiscountApplication) collectActivity
								.getApplication()).getRemoteResourceManager());
				collectActivity.listView.setAdapter(collectDiscountAdapter);
			} else if (result == false) {
				// Clearing the adapter empties the list, so entries shown by an earlier run
				// disappear when nothing is saved.
				collectActivity.listView.setAdapter(null);
			}
			progressUtil.dismissProgressDialog();
		}

	}

}
