/*
 * Exercises the Discount object held by DiscountApplication, and UpdateVersion, against a local
 * HTTP server that is started once for the class. Each test calls the API synchronously on the
 * test thread and checks parsed entities rather than raw responses. Several tests compare results
 * with each other: a list row against its detail, page one against page two, and a wide radius
 * against a narrow one. One test feeds a hand-built coupon string straight to the parser.
 */
package com.welrolio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.CityZoneEntity;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountForCouponEntity;
import com.welrolio.privilege.parsers.SearchDiscountForCouponParser;
import com.welrolio.privilege.utils.UpdateVersion;
import com.welrolio.privilege.xml2.Book2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The Discount facade, as DiscountApplication builds it, and UpdateVersion against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscountHttpApiTest {

	/**
	 * Fetched again before each test from the Robolectric application, so it is whatever instance
	 * DiscountApplication builds.
	 */
	private Discount discount;

	@BeforeClass
	public static void server() {
		// Started before any test in the class, because every test below makes HTTP calls to it.
		StandInServer.start();
	}

	@Before
	public void app() {
		discount = ((DiscountApplication) RuntimeEnvironment.getApplication()).getDiscount();
	}

	@Test
	public void recommendPagesThenCouponDetail() throws Exception {
		// Both calls use the same city "2419" and differ only in the second argument. Each page
		// must hold two coupons and the pages must start with different ones, which shows that
		// this argument selects the page.
		Group<RecommendDiscountEntity> page1 = discount.getDiscountForRecommendEntities("2419", "1", "2");
		Group<RecommendDiscountEntity> page2 = discount.getDiscountForRecommendEntities("2419", "2", "2");
		assertEquals(2, page1.size());
		assertEquals(2, page2.size());
		assertNotEquals(page1.get(0).getCoupon_id(), page2.get(0).getCoupon_id());

		// The detail is fetched by the first row's coupon id with an empty second argument, and it
		// must agree with that row.
		DiscountDetailEntity detail = discount.getDiscountDetailEntities(page1.get(0).getCoupon_id(), "");
		assertEquals(page1.get(0).getCoupon_title(), detail.getCoupon_title());
		assertEquals(page1.get(0).getSp_name(), detail.getSp_name());
		assertTrue(detail.getSp_phone().length() > 0 && detail.getCoupon_source().length() > 0);
	}

	@Test
	public void goodsTypesCitiesAndTradeAreas() throws Exception {
		Group<GoodsTypeEntity> types = discount.getGoodsTypeEntities();
		assertEquals("1", types.get(0).getId());
		assertEquals("美食", types.get(0).getName());
		// The last type's id must equal the list size. For example, with 8 types the last id must
		// be "8", with ids starting at "1".
		assertEquals(String.valueOf(types.size()), types.get(types.size() - 1).getId());

		boolean beijing = false;
		for (CityEntity city : discount.getAllCity()) {
			// The |= keeps the flag true once any city matches, so the position of 北京 in the list
			// does not matter.
			beijing |= city.getCity_id().equals("2419") && city.getCity_name().equals("北京") && city.getFirst_letter().equals("B");
		}
		assertTrue(beijing);

		Group<CityZoneEntity> zones = discount.getAllZoneInfo("2402");
		assertEquals(2, zones.size());
		assertEquals("天河区", zones.get(0).getDistrct_name());
		assertEquals("天河城", zones.get(0).getArea_name());
	}

	@Test
	public void aroundByDistanceOrderAndRadius() throws Exception {
		// The results must come back in ascending distance, and the farthest must lie beyond 1000.
		// That guarantees the 1000 radius below has something to drop.
		Group<AroundDiscountEntity> near = discount.getAroundDiscountEntities("1", "20", "116.40,39.90", "2500", "0", "2");
		assertTrue(near.size() > 2);
		assertEquals("老北京炸酱面馆", near.get(0).getSp_name());
		for (int i = 1; i < near.size(); i++) {
			assertTrue(distance(near.get(i - 1)) <= distance(near.get(i)));
		}
		assertTrue(distance(near.get(near.size() - 1)) > 1000);

		// Same point with radius 1000 and the fifth argument empty instead of "0". The result must
		// be non-empty and smaller, and its last, farthest row must lie within 1000.
		Group<AroundDiscountEntity> nearer = discount.getAroundDiscountEntities("1", "20", "116.40,39.90", "1000", "", "2");
		assertTrue(nearer.size() > 0 && nearer.size() < near.size());
		assertTrue(distance(nearer.get(nearer.size() - 1)) <= 1000);
	}

	@Test
	public void searchByChineseKeyword() throws Exception {
		// Exactly one shop matches 咖啡. Its coupon title must contain the keyword and its brand
		// name must be read from the search entity.
		Group<SearchDiscountEntity> found = discount.getSearchDiscountEntities("2419", "1", "20", "", "", "", "", "", "1", "咖啡");
		assertEquals(1, found.size());
		assertEquals("天安门东咖啡馆", found.get(0).getSearchDiscountForCouponEntity().getSp_name());
		assertTrue(found.get(0).getSearchDiscountForCouponEntity().getCoupon_title().contains("咖啡"));
		assertEquals("时光咖啡", found.get(0).getBrand_name());

		// the small image is optional: without it the big one is still read
		SearchDiscountForCouponEntity coupon = new SearchDiscountForCouponParser().parse("{coupon_id:1,coupon_source:1,seq_id:1,"
				+ "sp_id:1,sp_name:a,coupon_title:a,sp_address:a,sp_longitude:1,sp_latitude:1,coupon_rules:a,begintime:a,"
				+ "endtime:a,district_name:a,area_name:a,big_image_url:b.png}");
		assertEquals("b.png", coupon.getBig_image_url());
	}

	@Test
	public void updateVersionReturnsServerVersion() throws Exception {
		// update() must return non-null, and the newest entry the server recorded for version
		// checks must be "https".
		assertTrue(new UpdateVersion().update() != null);
		assertEquals("https", StandInServer.versionChecks().get(StandInServer.versionChecks().size() - 1));
		// Read through Book2's static getters after update() has run.
		assertEquals("1.1", Book2.getAndroid_version());
		// MainActivity decodes the description once more, from 8859_1 to UTF-8
		assertTrue(new String(Book2.getAndroid_updata_description().getBytes("8859_1"), "UTF-8").startsWith("新增"));
	}

	/**
	 * Distance arrives as a string. parseDouble throws on null or non-numeric text, which fails
	 * the calling test.
	 */
	private static double distance(AroundDiscountEntity shop) {
		return Double.parseDouble(shop.getAroundDiscountForCouponEntity().getDistance());
	}
}
