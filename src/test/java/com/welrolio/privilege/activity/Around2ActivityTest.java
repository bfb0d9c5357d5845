/*
 * Opens Around2Activity with search extras. Each test waits, through Loop.until on the row count,
 * for the background load to fill the static list. The @Before sets the DiscountApplication search
 * statics that the activity reads, so every test starts on page 1 of city 2419 with a footer
 * allowed. Helpers read rows through the adapter, pick items in the latest alert dialog, and call
 * the list's scroll listener directly to ask for the next page.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.SearchDiscountEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** The search results for the given extras, their dialogs, paging, and a row opening the detail. */
@RunWith(RobolectricTestRunner.class)
public class Around2ActivityTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void reset() {
		// search_curpag and search_index both restart at page 1. A page size of 100 puts every
		// result on one page unless a test lowers it first.
		DiscountApplication.city_id = "2419";
		DiscountApplication.search_curpag = "1";
		DiscountApplication.search_index = 1;
		DiscountApplication.search_pagesize = "100";
		Around2Activity.isHaveFooter = true;
	}

	static Around2Activity open(Intent extras) {
		return Robolectric.buildActivity(Around2Activity.class, extras).setup().get();
	}

	static int rows() {
		// Counts data rows only, because the load-more footer is also an item of the list view.
		return Around2Activity.listView.getCount() - Around2Activity.listView.getFooterViewsCount();
	}

	static View row(int i) {
		return Around2Activity.listView.getAdapter().getView(i, null, Around2Activity.listView);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its end and lets it come to rest. */
	static void scrollToEnd(Around2Activity a) {
		// onScroll with first visible 0 and all n items visible reports that the end is reached,
		// and IDLE then starts the next page. The keyword test shows search_curpag becoming "2"
		// right after this call.
		AbsListView.OnScrollListener l = a.around2DiscountListener.feedScrollListener;
		int n = Around2Activity.listView.getCount();
		l.onScroll(Around2Activity.listView, 0, n, n);
		l.onScrollStateChanged(Around2Activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void pick(View button, int item) {
		button.performClick();
		// Clicks an item in the dialog that the button just opened, which changes the button label
		// and reloads the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void hotResultsThenTradeAreaOrderAndTypeDialogsReload() {
		// With the hot-results extra and order_by "3", the list fills with nine rows and the order
		// button shows 热度排序.
		Around2Activity a = open(new Intent().putExtra("tag_remen_fenlei", "tag_remen_fenlei").putExtra("order_by", "3"));
		Loop.until(() -> rows() == 9);
		assertEquals("搜索结果", a.tv_fujin.getText().toString());
		assertEquals("全部商圈", a.btn_fujin_n_mi.getText().toString());
		assertEquals("热度排序", a.btn_order.getText().toString());
		assertEquals("全部类型", a.btn_leixing.getText().toString());
		assertEquals("王府井百货", text(row(0), R.id.tv_shopname));

		// Trade-area item 1 is 东城区, which narrows the list from nine rows to five.
		pick(a.btn_fujin_n_mi, 1);
		Loop.until(() -> rows() == 5);
		assertEquals("东城区", a.btn_fujin_n_mi.getText().toString());
		assertEquals("满100减20", text(row(2), R.id.tv_title));

		// Order item 0 is 智能排序. The count stays at five rows, but the row at index 2 changes.
		pick(a.btn_order, 0);
		Loop.until(() -> rows() == 5);
		assertEquals("智能排序", a.btn_order.getText().toString());
		assertEquals("咖啡第二杯半价", text(row(2), R.id.tv_title));

		// Type item 3 is 购物, which leaves a single row.
		pick(a.btn_leixing, 3);
		Loop.until(() -> rows() == 1);
		assertEquals("购物", a.btn_leixing.getText().toString());
		assertEquals("百货满300送50", text(row(0), R.id.tv_title));
	}

	@Test
	public void keywordResultsPageOnAndRowOpensDetail() {
		// Set before opening, so the first load asks for only two results per page.
		DiscountApplication.search_pagesize = "2";
		Around2Activity a = open(new Intent().putExtra("tag_keywords", "tag_keywords").putExtra("keywords", "折"));
		Loop.until(() -> rows() == 2);
		// While more pages remain, the footer shows its prompt and the progress bar stays hidden
		// until loading starts.
		assertEquals("点击加载更多", a.mTextViewFooter.getText().toString());
		assertEquals(View.GONE, a.mLoadMoreProgressBar.getVisibility());

		scrollToEnd(a);
		// The page number moves to "2" before the load finishes. The next page is then appended,
		// so the first row is unchanged and the list grows to three rows.
		assertEquals("2", DiscountApplication.search_curpag);
		Loop.until(() -> rows() == 3);
		assertEquals("炸酱面套餐8折", text(row(0), R.id.tv_title));
		assertEquals("自助晚餐9折", text(row(2), R.id.tv_title));

		// Clicking the row's layout starts the search detail screen and passes the row's entity as
		// a serializable extra. Here the entity is coupon 1008.
		row(2).findViewById(R.id.layout).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DiscountDetailForSearchActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1008", ((SearchDiscountEntity) i.getSerializableExtra("searchDiscountEntity"))
				.getSearchDiscountForCouponEntity().getCoupon_id());
	}
}
