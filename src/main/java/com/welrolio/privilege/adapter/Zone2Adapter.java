/*
 * Lists trade-area names for Zone2Activity, one clickable row per name, with each row tagged by
 * its position. The constructor also builds the static my_tradearea_ids and my_tradearea_names.
 * These hold an extra entry named 全部商圈 at index 0, with the given arrays shifted up by one, and
 * the list itself does not show them.
 */
package com.welrolio.privilege.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.Zone2Activity;

public class Zone2Adapter extends BaseAdapter {

	public Zone2Activity zone2Activity;
	// 商圈的id
	public String[] tradearea_ids;
	// 商圈的名字
	public String[] tradearea_names;
	public static String[] my_tradearea_ids;
	public static String[] my_tradearea_names;

	public Zone2Adapter(Zone2Activity zone2Activity, String[] tradearea_ids,
			String[] tradearea_names) {
		this.zone2Activity = zone2Activity;
		this.tradearea_ids = tradearea_ids;
		this.tradearea_names = tradearea_names;

		// Both arrays are sized from tradearea_ids, so tradearea_names needs at least as many
		// entries. For example, ids {a, b} give a length-3 array holding the extra entry, then a,
		// then b.
		my_tradearea_ids = new String[tradearea_ids.length + 1];
		my_tradearea_names = new String[tradearea_ids.length + 1];

		my_tradearea_ids[0] = "";
		my_tradearea_names[0] = "全部商圈";
		for (int i = 0; i < tradearea_ids.length; i++) {
			my_tradearea_ids[i + 1] = tradearea_ids[i];
			my_tradearea_names[i + 1] = tradearea_names[i];
		}

	}

	@Override
	public int getCount() {
		// Counts the given names only, without the extra entry held at index 0 of the my_ arrays.
		return tradearea_names.length;
	}

	@Override
	public Object getItem(int position) {
		return tradearea_names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item_name;

		item_name = (String) getItem(position);

		View inflate = View.inflate(zone2Activity, R.layout.zone_item, null);
		TextView tv_zone_name = (TextView) inflate
				.findViewById(R.id.tv_zone_name);

		tv_zone_name.setText(item_name);
		LinearLayout layout_zone_name = (LinearLayout) inflate
				.findViewById(R.id.layout_zone_name);
		// The tag is the position in tradearea_names; the same trade area sits at position + 1 in
		// the my_ arrays.
		layout_zone_name.setTag(position);
		layout_zone_name
				.setOnClickListener(zone2Activity.zone2Listener.layout_zone_nameClickListener);

		return inflate;
	}

}
