/*
 * Fetches the list of goods types in the background and, on the main thread, builds one clickable
 * row per type inside SearchActivity's layout_body. A progress dialog is shown before the fetch
 * and dismissed after the rows are added or the fetch fails. The rows share one click listener
 * from the activity and carry each type's id as their tag.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.SearchActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.utils.ProgressUtil;

public class SearchAsyncTask {
	public SearchActivity searchActivity;
	public ProgressUtil progressUtil;
	public Group<GoodsTypeEntity> goodsTypeEntities;

	public SearchAsyncTask(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	public void loadAsyncTask() {
		LoadSearchAsyncTask loadSearchAsyncTask = new LoadSearchAsyncTask();
		loadSearchAsyncTask.execute();
	}

	public class LoadSearchAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressUtil = new ProgressUtil(searchActivity, searchActivity
					.getResources().getString(R.string.load));
			progressUtil.showProgressDialog();
		}

		protected Boolean doInBackground(Void... params) {
			boolean isOk = false;
			try {
				DiscountApplication application = (DiscountApplication) searchActivity
						.getApplication();
				Discount discount = application.getDiscount();				
				goodsTypeEntities = discount.getGoodsTypeEntities();
				// Only null counts as failure here. An empty group still returns true and simply
				// adds no rows.
				if (goodsTypeEntities!=null) {
					isOk = true;
				}else{
					isOk=false;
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
				for (int i = 0; i < goodsTypeEntities.size(); i++) {
					// Each row is inflated from search_item with no parent and added to
					// layout_body below. Rows are appended without clearing earlier ones, so a
					// second run adds another set.
					View view = View.inflate(searchActivity, R.layout.search_item, null);
					TextView tv_body = (TextView) view.findViewById(R.id.tv_body);
					tv_body.setText(goodsTypeEntities.get(i).getName());
					RelativeLayout layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
					// The tag carries the type id so the single shared listener can tell which row
					// was tapped.
					layout_item.setTag(goodsTypeEntities.get(i).getId());
					layout_item.setOnClickListener(searchActivity.searchListener.layout_bodyClickListener);
					searchActivity.layout_body.addView(view);
				}
				System.out.println("成功===============");
				
			} else {
				System.out.println("失败========");				
			}
			// Reached on both outcomes, so the dialog is closed even when no rows are built.
			progressUtil.dismissProgressDialog();
		}
	}
}
