/*
 * Covers choosing a city from start to finish. MainActivity, SetActivity, SearchActivity and
 * RecommendActivity are set up first, so their labels and the recommended coupons can be checked
 * after a choice. ChangeCityActivity is then opened and awaited until its letter index has an
 * adapter. Both a typed name and a hot-city row must save to the default SharedPreferences, update
 * the labels, and reload DiscountApplication.recommendDiscountEntities. A final check builds a
 * ChangeCityAdapter directly from a one-city group.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.adapter.ChangeCityAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.Group;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeCityActivityTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	/**
	 * Collects getItem for every position. The comparisons below show that headers and city rows
	 * come back as plain strings.
	 */
	static List<Object> rows(ListAdapter adapter) {
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	static ChangeCityActivity picker() {
		ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		// listView2 gets its adapter only after the cities load in the background, so waiting on
		// it means the data is present.
		Loop.until(() -> city.listView2.getAdapter() != null);
		return city;
	}

	/**
	 * Reads the static recommended-coupon list, so tests can wait for a reload by its ids.
	 */
	static List<String> coupons() {
		List<String> ids = new ArrayList<>();
		DiscountApplication.recommendDiscountEntities.forEach(c -> ids.add(c.getCoupon_id()));
		return ids;
	}

	@Test
	public void listsCitiesByLetterAndSavesAndBroadcastsTheChoice() {
		// Starting in 北京 with id 2419 makes both later choices real changes.
		DiscountApplication.city_name = "北京";
		DiscountApplication.city_id = "2419";
		Robolectric.buildActivity(MainActivity.class).setup();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// Recommend's first load must finish before the picker opens, so the later waits match new
		// data only.
		Loop.until(() -> !coupons().isEmpty());
		ChangeCityActivity city = picker();

		// 7 hot-city rows, then each letter's header and cities: getCount now reaches the last city
		assertEquals(Arrays.asList("热门城市", "北京", "上海", "广州", "深圳", "东莞", "西安", "B", "北京", "C", "成都", "G",
				"广州", "S", "上海"), rows(city.listView.getAdapter()));
		assertEquals(Arrays.asList("#", "B", "C", "G", "S"), rows(city.listView2.getAdapter()));
		// Child views exist only after layout, which the loop waits for. Child 3 of the index is
		// the letter G.
		Loop.until(() -> city.listView2.getChildCount() == 5);
		city.listView2.getChildAt(3).findViewById(R.id.layout_m2_num1).performClick();
		assertEquals("G", ShadowToast.getTextOfLatestToast());
		// The list position for G is 11. Index 0 is the header, 1 to 6 are the hot cities, 7 is B,
		// 8 is 北京, 9 is C, 10 is 成都 and 11 is G.
		Loop.until(() -> city.listView.getSelectedItemPosition() == 11);

		// An unknown name shows a toast and keeps the picker open. A listed name finishes it and
		// checks rb_radio_button1.
		city.actv_city_name.setText("火星");
		city.btn_search.performClick();
		assertEquals("没有搜索到该城市！", ShadowToast.getTextOfLatestToast());
		assertFalse(city.isFinishing());
		city.actv_city_name.setText("广州");
		city.btn_search.performClick();
		assertTrue(city.isFinishing() && MainActivity.rb_radio_button1.isChecked());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(city);
		assertEquals("广州", prefs.getString("cityName", null));
		// The reload for 广州 must bring exactly coupons 3001 and 3002.
		Loop.until(() -> coupons().equals(Arrays.asList("3001", "3002")));

		// a hot-city row: saved, the three labels change, the id is looked up, Recommend reloads
		ChangeCityActivity again = picker();
		// Child 0 is the header and child 1 is 北京, so child 2 is the hot city 上海.
		Loop.until(() -> again.listView.getChildCount() > 2);
		again.listView.getChildAt(2).performClick();
		Loop.until(() -> coupons().equals(Arrays.asList("2001")));
		assertTrue(again.isFinishing());
		// Six values in one list: the saved name and id, the static id, then the city labels on
		// Set, Search and Recommend.
		assertEquals(Arrays.asList("上海", "2401", "2401", "上海", "上海", "上海"), Arrays.asList(prefs.getString("cityName", null),
				prefs.getString("cityId", null), DiscountApplication.city_id, set.tv_city_name.getText().toString(),
				search.tv_city_name.getText().toString(), recommend.tv_city_name.getText().toString()));

		// an adapter made later lists its own cities, not the first adapter's rows
		CityEntity dalian = new CityEntity();
		dalian.setFirst_letter("D");
		dalian.setCity_name("大连");
		Group<CityEntity> other = new Group<CityEntity>();
		other.add(dalian);
		// The hot-city block stays fixed at the top, and only the letter section follows the group
		// passed in.
		assertEquals(Arrays.asList("热门城市", "北京", "上海", "广州", "深圳", "东莞", "西安", "D", "大连"),
				rows(new ChangeCityAdapter(again, other)));
	}
}
