/*
 * Lists district names for ZoneActivity, inflating a fresh zone_item row for each position and
 * giving every row the activity's shared click listener. The constructor stores both arrays in
 * static fields, so a newer adapter replaces the data every instance reads. Every row except the
 * first carries its district id as tag.
 */
package com.welrolio.privilege.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.ZoneActivity;

public class ZoneAdapter extends BaseAdapter {

	public ZoneActivity zoneActivity;
	// 地区的id
	public static String[] district_ids;
	// 地区的名字
	public static String[] district_id_names;

	public ZoneAdapter(ZoneActivity zoneActivity, String[] district_ids,
			String[] district_id_names) {
		this.zoneActivity = zoneActivity;
		System.out.println("================" + district_ids.length);
		System.out.println("================" + district_id_names.length);

		ZoneAdapter.district_ids = district_ids;
		ZoneAdapter.district_id_names = district_id_names;

	}

	@Override
	public int getCount() {
		// Counts names only; district_ids must be at least as long, because getView indexes it
		// with the same position.
		return district_id_names.length;
	}

	@Override
	public Object getItem(int position) {
		return district_id_names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item_name;
		View inflate;
		// Row 0 gets no tag, so the listener sees getTag() return null for it. Each other row is
		// tagged with its own district id, so position 2 gets district_ids[2].
		if (position == 0) {
			item_name = (String) getItem(position);
			inflate = View.inflate(zoneActivity, R.layout.zone_item, null);
			TextView tv_zone_name = (TextView) inflate
					.findViewById(R.id.tv_zone_name);
			tv_zone_name.setText(item_name);
			LinearLayout layout_zone_name = (LinearLayout) inflate
					.findViewById(R.id.layout_zone_name);
			layout_zone_name
					.setOnClickListener(zoneActivity.zoneListener.layout_zone_nameClickListener);

		} else {
			item_name = (String) getItem(position);
			inflate = View.inflate(zoneActivity, R.layout.zone_item, null);
			TextView tv_zone_name = (TextView) inflate
					.findViewById(R.id.tv_zone_name);
			tv_zone_name.setText(item_name);
			LinearLayout layout_zone_name = (LinearLayout) inflate
					.findViewById(R.id.layout_zone_name);
			layout_zone_name.setTag(district_ids[position]);
			layout_zone_name
					.setOnClickListener(zoneActivity.zoneListener.layout_zone_nameClickListener);
		}

		return inflate;
	}

}
