/*
 * Click handler for the second-level trade-area list: a click resets the shared search paging
 * state, then opens Around2Activity for the chosen area with the adapter's full id and name lists.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.activity.Zone2Activity;
import com.welrolio.privilege.adapter.Zone2Adapter;
import com.welrolio.privilege.application.DiscountApplication;

/**
 * 二级商区
 * */
public class Zone2Listener {
	public Zone2Activity zone2Activity;

	public Zone2Listener(Zone2Activity zone2Activity) {
		this.zone2Activity = zone2Activity;
	}

	/**
	 * 选择商区
	 * */
	public OnClickListener layout_zone_nameClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing the results and setting page "1" and index 1 before the launch makes the
			// next search start from the first page with an empty list.
			DiscountApplication.search_searchDiscountEntities.clear();
			DiscountApplication.search_curpag = "1";
			DiscountApplication.search_index = 1;
			// The tag must be an Integer; it is sent as position + 1, so a tag of 0 arrives as 1.
			int position = (Integer) v.getTag();
			zone2Activity.startActivity(new Intent(zone2Activity, Around2Activity.class).putExtra("tag_tradearea_id", "tag_tradearea_id")
					.putExtra("my_tradearea_ids", Zone2Adapter.my_tradearea_ids).putExtra("my_tradearea_names", Zone2Adapter.my_tradearea_names)
					.putExtra("position", position + 1));

		}
	};

}
