/*
 * Prints a text dump of the app's first screen. It sets up MainActivity, builds the activity
 * behind the current tab from that tab's intent, and runs the main looper until the latest dialog
 * closes. It then reads the city label, the list rows, the footer text and the five tab buttons
 * into one string.
 */
package com.welrolio.privilege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welrolio.privilege.activity.MainActivity;
import com.welrolio.privilege.activity.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The README's start command (mvn -q test -Dtest=StartApp; its name keeps it out of plain mvn test):
 * starts the stand-in server, launches MainActivity under Robolectric and its current tab's activity
 * from the tab's intent (Robolectric's TabHost starts none), then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		// MainActivity.tabHost is static and is read on the next line, so setup() must run first.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent tab = shadowOf(shadowOf(MainActivity.tabHost).getCurrentTabSpec()).getContentAsIntent();
		// The tab intent names the activity class, and asSubclass throws if that class is not an
		// Activity. The cast to RecommendActivity below relies on the current tab being that
		// activity.
		Activity current = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
		// Loop.until keeps idling the looper and sleeping 20 ms until the dialog closes. It throws
		// an AssertionError after 15 s.
		Loop.until(() -> !ShadowDialog.getLatestDialog().isShowing());

		StringBuilder screen = new StringBuilder("\n==== screen ====\n");
		RecommendActivity recommend = (RecommendActivity) current;
		screen.append("city: ").append(recommend.tv_city_name.getText()).append('\n');
		ListView list = RecommendActivity.listView;
		// Footer views are subtracted from the count. getView with a null convertView builds a
		// fresh row for each position.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			screen.append(i + 1).append(". ").append(((TextView) row.findViewById(R.id.tv_1)).getText())
					.append(" | ").append(((TextView) row.findViewById(R.id.tv_2)).getText()).append('\n');
		}
		if (list.getFooterViewsCount() > 0) {
			screen.append("   ").append(recommend.mTextViewFooter.getText()).append('\n');
		}
		for (RadioButton b : new RadioButton[] { MainActivity.rb_radio_button0, MainActivity.rb_radio_button1,
				MainActivity.rb_radio_button2, MainActivity.rb_radio_button3, MainActivity.rb_radio_button4 }) {
			// The checked tab is shown in brackets and the others are padded with spaces, so the
			// selection is visible in plain text.
			screen.append(b.isChecked() ? "[" + b.getText() + "]" : " " + b.getText() + " ").append(' ');
		}
		System.out.println(screen.append("\n================"));
	}
}
