/*
 * Loads the Recommend tab with page size 2 and waits for the static list
 * DiscountApplication.recommendDiscountEntities to fill. It then checks the rows, the footer text,
 * and that row 0's image is no longer aaaa2. Next it drives the list's scroll listener to the end
 * to fetch page 2, checks the image observer count, and opens a detail and the city picker. Paging
 * state lives in static fields of DiscountApplication, so the test sets them first and
 * defaultPaging() restores them afterwards.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.RecommendDiscountEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** The current city's recommended coupons, two a page, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON) // the image cache needs external storage mounted before the application starts
public class RecommendActivityTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/**
	 * Restores page 1, page size 100 and index 1 so later tests in the same JVM start from the
	 * first page.
	 */
	@After
	public void defaultPaging() {
		DiscountApplication.recommend_curpag = "1";
		DiscountApplication.recommend_pagesize = "100";
		DiscountApplication.recommend_index = 1;
	}

	@Test
	public void rowsPageOnScrollAndOpenDetailAndCityPicker() {
		DiscountApplication.city_id = "2419";
		DiscountApplication.city_name = "北京";
		DiscountApplication.recommend_curpag = "1";
		DiscountApplication.recommend_pagesize = "2";
		DiscountApplication.recommend_index = 1;
		// This flag is static as well, so it is set before the activity is built.
		RecommendActivity.isHaveFooter = true;
		// Must run before anything touches the application, whose creation LazyApplication delays
		// until after this line.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		ListView list = RecommendActivity.listView;
		// Waits on the application's static list, which holds two entries once the first page of
		// size 2 has arrived.
		Loop.until(() -> DiscountApplication.recommendDiscountEntities.size() == 2);
		assertEquals("北京", a.tv_city_name.getText().toString());
		assertEquals(List.of("老北京炸酱面馆 炸酱面套餐8折", "天安门东咖啡馆 咖啡第二杯半价"), rows(list));
		assertEquals("点击加载更多", a.mTextViewFooter.getText().toString());
		Loop.until(() -> image(list) != null);
		// The row image is built anew on each call, so a drawable other than aaaa2 shows the
		// downloaded image has reached the adapter.
		assertNotEquals(R.drawable.aaaa2, shadowOf(image(list)).getCreatedFromResId());

		AbsListView.OnScrollListener scroll = a.recommendListener.feedScrollListener;
		// Reports the whole list as visible from position 0, then reports scrolling stopped;
		// together these make the listener load the next page.
		scroll.onScroll(list, 0, list.getCount(), list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Page 2 appends two coupons to the same static list, so its size becomes 4 and
		// recommend_curpag becomes "2".
		Loop.until(() -> DiscountApplication.recommendDiscountEntities.size() == 4);
		assertEquals("2", DiscountApplication.recommend_curpag);
		assertEquals("王府井百货 百货满300送50", rows(list).get(2));
		// the second page's adapter replaced the first one, which no longer observes the images
		assertEquals(1, ((DiscountApplication) a.getApplication()).getRemoteResourceManager().countObservers());

		// Row 2 is the first row of page 2; clicking its tv_2 starts the detail for that row's
		// coupon, 1004.
		list.getAdapter().getView(2, null, list).findViewById(R.id.tv_2).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DiscountDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1004", ((RecommendDiscountEntity) detail.getSerializableExtra("recommendDiscountEntity")).getCoupon_id());

		a.layout_city_name.performClick();
		assertEquals(ChangeCityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// False means a key other than back is left to the default handling.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	private static Drawable image(ListView list) {
		// Builds a new row 0 view on each call, so the wait sees whatever image the adapter
		// supplies at that moment.
		return ((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imv_big_image_url)).getDrawable();
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		// Stops before the footer views so the footer text is not read as a row; each row is
		// rebuilt with getView and joined as tv_1, a space, then tv_2.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_1)).getText() + " " + ((TextView) row.findViewById(R.id.tv_2)).getText());
		}
		return rows;
	}
}
