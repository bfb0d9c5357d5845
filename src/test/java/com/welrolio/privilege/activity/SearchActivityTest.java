/*
 * Exercises SearchActivity on city 2419: the category rows loaded into layout_body, the
 * hot-category, all-trade-area and city buttons, and keyword search by button or by the Enter key.
 * reset() sets static city and paging fields of DiscountApplication and Around2Activity, then
 * builds a new activity for each test. searchFor() hands the started intent to
 * Around2ActivityTest.open and waits for result rows. It reuses that test's static helpers rows(),
 * row(), text() and scrollToEnd().
 */
package com.welrolio.privilege.activity;

import static com.welrolio.privilege.activity.Around2ActivityTest.row;
import static com.welrolio.privilege.activity.Around2ActivityTest.rows;
import static com.welrolio.privilege.activity.Around2ActivityTest.scrollToEnd;
import static com.welrolio.privilege.activity.Around2ActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The Search tab's category rows, hot categories, keyword search, all trade areas and city picker. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity s;

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void reset() {
		DiscountApplication.city_id = "2419";
		DiscountApplication.city_name = "北京";
		// Static flags and paging are reset before the build, so state left by an earlier test
		// does not carry over into this one.
		DiscountApplication.isCreateAround2Activity = false;
		DiscountApplication.search_curpag = "1";
		DiscountApplication.search_index = 1;
		DiscountApplication.search_pagesize = "100";
		Around2Activity.isHaveFooter = true;
		s = Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	/**
	 * Takes the next started intent off this activity's queue, or null when none was started.
	 */
	private Intent next() {
		return shadowOf(s).getNextStartedActivity();
	}

	@Test
	public void categoryRowsFromGetcatsOpenResultsForThatCategory() {
		// Ten category rows are expected once the categories have loaded; the row at index 2
		// carries category id 3.
		Loop.until(() -> s.layout_body.getChildCount() == 10);
		assertEquals("北京", s.tv_city_name.getText().toString());
		View row = s.layout_body.getChildAt(2);
		assertEquals("购物", ((TextView) row.findViewById(R.id.tv_body)).getText().toString());
		row.findViewById(R.id.layout_item).performClick();
		Intent i = next();
		assertEquals(Around2Activity.class.getName(), i.getComponent().getClassName());
		assertEquals("3", i.getStringExtra("category_id"));
		// Each entry point marks its intent with an extra whose value equals its key, here
		// tag_category_id.
		assertEquals("tag_category_id", i.getStringExtra("tag_category_id"));
	}

	@Test
	public void hotAllTradeAreasAndCityRows() {
		s.layout_remen_fenlei.performClick();
		Intent i = next();
		assertEquals(Around2Activity.class.getName(), i.getComponent().getClassName());
		// The hot-category entry opens Around2Activity with order_by "3" and its own tag extra.
		assertEquals("3", i.getStringExtra("order_by"));
		assertEquals("tag_remen_fenlei", i.getStringExtra("tag_remen_fenlei"));
		s.layout_quanbu_shangquan.performClick();
		assertEquals(ZoneActivity.class.getName(), next().getComponent().getClassName());
		s.layout_city_name.performClick();
		i = next();
		assertEquals(ChangeCityActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("tag_searchActivity", i.getStringExtra("tag_searchActivity"));
		assertFalse(s.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void keywordByButtonAndByEnterEmptyGivesToast() {
		s.btn_search.performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// Cleared so the next assertion shows that Enter raises its own toast, not the one left by
		// the button.
		ShadowToast.reset();
		enter();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// A null here shows that neither empty attempt started an activity.
		assertNull(next());

		s.edt_content.setText("咖啡");
		s.btn_search.performClick();
		Intent i = next();
		assertEquals(Around2Activity.class.getName(), i.getComponent().getClassName());
		assertEquals("咖啡", i.getStringExtra("keywords"));
		assertEquals("tag_keywords", i.getStringExtra("tag_keywords"));
		s.edt_content.setText("面");
		enter();
		assertEquals("面", next().getStringExtra("keywords"));
	}

	/**
	 * Each call takes one started intent; rows() counts the rows of the Around2Activity that
	 * open() built from it.
	 */
	private Around2Activity searchFor(String words, boolean byEnter) {
		s.edt_content.setText(words);
		if (byEnter) {
			enter();
		} else {
			s.btn_search.performClick();
		}
		Around2Activity a = Around2ActivityTest.open(next());
		Loop.until(() -> rows() > 0);
		return a;
	}

	@Test
	public void eachKeywordSearchStartsAfreshAndPagesOn() {
		// With page size 2, the second keyword fills a first page of 2 rows and scrolling to the
		// end loads a third; the first keyword gives 1 row.
		DiscountApplication.search_pagesize = "2";
		searchFor("咖啡", false);
		assertEquals(1, rows());
		Around2Activity a = searchFor("折", true);
		assertEquals(2, rows());
		assertEquals("炸酱面套餐8折", text(row(0), R.id.tv_title));
		scrollToEnd(a);
		Loop.until(() -> rows() == 3);
		// Searching again after paging gives 1 row, so a new search drops the earlier results
		// instead of appending to them.
		searchFor("咖啡", false);
		assertEquals(1, rows());
	}

	private void enter() {
		// Sends only the key-down event of Enter to the text field.
		s.edt_content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}
}
