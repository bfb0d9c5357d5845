/*
 * Starts MainActivity and checks its static tabHost: tags 1 to 5 hold the Around, Search,
 * Recommend, Collect and Set activities, there is no tag 6, and the current tab is tag 3. Clicking
 * each static radio button selects the tab whose tag is its index plus one. Only that button then
 * shows its ON image.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TabHost.TabSpec;

import com.welrolio.privilege.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The five tabs, Recommend first, and the bottom buttons switching tab and images. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Index i holds the image of button i while not selected; ON holds the selected image at the
	 * same index.
	 */
	private static final int[] OFF = { R.drawable.ico_fujin_1, R.drawable.ico_sousuo_1, R.drawable.ico_tuijian_1, R.drawable.ico_shoucang_1, R.drawable.ico_shezhi_1 };
	private static final int[] ON = { R.drawable.ico_fujin_2, R.drawable.ico_sousuo_2, R.drawable.ico_tuijian_2, R.drawable.ico_shoucang_2, R.drawable.ico_shezhi_2 };

	@Test
	public void fiveTabsRecommendFirstAndButtonsSwitchTabAndImages() {
		Robolectric.buildActivity(MainActivity.class).setup();
		RadioButton[] buttons = { MainActivity.rb_radio_button0, MainActivity.rb_radio_button1, MainActivity.rb_radio_button2,
				MainActivity.rb_radio_button3, MainActivity.rb_radio_button4 };
		Class<?>[] tabs = { AroundActivity.class, SearchActivity.class, RecommendActivity.class, CollectActivity.class, SetActivity.class };
		for (int i = 0; i < 5; i++) {
			TabSpec spec = shadowOf(MainActivity.tabHost).getSpecByTag(String.valueOf(i + 1));
			assertEquals(tabs[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		assertNull(shadowOf(MainActivity.tabHost).getSpecByTag("6"));
		assertEquals("3", MainActivity.tabHost.getCurrentTabTag());
		assertImages(buttons, 2);
		// Visits every button and ends on index 2, back on the start tab; for example, index 3
		// must select tag "4" and show only ON[3].
		for (int i : new int[] { 0, 1, 3, 4, 2 }) {
			buttons[i].performClick();
			assertEquals(String.valueOf(i + 1), MainActivity.tabHost.getCurrentTabTag());
			assertImages(buttons, i);
		}
	}

	/**
	 * Every button is checked on each call, so a button left showing its ON image after another is
	 * clicked fails the assertion.
	 */
	private static void assertImages(RadioButton[] buttons, int on) {
		for (int i = 0; i < 5; i++) {
			assertEquals(i == on ? ON[i] : OFF[i], shadowOf(buttons[i].getBackground()).getCreatedFromResId());
		}
	}
}
