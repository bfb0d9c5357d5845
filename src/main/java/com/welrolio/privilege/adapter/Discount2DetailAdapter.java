/*
 * Fills the search-result coupon detail screen from one coupon entity and loads its large image
 * off the main thread. executeAdapter tags the share and favourite buttons and picks the favourite
 * background from a local DAO lookup. It then starts a LoadUrl task and writes the text fields.
 * LoadUrl stores the fetched bitmap in the adapter's bitmap field and then either shows it or
 * starts another task. The entity sits in a static field, so constructing another adapter replaces
 * the entity that every instance and any pending task reads.
 */
package com.welrolio.privilege.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.DiscountDetailForSearchActivity;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.resource.RemoteResourceManager;
import com.welrolio.privilege.utils.ReturnBitmapUtil;

/**
 * 对搜索优惠详情布局里面的元素赋值
 */
public class Discount2DetailAdapter {
	public static DiscountDetailEntity discountDetailEntity;
	public DiscountDetailForSearchActivity discountDetailForSearchActivity;
	private RemoteResourceManager mRrm;
	String imageUrl;
	Bitmap bitmap;
	// 图片加载失败后最多重试的次数
	static final int MAX_RETRIES = 3;
	/**
	 * Counts failed loads across all LoadUrl tasks of this adapter; nothing resets it.
	 */
	int retries;

	public Discount2DetailAdapter(
			DiscountDetailForSearchActivity discountDetailForSearchActivity,
			DiscountDetailEntity discountDetailEntity,
			RemoteResourceManager rrm) {
		this.discountDetailForSearchActivity = discountDetailForSearchActivity;
		Discount2DetailAdapter.discountDetailEntity = discountDetailEntity;
		this.mRrm = rrm;
	}

	public void executeAdapter() {
		try {

			discountDetailForSearchActivity.btn_fenxiang
					.setTag(discountDetailEntity);

			discountDetailForSearchActivity.btn_shoucang
					.setTag(discountDetailEntity.getCoupon_id());
			DiscountDetailDao discountDetailDao = new DiscountDetailDao(
					discountDetailForSearchActivity);
			DiscountDetailEntity discountDetailEntity2 = discountDetailDao
					.findSingleDiscount(discountDetailEntity.getCoupon_id());
			if (discountDetailEntity2 == null) {
				// 表示没有收藏
				discountDetailForSearchActivity.btn_shoucang
						.setBackgroundResource(R.drawable.btn_scb);
			} else {
				discountDetailForSearchActivity.btn_shoucang
						.setBackgroundResource(R.drawable.btn_del);
			}

			// 去异步线程中加载图片
			new LoadUrl().execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// These assignments sit after the try block, so they still run when the DAO lookup or the
		// task start throws.
		System.out.println("布局id=============================="
				+ discountDetailEntity.getCoupon_id());
		discountDetailForSearchActivity.tv_coupon_title
				.setText(discountDetailEntity.getSp_name());
		discountDetailForSearchActivity.tv_coupon_rules
				.setText(discountDetailEntity.getCoupon_title());
		// Keeps the first 11 characters of the time string; a shorter string throws
		// StringIndexOutOfBoundsException here, and this method does not catch it.
		discountDetailForSearchActivity.tv_begintime
				.setText(discountDetailEntity.getBegintime()
						.substring(0, 11));
		discountDetailForSearchActivity.tv_endtime
				.setText(discountDetailEntity.getEndtime()
						.substring(0, 11));
		discountDetailForSearchActivity.tv_sp_address
				.setText(discountDetailEntity.getSp_address());
		discountDetailForSearchActivity.tv_sp_phone
				.setText(discountDetailEntity.getSp_phone());
		discountDetailForSearchActivity.tv_sp_name
				.setText(discountDetailEntity.getSp_name());
		discountDetailForSearchActivity.tv_state
				.setText(discountDetailEntity.getCoupon_rules().replaceAll(
						"<br>", ""));
	}

	// ================加载图片==========================

	public class LoadUrl extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a worker thread and returns true only when a non-null bitmap came back; a
			// null bitmap and any exception both give false.
			Boolean flag = null;
			imageUrl = discountDetailEntity.getBig_image_url();

			try {
				bitmap = ReturnBitmapUtil.returnBitMap(imageUrl);
				if (bitmap != null) {
					flag = true;
				} else {
					flag = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}

			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			ImageView imv_imageurl = ((ImageView) discountDetailForSearchActivity
					.findViewById(R.id.imv_big_image_url));
			// A failed or empty load starts a fresh task, up to MAX_RETRIES times.
			if (result) {
				imv_imageurl.setVisibility(View.VISIBLE);
				imv_imageurl.setImageBitmap(bitmap);
				return;
			} else if (retries++ < MAX_RETRIES) {
				// The check reads retries before incrementing it, so new tasks start while it is
				// 0, 1 and 2. That gives at most four attempts, and after the last failure the
				// ImageView is left as it was.
				new LoadUrl().execute();
				return;
			}

		}

	}

}
