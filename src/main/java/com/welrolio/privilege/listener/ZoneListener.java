/*
 * Click handler for the district list, where the view tag picks the target: a String district id
 * opens Zone2Activity for that district, and no tag opens Around2Activity across all districts.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.activity.Zone2Activity;
import com.welrolio.privilege.activity.ZoneActivity;
import com.welrolio.privilege.adapter.ZoneAdapter;
import com.welrolio.privilege.application.DiscountApplication;

/**
 * 商区
 */
public class ZoneListener {
	public ZoneActivity zoneActivity;

	public ZoneListener(ZoneActivity zoneActivity) {
		this.zoneActivity = zoneActivity;
	}

	/**
	 * 选择商区名称
	 * */
	public OnClickListener layout_zone_nameClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the null-tag branch resets the shared search state, the same reset
			// Zone2Listener performs, and passes every id and name from ZoneAdapter along with the
			// tag_all marker.
			if (v.getTag() != null) {
				String district_id = (String) v.getTag();
				zoneActivity.startActivity(new Intent(zoneActivity, Zone2Activity.class).putExtra("district_id", district_id));
			} else {
				DiscountApplication.search_searchDiscountEntities.clear();
				DiscountApplication.search_curpag = "1";
				DiscountApplication.search_index = 1;
				zoneActivity.startActivity(new Intent(zoneActivity, Around2Activity.class).putExtra("district_ids", ZoneAdapter.district_ids).putExtra("district_id_names",ZoneAdapter.district_id_names).putExtra("tag_all", "tag_all"));
			}
		}
	};
}
