/*
 * Drives the marker popups on the search-results map. Tapping a marker image shows the info layout
 * stored as its tag and hides the one shown before. Tapping an info layout opens the search coupon
 * detail screen for the entity stored as that layout's tag. prev_layout_ is the state shared
 * between clicks, so only one popup stays visible as long as only this listener shows them.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.activity.DiscountDetailForSearchActivity;
import com.welrolio.privilege.entity.SearchDiscountEntity;

/**
 * 地图模式2(MapMode2ForDiscount)类的监听者（Listener）
 * 
 * 
 */
public class MapMode2ForDiscountListener {

	/** 当前需要操作的地图模式2(Activity) */
	public Around2Activity around2Activity;

	public MapMode2ForDiscountListener(Around2Activity around2Activity) {
		this.around2Activity = around2Activity;
	}

	/**
	 * 显示popup的那张覆盖图(imv_image)的onClick()事件监听
	 */
	public View.OnClickListener imv_imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Null on the first tap, when nothing has been shown yet.
			if (prev_layout_ != null) {
				prev_layout_.setVisibility(View.INVISIBLE);
			}

			// 显示优惠券信息的布局
			RelativeLayout layout_1 = (RelativeLayout) v.getTag();
			layout_1.setVisibility(View.VISIBLE);

			// Remembered so the next marker tap can hide it; tapping the same marker again hides
			// and then reshows the same layout, so it stays visible.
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

			// 获取点击的优惠券对应的SearchDiscountEntity
			SearchDiscountEntity searchDiscountEntity = (SearchDiscountEntity) v
					.getTag();

			// 启动DiscountDetailForSearchActivity
			around2Activity.startActivity(new Intent(around2Activity,
					DiscountDetailForSearchActivity.class).putExtra(
					"searchDiscountEntity", searchDiscountEntity));

		}

	};

}
