/*
 * Drives DiscountDetailActivity under Robolectric with the first coupon that the application's
 * getDiscount() returns for the arguments "2419", "1", "1", once StandInServer.start() has run.
 * Each test opens the activity through open(), which waits until the pb_widget43 view is gone, so
 * the detail fields are filled before any assertion reads them. The tests cover several
 * behaviours: the shown fields, the favourite button adding and removing a DiscountDetailDao row
 * and broadcasting, SMS sharing, the display mode kept across a new instance, the popup intent,
 * and a failed image load still hiding the progress view.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.adapter.DiscountDetailAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.RecommendDiscountEntity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The detail of the first recommended coupon (1001), as a Recommend row opens it. */
@RunWith(RobolectricTestRunner.class)
public class DiscountDetailActivityTest {

	/**
	 * Fetched again before each test and passed as the recommendDiscountEntity extra; the later
	 * assertions show it is coupon 1001.
	 */
	private RecommendDiscountEntity coupon;

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void coupon() throws Exception {
		coupon = ((DiscountApplication) RuntimeEnvironment.getApplication()).getDiscount().getDiscountForRecommendEntities("2419", "1", "1").get(0);
	}

	/**
	 * setup() takes the activity through create, start and resume, then the wait on pb_widget43
	 * becoming GONE marks the end of the detail load; an assertion made before it could see empty
	 * fields.
	 */
	private DiscountDetailActivity open() {
		DiscountDetailActivity a = Robolectric.buildActivity(DiscountDetailActivity.class,
				new Intent().putExtra("recommendDiscountEntity", coupon)).setup().get();
		Loop.until(() -> a.findViewById(R.id.pb_widget43).getVisibility() == View.GONE);
		return a;
	}

	@Test
	public void showsCouponAndTogglesFavourite() {
		DiscountDetailActivity a = open();
		// Both dates end with a trailing space, so the fields are compared exactly as the activity
		// sets them, that space included.
		assertEquals(List.of("老北京炸酱面馆", "炸酱面套餐8折", "2024-01-01 ", "2030-12-31 ", "前门大街12号", "010-65110001", "每桌限用一张，不与其他优惠同享"),
				List.of(text(a.tv_sp_name), text(a.tv_coupon_rules), text(a.tv_begintime), text(a.tv_endtime), text(a.tv_sp_address), text(a.tv_sp_phone), text(a.tv_state)));
		assertEquals(View.VISIBLE, a.imv_big_image_url.getVisibility());
		assertNotNull(a.imv_big_image_url.getDrawable());
		// Backgrounds are compared by the resource id the drawable was created from: btn_scb while
		// not a favourite, btn_del while it is one.
		assertEquals(R.drawable.btn_scb, shadowOf(a.btn_shoucang.getBackground()).getCreatedFromResId());

		// The first click adds coupon 1001 and the second removes it, so the button, the toast and
		// the stored row are checked after each click.
		a.btn_shoucang.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_del, shadowOf(a.btn_shoucang.getBackground()).getCreatedFromResId());
		// A new DAO on the activity's context reads the stored row, showing the click reached the
		// database and not just the button.
		assertEquals("炸酱面套餐8折", new DiscountDetailDao(a).findSingleDiscount("1001").getCoupon_title());
		a.btn_shoucang.performClick();
		assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_scb, shadowOf(a.btn_shoucang.getBackground()).getCreatedFromResId());
		assertNull(new DiscountDetailDao(a).findSingleDiscount("1001"));
		// getBroadcastIntents holds every broadcast the application sent during this test; exactly
		// two with the Collect action are expected, one per click.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(2, sent.size());
		for (Intent i : sent) {
			assertEquals("Braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect", i.getAction());
		}
	}

	@Test
	public void sharesBySmsKeepsModeAndOpensPopup() {
		DiscountDetailActivity a = open();
		a.btn_fenxiang.performClick();
		// getNextStartedActivity takes intents in the order they were started, so the SMS intent
		// must be read before the later popup click adds another.
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// Uses contains, so any text before or after this core part of the body is not checked
		// here.
		assertTrue(sms.getStringExtra("sms_body").contains("[老北京炸酱面馆]炸酱面套餐8折,2024-01-01至2030-12-31有效,详询商家。010-65110001"));

		// The mode click hides layout_1 and stores the choice; the second open() finding layout_1
		// GONE shows the choice outlives the first instance.
		a.btn_mode.performClick();
		assertEquals(View.GONE, a.layout_1.getVisibility());
		assertEquals(R.drawable.btn_img, shadowOf(a.btn_mode.getBackground()).getCreatedFromResId());
		DiscountDetailActivity again = open();
		assertEquals(View.GONE, again.layout_1.getVisibility());
		again.btn_mode.performClick();
		assertEquals(View.VISIBLE, again.layout_1.getVisibility());
		// After switching back, the ISCACHEIMAGE preferences hold isCacheImage as the string
		// "false", not as a boolean.
		assertEquals("false", again.getSharedPreferences("ISCACHEIMAGE", 0).getString("isCacheImage", null));

		// Clicked on the first instance a, since each activity keeps its own queue of started
		// intents.
		a.findViewById(R.id.layout_message).performClick();
		Intent popup = shadowOf(a).getNextStartedActivity();
		assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals("1001", ((RecommendDiscountEntity) popup.getSerializableExtra("recommendDiscountEntity")).getCoupon_id());
	}

	@Test
	public void imageThatFailsToLoadStopsRetryingAndHidesProgress() {
		DiscountDetailActivity a = open();
		// Reuses the static entity the adapter holds and points its image at a URL that the test
		// expects to fail to load.
		DiscountDetailEntity missing = DiscountDetailAdapter.discountDetailEntity;
		missing.setBig_image_url("http://deals.example/images/none.png");
		// Forces the progress view visible again, so the wait below shows that the failed load
		// hides it; otherwise the condition would already hold.
		a.findViewById(R.id.pb_widget43).setVisibility(View.VISIBLE);
		new DiscountDetailAdapter(a, missing, ((DiscountApplication) a.getApplication()).getRemoteResourceManager()).executeAdapter();
		// The test makes no other check; it passes once pb_widget43 is GONE after the failed load.
		Loop.until(() -> a.findViewById(R.id.pb_widget43).getVisibility() == View.GONE);
	}

	/**
	 * Turns the CharSequence into a String so List.equals compares the fields by text.
	 */
	private static String text(TextView view) {
		return view.getText().toString();
	}
}
