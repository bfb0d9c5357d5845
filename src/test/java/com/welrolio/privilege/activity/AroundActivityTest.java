/*
 * Drives AroundActivity through locating and loading. Each test builds the activity in @Before and
 * then either feeds a GPS location or runs the main looper clock past the GPS wait. When the wait
 * runs out, a cell lookup or the last known network location is used instead. Tests then wait
 * until the activity sets progressUtil to null, which they treat as the end of a load. Results are
 * compared as shop ids in adapter order. Dialogs, the scroll listener and the map toggle are
 * driven directly, and started activities are read back from the shadow.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.MapView;
import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.AroundDiscountEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Locating (GPS fix or cell lookup) and the nearby coupons, on the list and on the map. */
@RunWith(RobolectricTestRunner.class)
public class AroundActivityTest {

	/**
	 * Built fresh before each test after the statics are reset, so GPS listening starts with no
	 * coordinates known.
	 */
	private AroundActivity a;

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void reset() {
		// The chained assignment nulls both coordinates, so each test can see them set by the
		// location it supplies. map_flag starts on the list view.
		DiscountApplication.latitude = DiscountApplication.longtitude = null;
		DiscountApplication.around_curpag = "1";
		// A page size of 100 puts all five nearby shops on one page unless a test lowers it.
		DiscountApplication.around_pagesize = "100";
		DiscountApplication.around_index = 1;
		AroundActivity.map_flag = AroundActivity.MAP_LIST;
		a = Robolectric.buildActivity(AroundActivity.class).setup().get();
	}

	@Test
	public void gpsFixWithinTimeoutLoadsNearbyCouponsSortedByDistance() {
		// The locating dialog is already up when setup returns, before any location arrives.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// 1000 ms stays well inside the GPS wait, which the cell-lookup test places between about
		// 2900 and 3000 ms, so the location given next is still accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		gps(39.9, 116.4);
		assertEquals("39.9", DiscountApplication.latitude);
		assertEquals("116.4", DiscountApplication.longtitude);
		// 2500 m, all types; the server's smart order (101 102 103 105 104) re-sorted by distance
		assertEquals(List.of("101", "102", "104", "103", "105"), shown());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// All five results fit on the single page, so no load-more footer is added.
		assertEquals(0, AroundActivity.listView.getFooterViewsCount());

		// a result without a distance still shows its row, with no distance
		ListAdapter rows = AroundActivity.listView.getAdapter();
		((AroundDiscountEntity) rows.getItem(0)).getAroundDiscountForCouponEntity().setDistance(null);
		// getView is called after the change with no convertView, so the row is built from the
		// modified entity.
		assertEquals("", ((TextView) rows.getView(0, null, AroundActivity.listView).findViewById(R.id.tv_distance)).getText().toString());
	}

