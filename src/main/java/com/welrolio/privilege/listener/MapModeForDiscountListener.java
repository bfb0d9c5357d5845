/*
 * Manages the marker popups on the nearby-coupons map. A marker image's tag holds its info layout,
 * and showing that layout first hides the one remembered in prev_layout_, so the field is the only
 * state kept between clicks. The info layout's tag holds an AroundDiscountEntity, which is passed
 * under the key "aroundDiscountEntity" to the regular coupon detail screen.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrolio.privilege.activity.AroundActivity;
import com.welrolio.privilege.activity.DiscountDetailActivity;
import com.welrolio.privilege.entity.AroundDiscountEntity;

/**
 * 地图模式(MapModeForDiscount)类的监听者（Listener）
 * 
 * 
 */
public class MapModeForDiscountListener {

	/** 当前需要操作的地图模式(Activity) */
	public AroundActivity aroundActivity;

	public MapModeForDiscountListener(AroundActivity aroundActivity) {
		this.aroundActivity = aroundActivity;
	}

	/**
	 * 显示popup的那张覆盖图(imv_image)的onClick()事件监听
	 */
	public View.OnClickListener imv_imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Skipped on the first tap, when no layout has been shown.
			if (prev_layout_ != null) {
				prev_layout_.setVisibility(View.INVISIBLE);
			}

			// 显示优惠券信息的布局
			RelativeLayout layout_1 = (RelativeLayout) v.getTag();
			layout_1.setVisibility(View.VISIBLE);

			// Kept so the next marker tap can hide this layout before showing another.
			prev_layout_ = layout_1;
		}
	};

	public RelativeLayout prev_layout_;

	/**
	 * (显示popup时的)优惠券信息的布局(layout_1)的onClick()事件监听
	 */
	public View.OnClickListener layout_1ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 获取点击的优惠券对应的aroundDiscountEntity
			AroundDiscountEntity aroundDiscountEntity = (AroundDiscountEntity) v
					.getTag();

			// 启动DiscountDetailActivity
			aroundActivity.startActivity(new Intent(aroundActivity,
					DiscountDetailActivity.class).putExtra(
					"aroundDiscountEntity", aroundDiscountEntity));

		}

	};

}
