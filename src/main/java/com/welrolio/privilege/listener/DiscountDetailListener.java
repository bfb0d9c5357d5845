/*
 * Handles the two buttons on a coupon detail screen: toggling whether the coupon is saved in the
 * local favourites database, and passing a text summary of the coupon to a messaging app. The save
 * listener expects the coupon id as the clicked view's tag. It looks that id up through the DAO
 * and chooses add or delete depending on whether a row came back. Either way it sends the same
 * broadcast action, so a favourites screen listening for it can refresh. The share listener
 * instead expects the whole entity as the view's tag.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.DiscountDetailActivity;
import com.welrolio.privilege.adapter.DiscountDetailAdapter;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;

/**
 * 优惠券详情(Discount Detail)类的监听者（Listener）
 *
 */
public class DiscountDetailListener {

	/** 当前需要操作的优惠券详情页面(Activity) */
	public DiscountDetailActivity discountDetailActivity;

	/**
	 * 构造器
	 *
	 * @param discountDetailActivity
	 *            当前需要操作的优惠券详情页面(Activity)
	 */
	public DiscountDetailListener(DiscountDetailActivity discountDetailActivity) {
		this.discountDetailActivity = discountDetailActivity;
	}

	/**
	 * 收藏按钮（btn_shoucang）的onClick事件监听
	 */
	public View.OnClickListener btn_shoucangClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			System.out.println("监听到================");

			// 获取该优惠券的ID(谁被收藏/移除？)
			String id = (String) v.getTag();

			// 查找数据库中该ID的优惠券是否存在(是否被收藏)
			DiscountDetailDao discountDetailDao = new DiscountDetailDao(
					discountDetailActivity);
			// A null result means the id is not stored yet, so this click saves it; any returned
			// row means it is stored, so this click removes it.
			DiscountDetailEntity discountDetailEntity = discountDetailDao
					.findSingleDiscount(id);

			// 未被收藏
			if (discountDetailEntity == null) {

				// 收藏
				Toast.makeText(discountDetailActivity, "收藏成功",
						Toast.LENGTH_SHORT).show();
				// The background switches to the image for the opposite action, so the button
				// shows what the next click will do.
				discountDetailActivity.btn_shoucang
						.setBackgroundResource(R.drawable.btn_del);
				// The row added is the entity held in the adapter's static field, not one built
				// from the tag id, so that field must hold the coupon shown on this screen.
				discountDetailDao
						.addSingleDiscount(DiscountDetailAdapter.discountDetailEntity);

				// 发送广播给CollectActivity
				discountDetailActivity
						.sendBroadcast(new Intent(
								"Braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect"));

			} else {
				// 移除
				Toast.makeText(discountDetailActivity, "移除成功",
						Toast.LENGTH_SHORT).show();
				discountDetailActivity.btn_shoucang
						.setBackgroundResource(R.drawable.btn_scb);

				// Deletion goes by the tag id alone, the same key used for the lookup above.
				discountDetailDao.deleteSingleDiscount(id);

				// 发送广播给CollectActivity
				discountDetailActivity
						.sendBroadcast(new Intent(
								"Braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect"));

			}

		}

	};

	/**
	 * 分享按钮（btn_fenxiang）的onClick事件监听
	 */
	public View.OnClickListener btn_fenxiangClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 获取短信信息
			DiscountDetailEntity discountDetailEntity = (DiscountDetailEntity) v
					.getTag();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Only the first ten characters of the begin and end times go into the text, and
			// subSequence throws if either string is shorter than ten characters.
			intent.putExtra(
					"sms_body",
					"拉手惠:[" + discountDetailEntity.getSp_name() + "]"
							+ discountDetailEntity.getCoupon_title() + ","
							+ discountDetailEntity.getBegintime().subSequence(0, 10)
							+ "至" + discountDetailEntity.getEndtime().subSequence(0, 10)
							+ "有效,详询商家。"
							+ discountDetailEntity.getSp_phone() + "[拉手网]");
			// The sms_body extra pre-fills the message, and this type lets a messaging app pick up
			// the intent.
			intent.setType("vnd.android-dir/mms-sms");
			discountDetailActivity.startActivity(intent);

		}

	};

}