	@Test
	public void noFixTimesOutToCellLookup() {
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4189, 12345);
		shadowOf(tm).setCellLocation(cell);
		shadowOf(tm).setNetworkOperator("46000");
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900)); // setup() itself moves the clock some 15 ms on
		// At 2900 ms plus setup's few ms, the GPS request is still registered. Another 100 ms
		// passes the limit and the request is removed.
		assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		// The cell lookup is an HTTP call on a background thread, so the real-time Loop.until is
		// needed rather than looper idling alone.
		Loop.until(() -> a.progressUtil == null);
		// The coordinates come from the server's answer for this cell. Because the origin moved,
		// the distance order differs from the GPS case.
		assertEquals("39.905", DiscountApplication.latitude);
		assertEquals("116.403", DiscountApplication.longtitude);
		assertEquals(List.of("102", "101", "103", "104", "105"), shown());
	}

	@Test
	public void unknownCellFallsBackToLastKnownLocation() {
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(1, 1); // not a cell the location service knows
		shadowOf(tm).setCellLocation(cell);
		shadowOf(tm).setNetworkOperator("46000");
		Location known = new Location(LocationManager.NETWORK_PROVIDER);
		known.setLatitude(39.905);
		known.setLongitude(116.403);
		// With the cell unknown, the network provider's last known location is used. It gives the
		// same coordinates as the cell lookup and therefore the same order.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
		// 3000 ms passes the GPS limit in one step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Loop.until(() -> a.progressUtil == null);
		assertEquals("39.905", DiscountApplication.latitude);
		assertEquals(List.of("102", "101", "103", "104", "105"), shown());
	}

	@Test
	public void typeAndDistanceDialogsReloadPageOne() {
		gps(39.9, 116.4);
		choose(a.btn_leixing, 3); // 购物
		// Of the five shops, only 103 is of type 购物.
		assertEquals(List.of("103"), shown());
		assertEquals("购物", a.btn_leixing.getText().toString());
		choose(a.btn_leixing, 0); // the all-types entry sends "0"
		assertEquals(5, shown().size());
		// Distance item 0 is the 1500 m radius, and only 101 and 102 lie within it.
		choose(a.btn_fujin_n_mi, 0);
		assertEquals(List.of("101", "102"), shown());
		assertEquals("附近1500米", a.btn_fujin_n_mi.getText().toString());
	}

	@Test
	public void footerLoadsNextPageAndOrderDialogReloadsPageOne() {
		// Two results per page, so page 1 shows 101 and 102 and a footer is added for more.
		DiscountApplication.around_pagesize = "2";
		gps(39.9, 116.4);
		assertEquals(List.of("101", "102"), shown());
		assertEquals(View.VISIBLE, a.footer.getVisibility());
		assertEquals(a.getString(R.string.touch_more), a.mTextViewFooter.getText().toString());

		AbsListView.OnScrollListener scroll = a.aroundDiscountListener.feedScrollListener;
		// First visible 0 with three of three items visible (two rows plus the footer) marks the
		// end. IDLE then loads page 2, which is appended after page 1.
		scroll.onScroll(AroundActivity.listView, 0, 3, 3);
		scroll.onScrollStateChanged(AroundActivity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Loop.until(() -> a.progressUtil == null);
		assertEquals(List.of("101", "102", "103", "105"), shown());

		choose(a.btn_order, 2); // 热度排序 sends order_by 3: the two most popular, by distance
		assertEquals(List.of("101", "103"), shown());
		// A new order resets around_curpag to "1", and the footer returns because more results
		// remain.
		assertEquals("1", DiscountApplication.around_curpag);
		assertEquals(1, AroundActivity.listView.getFooterViewsCount());
	}

	@Test
	public void mapShowsStartPointAndBubblesRowsOpenDetailBackAsksToQuit() {
		gps(39.9, 116.4);
		a.btn_ditu.performClick();
		assertEquals(View.GONE, AroundActivity.listView.getVisibility());
		assertEquals(View.VISIBLE, AroundActivity.layout_map.getVisibility());
		// While the map is showing, the toggle button's background is list_b.
		assertEquals(R.drawable.list_b, shadowOf(a.btn_ditu.getBackground()).getCreatedFromResId());
		// "you are here" at (lat, lng)
		GeoPoint start = ((MapView.LayoutParams) a.lists_view.get(0).getLayoutParams()).point;
		// GeoPoint holds microdegrees: 39.9 × 1000000 = 39900000.
		assertEquals(39900000, start.getLatitudeE6());
		assertEquals(116400000, start.getLongitudeE6());

		// Index 0 of lists_view is the start point. The bubble at index 2 opens shop 102.
		View bubble = a.lists_view.get(2);
		// Tapping the image reveals layout_1, and tapping layout_1 opens the detail screen.
		bubble.findViewById(R.id.imv_image).performClick();
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.layout_1).getVisibility());
		bubble.findViewById(R.id.layout_1).performClick();
		assertEquals("102", opened());

		a.btn_ditu.performClick();
		assertEquals(View.VISIBLE, AroundActivity.listView.getVisibility());
		ListAdapter rows = AroundActivity.listView.getAdapter();
		// In list order 101, 102, 104, 103, 105, the row at index 2 is shop 104.
		rows.getView(2, null, AroundActivity.listView).findViewById(R.id.layout).performClick();
		assertEquals("104", opened());

		// Back is consumed and opens the quit dialog. The negative button closes it without
		// finishing the activity.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出程序吗？", shadowOf(quit).getMessage().toString());
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(a.isFinishing());
	}

	private void gps(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// simulateLocation hands the location to the registered listeners. The wait then covers
		// the nearby load that follows.
		Loop.until(() -> a.progressUtil == null);
	}

	private void choose(View button, int item) {
		button.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Loop.until(() -> a.progressUtil == null);
	}

	private List<String> shown() {
		List<String> ids = new ArrayList<String>();
		ListAdapter rows = AroundActivity.listView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Only AroundDiscountEntity items are collected, so a row of another type would not
			// add an id.
			if (rows.getItem(i) instanceof AroundDiscountEntity) {
				ids.add(((AroundDiscountEntity) rows.getItem(i)).getSp_id());
			}
		}
		return ids;
	}

	private String opened() {
		// Each call consumes the next started intent, so consecutive calls read consecutive
		// starts.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(DiscountDetailActivity.class.getName(), intent.getComponent().getClassName());
		return ((AroundDiscountEntity) intent.getSerializableExtra("aroundDiscountEntity")).getSp_id();
	}
}
