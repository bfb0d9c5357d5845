/*
 * Checks DiscountDetailForSearchActivity opened with a SearchDiscountEntity whose coupon entity
 * carries only coupon id 1003, so every shown field comes from the activity's own load. open()
 * waits until btn_shoucang's tag equals "1003", which the tests take as the end of loading. One
 * test keeps a live CollectActivity alongside to see favourites reach its list. The other covers
 * the SMS text, the mode switch kept across instances, and the popup intent.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountForCouponEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The detail of a search result: favourite on/off (reaching Collect), share, mode and popup. */
@RunWith(RobolectricTestRunner.class)
public class DiscountDetailForSearchActivityTest {

	/**
	 * Shared by every open() in a test; each call sets a new coupon entity with the same id, so a
	 * second open() asks for coupon 1003 again.
	 */
	private SearchDiscountEntity result = new SearchDiscountEntity();

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	private DiscountDetailForSearchActivity open() {
		SearchDiscountForCouponEntity c = new SearchDiscountForCouponEntity();
		c.setCoupon_id("1003");
		result.setSearchDiscountForCouponEntity(c);
		DiscountDetailForSearchActivity d = Robolectric.buildActivity(DiscountDetailForSearchActivity.class,
				new Intent().putExtra("searchDiscountEntity", result)).setup().get();
		// Waits on the button tag; until it equals "1003" the detail fields may still be empty.
		Loop.until(() -> "1003".equals(d.btn_shoucang.getTag()));
		return d;
	}

	/**
	 * Resource id the background drawable was created from, used to tell btn_scb, btn_del, btn_img
	 * and btn_text apart.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void favouriteOnThenOffReloadsCollect() {
		// Collect is built first so it already exists when the favourite clicks happen and can
		// refill its list from them.
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		DiscountDetailForSearchActivity d = open();
		assertEquals("天安门东咖啡馆", d.tv_sp_name.getText().toString());
		assertEquals("咖啡第二杯半价", d.tv_coupon_rules.getText().toString());
		assertEquals("2024-03-01 ", d.tv_begintime.getText().toString());
		assertEquals(R.drawable.btn_scb, background(d.btn_shoucang));

		d.btn_shoucang.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_del, background(d.btn_shoucang));
		assertEquals("咖啡第二杯半价", new DiscountDetailDao(d).findSingleDiscount("1003").getCoupon_title());
		// Collect's list reaches one row only after it reloads; the wait never ends if the added
		// favourite does not reach it.
		Loop.until(() -> collect.listView.getAdapter() != null && collect.listView.getAdapter().getCount() == 1);

		d.btn_shoucang.performClick();
		assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_scb, background(d.btn_shoucang));
		assertNull(new DiscountDetailDao(d).findSingleDiscount("1003"));
		// After the removal Collect's adapter becomes null rather than an empty adapter, so the
		// wait checks for null.
		Loop.until(() -> collect.listView.getAdapter() == null);
	}

	@Test
	public void shareModeAndPopup() {
		DiscountDetailForSearchActivity d = open();
		d.btn_fenxiang.performClick();
		Intent sms = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// Compared exactly: the full body has a prefix before the bracketed shop name and a
		// bracketed suffix after the phone number.
		assertEquals("乐享券:[天安门东咖啡馆]咖啡第二杯半价,2024-03-01至2030-06-30有效,详询商家。010-65110002[乐享网]",
				sms.getStringExtra("sms_body"));

		assertEquals(View.VISIBLE, d.layout_1.getVisibility());
		d.btn_mode.performClick();
		assertEquals(View.GONE, d.layout_1.getVisibility());
		assertEquals(R.drawable.btn_img, background(d.btn_mode));
		// The new instance reads the stored mode, so layout_1 starts hidden; clicking again shows
		// it and sets the button image to btn_text.
		DiscountDetailForSearchActivity again = open();
		assertEquals(View.GONE, again.layout_1.getVisibility());
		again.btn_mode.performClick();
		assertEquals(View.VISIBLE, again.layout_1.getVisibility());
		assertEquals(R.drawable.btn_text, background(again.btn_mode));

		// Clicked on again, the instance whose started-intent queue will hold the popup intent.
		again.findViewById(R.id.layout_message).performClick();
		Intent popup = shadowOf(again).getNextStartedActivity();
		assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals("1003", ((SearchDiscountEntity) popup.getSerializableExtra("searchDiscountEntity"))
				.getSearchDiscountForCouponEntity().getCoupon_id());
	}
}
