/*
 * Tests the saved-coupon list. Coupons are written through DiscountDetailDao before
 * CollectActivity is built, and MainActivity is attached as its parent. Every action that changes
 * the list is wrapped in reload, which waits until the list view holds a different adapter object.
 * Edit mode, deleting selected rows, emptying the list and deleting expired coupons all go through
 * the activity's buttons and confirmation dialogs. saved() then reads the database back to see
 * what really remains.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	/**
	 * Assigned by open(), which every test calls before touching it.
	 */
	private CollectActivity collect;

	/** Saves coupons "id endtime" through the DAO, then opens the Collect tab inside MainActivity. */
	private void open(String... coupons) {
		for (String c : coupons) {
			save(c);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// Attaches MainActivity as the parent, as when the activity runs inside MainActivity's
		// tab. The edit-mode test checks MainActivity.radioGroup.
		shadowOf(collect).setParent(main);
		Loop.until(() -> collect.listView.getAdapter() != null);
	}

	private static void save(String c) {
		DiscountDetailEntity e = new DiscountDetailEntity();
		// The string format is a one-letter id, a space, then the end time. "A 2030-01-01
		// 00:00:00" gives id A, shop 店A, and endtime from index 2 on.
		e.setCoupon_id(c.substring(0, 1));
		e.setSp_name("店" + c.substring(0, 1));
		e.setEndtime(c.substring(2));
		new DiscountDetailDao(RuntimeEnvironment.getApplication()).addSingleDiscount(e);
	}

	/** Runs an action that reloads the list and waits for the new adapter. */
	private void reload(Runnable action) {
		ListAdapter before = collect.listView.getAdapter();
		action.run();
		// Compares by identity, because a reload installs a new adapter. A switch to null also
		// counts as a change.
		Loop.until(() -> collect.listView.getAdapter() != before);
	}

	private View row(int position) {
		return collect.listView.getAdapter().getView(position, null, collect.listView);
	}

	private static int mark(View row) {
		// Reads the resource the selection mark was created from. btn_sel2 means selected and
		// btn_sel1 means not selected.
		return shadowOf(((ImageView) row.findViewById(R.id.imv_image_sel)).getDrawable()).getCreatedFromResId();
	}

	private List<String> saved() {
		List<String> ids = new ArrayList<String>();
		for (DiscountDetailEntity e : new DiscountDetailDao(collect).findAllDiscount()) {
			ids.add(e.getCoupon_id());
		}
		return ids;
	}

	private void confirm(View button) {
		reload(() -> {
			button.performClick();
			// The first click opens the confirmation dialog. The positive button then runs the
			// action, and the resulting reload is awaited.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	@Test
	public void listsSavedCouponsNewestFirstAndRowOpensDetail() {
		open("A 2030-01-01 00:00:00", "B 2030-02-01 00:00:00");
		assertEquals(2, collect.listView.getAdapter().getCount());
		View first = row(0);
		// B was saved second and shows at row 0.
		assertEquals("店B", ((TextView) first.findViewById(R.id.tv_shopname)).getText().toString());
		// Only the date part of the end time is shown, followed by a space.
		assertEquals("有效期:截止2030-02-01 ", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
		// layout_0 holds the selection mark and is hidden outside edit mode.
		assertEquals(View.GONE, first.findViewById(R.id.layout_0).getVisibility());

		first.performClick();
		// The started intent is read from the application's shadow rather than the activity's.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DiscountDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("B", ((DiscountDetailEntity) started.getSerializableExtra("discountDetailEntity")).getCoupon_id());
	}

	@Test
	public void editModeDeletesSelectedRowsAndBackLeavesIt() {
		open("A 2030-01-01 00:00:00", "B 2030-01-01 00:00:00", "C 2030-01-01 00:00:00");
		reload(() -> collect.btn_edit.performClick());
		assertEquals("删除所选", collect.btn_edit.getText().toString());
		assertEquals(View.VISIBLE, collect.btn_cancel.getVisibility());
		assertEquals(View.VISIBLE, collect.layout_2.getVisibility());
		assertEquals(View.GONE, MainActivity.radioGroup.getVisibility());

		// Rows come out in the order C, B, A.
		View c = row(0), b = row(1), a = row(2);
		assertEquals(View.VISIBLE, c.findViewById(R.id.layout_0).getVisibility());
		// C is toggled once and ends up selected. B is toggled twice, by its mark and by its row,
		// and ends up unselected. A is toggled once and ends up selected. Deleting therefore
		// leaves only B.
		c.performClick();
		b.findViewById(R.id.imv_image_sel).performClick();
		a.performClick();
		b.performClick();
		assertEquals(R.drawable.btn_sel2, mark(c));
		assertEquals(R.drawable.btn_sel1, mark(b));
		// In edit mode the same button reads 删除所选 and deletes the selected rows.
		reload(() -> collect.btn_edit.performClick());
		assertEquals(List.of("B"), saved());
		assertEquals(1, collect.listView.getAdapter().getCount());

		// Back leaves edit mode and reloads the list. Other keys are not consumed, so onKeyDown
		// returns false.
		reload(() -> collect.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("编辑", collect.btn_edit.getText().toString());
		assertEquals(View.GONE, collect.btn_cancel.getVisibility());
		assertEquals(View.GONE, collect.layout_2.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.radioGroup.getVisibility());
		assertEquals(View.GONE, row(0).findViewById(R.id.layout_0).getVisibility());
		assertFalse(collect.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void emptyDeletesAllAfterConfirming() {
		open("A 2030-01-01 00:00:00", "B 2030-01-01 00:00:00");
		reload(() -> collect.btn_edit.performClick());
		confirm(collect.btn_empty);
		// With nothing saved, the adapter is null rather than an empty adapter.
		assertNull(collect.listView.getAdapter());
		assertEquals(List.of(), saved());
	}

	private void deleteExpiredOn(String today) {
		// Expiry is judged against the string stored under today_date in TADAYDATE, so the test
		// writes today's date there, with a trailing space.
		collect.getSharedPreferences("TADAYDATE", 0).edit().putString("today_date", today).commit();
		reload(() -> collect.btn_edit.performClick());
		confirm(collect.btn_delete);
	}

	@Test
	public void deleteExpiredRemovesCouponsEndedInEarlierYearsAndMonths() {
		// Against 2024-05-10: A (earlier year) and B (earlier month) are deleted, while C (later
		// month) and D (later year) stay.
		open("A 2023-12-31 23:59:59", "B 2024-04-30 23:59:59", "C 2024-06-01 00:00:00", "D 2025-01-01 00:00:00");
		deleteExpiredOn("2024-05-10 ");
		assertEquals(List.of("C", "D"), saved());
		assertEquals(2, collect.listView.getAdapter().getCount());
	}

	@Test
	public void deleteExpiredRemovesCouponEndedEarlierThisMonth() {
		// Within the same month, day 09 is before day 10 and is deleted, while day 11 stays.
		open("A 2024-05-09 23:59:59", "B 2024-05-11 00:00:00");
		deleteExpiredOn("2024-05-10 ");
		assertEquals(List.of("B"), saved());
	}

	@Test
	public void reloadsOnDetailScreensBroadcasts() {
		open("A 2030-01-01 00:00:00");
		save("B 2030-01-01 00:00:00");
		// The broadcast action strings are matched exactly as spelled, and either one makes the
		// list reload from the database.
		reload(() -> collect.sendBroadcast(new Intent("Braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect")));
		assertEquals(2, collect.listView.getAdapter().getCount());

		new DiscountDetailDao(collect).deleteAllDiscount();
		reload(() -> collect.sendBroadcast(new Intent("Braodcast_From_discountDetailForSearchActivity_To_CollectActivity_For_Collect")));
		assertNull(collect.listView.getAdapter());
	}
}
