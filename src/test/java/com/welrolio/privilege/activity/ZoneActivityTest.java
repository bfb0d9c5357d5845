package com.welrolio.privilege.activity;

import static com.welrolio.privilege.activity.Around2ActivityTest.row;
import static com.welrolio.privilege.activity.Around2ActivityTest.rows;
import static com.welrolio.privilege.activity.Around2ActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The city's districts, a district's trade areas, and a choice opening the narrowed results. */
@RunWith(RobolectricTestRunner.class)
public class ZoneActivityTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	private static List<String> names(ListView list) {
		Loop.until(() -> list.getAdapter() != null);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_zone_name));
		}
		return names;
	}

	private static Intent click(Activity a, ListView list, int i) {
		list.getAdapter().getView(i, null, list).findViewById(R.id.layout_zone_name).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void districtThenTradeAreaOpensResultsNarrowedToIt() {
		DiscountApplication.city_id = "2419";
		ZoneActivity z = Robolectric.buildActivity(ZoneActivity.class).setup().get();
		assertEquals(List.of("全部商圈", "东城区", "西城区", "朝阳区"), names(z.listView));
		assertEquals("全部城区", z.tv_title.getText().toString());
		Intent all = click(z, z.listView, 0);
		assertEquals("tag_all", all.getStringExtra("tag_all"));
		assertArrayEquals(new String[] { "", "11", "12", "13" }, all.getStringArrayExtra("district_ids"));

		Intent district = click(z, z.listView, 1);
		assertEquals("11", district.getStringExtra("district_id"));
		Zone2Activity z2 = Robolectric.buildActivity(Zone2Activity.class, district).setup().get();
		assertEquals(List.of("东城区", "王府井", "东单", "前门"), names(z2.listView));

		Intent area = click(z2, z2.listView, 2);
		assertEquals(Around2Activity.class.getName(), area.getComponent().getClassName());
		Around2Activity a = Robolectric.buildActivity(Around2Activity.class, area).setup().get();
		Loop.until(() -> rows() == 1);
		assertEquals("东单", a.btn_fujin_n_mi.getText().toString());
		assertEquals("东单健身中心", text(row(0), R.id.tv_shopname));
	}
}
