/*
 * Opens MapModeActivity with coupon 1001 and checks its MapView. The view holds exactly one child,
 * a bubble that names the shop and coupon, keeps imv_go hidden and sits at the shop's point. The
 * first item of the first overlay must sit at that same point. StandInServer.start() is called
 * inside the test, before the coupon is fetched.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.ItemizedOverlay;
import com.mapabc.mapapi.MapView;
import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.RecommendDiscountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The shop of a recommended coupon (1001) on the stand-in map, with its bubble. */
@RunWith(RobolectricTestRunner.class)
public class MapModeActivityTest {

	@Test
	public void shopPointAndBubble() throws Exception {
		StandInServer.start();
		RecommendDiscountEntity coupon = ((DiscountApplication) RuntimeEnvironment.getApplication()).getDiscount()
				.getDiscountForRecommendEntities("2419", "1", "1").get(0);
		MapModeActivity m = Robolectric.buildActivity(MapModeActivity.class, new Intent().putExtra("recommendDiscountEntity", coupon)).setup().get();
		MapView map = (MapView) m.findViewById(R.id.map_view);
		// Child 0 is read before the child count is asserted, so a map with no child fails on the
		// count and not on the bubble.
		View bubble = map.getChildAt(0);
		assertEquals(1, map.getChildCount());
		assertEquals("老北京炸酱面馆", ((TextView) bubble.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("炸酱面套餐8折", ((TextView) bubble.findViewById(R.id.tv_title2)).getText().toString());
		assertEquals(View.GONE, bubble.findViewById(R.id.imv_go).getVisibility());
		// The bubble's MapView.LayoutParams carry its GeoPoint; coordinates are in microdegrees,
		// so 39899000 is 39.899 degrees, compared with a tolerance of 1.
		GeoPoint at = ((MapView.LayoutParams) bubble.getLayoutParams()).point;
		assertEquals(39899000, at.getLatitudeE6(), 1);
		assertEquals(116398000, at.getLongitudeE6(), 1);
		GeoPoint marker = ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0).getPoint();
		// GeoPoint equality ties the overlay marker and the bubble to one position.
		assertEquals(at, marker);
	}
}
