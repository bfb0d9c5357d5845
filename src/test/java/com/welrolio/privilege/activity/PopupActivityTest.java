/*
 * Opens PopupActivity with a coupon and waits until the latest dialog is no longer showing, which
 * open() takes as the end of loading. One test presses dial, map, route and cancel in turn,
 * reading each started intent off the queue before the next click. The other passes a coupon with
 * only id 9999 set and expects an error toast and the activity finishing.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.RecommendDiscountEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The shop popup over a recommended coupon (1001). */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	private static PopupActivity open(RecommendDiscountEntity coupon) {
		PopupActivity p = Robolectric.buildActivity(PopupActivity.class, new Intent().putExtra("recommendDiscountEntity", coupon)).setup().get();
		// A dialog must already exist when this runs, since isShowing is called on the latest one;
		// the wait relies on the activity showing one during setup.
		Loop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return p;
	}

	@Test
	public void callMapRouteAndCancel() throws Exception {
		PopupActivity p = open(((DiscountApplication) RuntimeEnvironment.getApplication()).getDiscount()
				.getDiscountForRecommendEntities("2419", "1", "1").get(0));
		p.btn_phone.performClick();
		Intent dial = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI is tel: followed by the shop phone as stored, dashes included.
		assertEquals("tel:010-65110001", dial.getDataString());
		p.btn_map.performClick();
		Intent map = shadowOf(p).getNextStartedActivity();
		assertEquals(MapModeActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("1001", ((RecommendDiscountEntity) map.getSerializableExtra("recommendDiscountEntity")).getCoupon_id());
		p.btn_path.performClick();
		Intent route = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// Only the ending is checked: latitude then longitude in degrees, the same point
		// MapModeActivityTest reads in microdegrees.
		assertTrue(route.getDataString(), route.getDataString().endsWith("q=39.899,116.398"));
		p.btn_cancel.performClick();
		// isFinishing is true once finish() has been called, even though the activity is not
		// destroyed here.
		assertTrue(p.isFinishing());
	}

	@Test
	public void unknownCouponToastsAndCloses() {
		RecommendDiscountEntity gone = new RecommendDiscountEntity();
		// Only the id is set, so no other coupon field is given to the activity.
		gone.setCoupon_id("9999");
		PopupActivity p = open(gone);
		assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
	}
}
