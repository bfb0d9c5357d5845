/*
 * Fills the coupon detail screen from one entity and loads its large image in an AsyncTask while a
 * progress bar shows. The favourite button's background depends on whether DiscountDetailDao finds
 * the coupon id. The text fields are written after the task has started, and the rules text comes
 * from getRules. Because the entity is kept in a static field, a newer adapter changes what older
 * instances and their pending tasks read.
 */
package com.welrolio.privilege.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.DiscountDetailActivity;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.resource.RemoteResourceManager;
import com.welrolio.privilege.utils.ReturnBitmapUtil;

/**
 * 这个也是自定义的Adapter，作用也是去对布局里面的元素赋值
 */
public class DiscountDetailAdapter {
	public static DiscountDetailEntity discountDetailEntity;
	public DiscountDetailActivity discountDetailActivity;
	private RemoteResourceManager mRrm;
	String imageUrl;
	Bitmap bitmap;
	// 图片加载失败后最多重试的次数
	static final int MAX_RETRIES = 3;
	/**
	 * Shared by every LoadUrl task this adapter starts and never reset, so it limits failures over
	 * the adapter's whole life.
	 */
	int retries;

	public DiscountDetailAdapter(
			DiscountDetailActivity discountDetailActivity,
			DiscountDetailEntity discountDetailEntity,
			RemoteResourceManager rrm) {
		this.discountDetailActivity = discountDetailActivity;
		DiscountDetailAdapter.discountDetailEntity = discountDetailEntity;
		this.mRrm = rrm;
	}

	public void executeAdapter() {
		try {

			discountDetailActivity.btn_fenxiang
					.setTag(discountDetailEntity);

			discountDetailActivity.btn_shoucang
					.setTag(discountDetailEntity.getCoupon_id());
			DiscountDetailDao discountDetailDao = new DiscountDetailDao(
					discountDetailActivity);
			DiscountDetailEntity discountDetailEntity2 = discountDetailDao
					.findSingleDiscount(discountDetailEntity.getCoupon_id());
			if (discountDetailEntity2 == null) {
				// 表示没有收藏
				discountDetailActivity.btn_shoucang
						.setBackgroundResource(R.drawable.btn_scb);
			} else {
				discountDetailActivity.btn_shoucang
						.setBackgroundResource(R.drawable.btn_del);
			}

			// 去异步线程中加载图片
			new LoadUrl().execute();
			// Prints only if the task started without an exception.
			System.out.println("开始加载图片===========");

		} catch (Exception e) {
			e.printStackTrace();
		}

		discountDetailActivity.tv_coupon_title
				.setText(discountDetailEntity.getSp_name());
		discountDetailActivity.tv_coupon_rules
				.setText(discountDetailEntity.getCoupon_title());
		// Takes characters 0 to 10 of each time string, so both times need at least 11 characters;
		// a shorter one throws outside the try block.
		discountDetailActivity.tv_begintime
				.setText(discountDetailEntity.getBegintime()
						.substring(0, 11));
		discountDetailActivity.tv_endtime
				.setText(discountDetailEntity.getEndtime()
						.substring(0, 11));
		discountDetailActivity.tv_sp_address
				.setText(discountDetailEntity.getSp_address());
		discountDetailActivity.tv_sp_phone
				.setText(discountDetailEntity.getSp_phone());
		discountDetailActivity.tv_sp_name
				.setText(discountDetailEntity.getSp_name());
		// replaceAll treats "<br>" as a regular expression, but it has no special characters, so
		// every literal "<br>" tag is removed.
		discountDetailActivity.tv_state
				.setText(discountDetailEntity.getRules().replaceAll(
						"<br>", ""));
	}

	// ================加载图片==========================

	public class LoadUrl extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Becomes true only for a non-null bitmap; an exception during the fetch is printed
			// and turns into false.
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
			ImageView imv_imageurl = ((ImageView) discountDetailActivity
					.findViewById(R.id.imv_big_image_url));
			ProgressBar pb_widget43 = ((ProgressBar) discountDetailActivity
					.findViewById(R.id.pb_widget43));
			// On success the progress bar is hidden and the image is shown. On failure a new task
			// starts, up to MAX_RETRIES times; then the progress bar is hidden without an image.
			if (result) {
				pb_widget43.setVisibility(View.GONE);
				imv_imageurl.setVisibility(View.VISIBLE);
				imv_imageurl.setImageBitmap(bitmap);
				return;
			} else if (retries++ < MAX_RETRIES) {
				// With retries starting at 0, the checks at 0, 1 and 2 start new tasks and the
				// fourth failure reaches the else branch, so the spinner disappears after at most
				// four attempts.
				new LoadUrl().execute();
				return;
			} else {
				pb_widget43.setVisibility(View.GONE);
			}

		}

	}

}
