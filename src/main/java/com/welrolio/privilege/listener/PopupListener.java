/*
 * Serves the action buttons of an overlay activity about one merchant: dial, show on the in-app
 * map, open a web map by coordinates, and close. It reads whichever entity field the PopupActivity
 * has set. The map and path handlers test those fields in a fixed order and act on the first
 * non-null one, so one set field decides the outcome. The dial handler reads only
 * discountDetailEntity, so it needs that field to be set.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrolio.privilege.activity.MapModeActivity;
import com.welrolio.privilege.activity.PopupActivity;

/**
 * 蒙层(Popup)类的监听者（Listener）
 * 
 * 
 */
public class PopupListener {

	/** 当前需要操作的蒙层(Activity) */
	PopupActivity popupActivity;

	/**
	 * 构造器
	 * 
	 * @param popupActivity
	 *            当前需要操作的蒙层(Activity)
	 */
	public PopupListener(PopupActivity popupActivity) {
		this.popupActivity = popupActivity;
	}

	/**
	 * 电话图标按钮(btn_phone)的onClick事件监听
	 */
	public View.OnClickListener btn_phoneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 打电话给商家
			Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:"
							+ popupActivity.discountDetailEntity.getSp_phone()));
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			popupActivity.startActivity(myIntentDial);

		}

	};

	/**
	 * 地图图标按钮(btn_map)的onClick事件监听
	 */
	public View.OnClickListener btn_mapClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The fields are checked in the order around, recommend, detail, search. Each branch
			// passes the entity under a key named after its type, so MapModeActivity can tell
			// which one it received. If all four are null the click does nothing.
			if (popupActivity.aroundDiscountEntity != null) {

				// 启动MapModeActivity，聚焦到此商家
				popupActivity.startActivity(new Intent(popupActivity,
						MapModeActivity.class).putExtra("aroundDiscountEntity",
						popupActivity.aroundDiscountEntity));

			} else if (popupActivity.recommendDiscountEntity != null) {

				// 启动MapModeActivity，聚焦到此商家
				popupActivity.startActivity(new Intent(popupActivity,
						MapModeActivity.class).putExtra(
						"recommendDiscountEntity",
						popupActivity.recommendDiscountEntity));

			} else if (popupActivity.discountDetailEntity != null) {

				// 启动MapModeActivity，聚焦到此商家
				popupActivity.startActivity(new Intent(popupActivity,
						MapModeActivity.class).putExtra(
						"discountDetailEntity",
						popupActivity.discountDetailEntity));

			} else if (popupActivity.searchDiscountEntity != null) {

				// 启动MapModeActivity，聚焦到此商家
				popupActivity.startActivity(new Intent(popupActivity,
						MapModeActivity.class).putExtra(
						"searchDiscountEntity",
						popupActivity.searchDiscountEntity));

			}

		}

	};

	/**
	 * 路径图标按钮(btn_path)的onClick事件监听
	 */
	public View.OnClickListener btn_pathClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The coordinates are joined as "lat,lng" into the q parameter of a map URL, and each
			// entity type names its latitude and longitude getters differently.
			if (popupActivity.aroundDiscountEntity != null) {

				// 根据商家的经纬度打开地图
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
								+ popupActivity.aroundDiscountEntity
										.getSp_lat()
								+ ","
								+ popupActivity.aroundDiscountEntity
										.getSp_lng()));
				popupActivity.startActivity(intent);

			} else if (popupActivity.recommendDiscountEntity != null) {

				// 根据商家的经纬度打开地图
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri
								.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
										+ popupActivity.recommendDiscountEntity
												.getSp_lattitude()
										+ ","
										+ popupActivity.recommendDiscountEntity
												.getSp_longtitude()));
				popupActivity.startActivity(intent);

			} else if (popupActivity.discountDetailEntity != null) {

				// 根据商家的经纬度打开地图
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri
								.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
										+ popupActivity.discountDetailEntity
												.getSp_latitude()
										+ ","
										+ popupActivity.discountDetailEntity
												.getSp_longtitude()));
				popupActivity.startActivity(intent);

			}

		}

	};

	/**
	 * 取消按钮(btn_cancel)的onClick事件监听
	 */
	public View.OnClickListener btn_cancelClickListener = new View.OnClickListener() {

		// finish closes the overlay and returns to the screen beneath it.
		@Override
		public void onClick(View v) {

			// 关闭Activity
			popupActivity.finish();

		}

	};

}
