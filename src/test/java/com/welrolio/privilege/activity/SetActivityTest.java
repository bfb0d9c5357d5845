/*
 * Covers SetActivity. The clear-images button empties privilege/cache on external storage after
 * confirmation, and the about entry opens its screen. Seven download links each ask, confirm and
 * open a URL, and the version entry shows an upgrade dialog. The version test starts MainActivity,
 * which stores isupdate in the version_privilege preferences, and follows both dialog buttons. It
 * then calls AndroidSaxXml2.readXML directly to check the static Book2 fields. dialog() and
 * message() read the latest AlertDialog, so each check reads the dialog opened by the click just
 * before it.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import com.welrolio.privilege.xml2.AndroidSaxXml2;
import com.welrolio.privilege.xml2.Book2;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * String.valueOf turns a null message into "null", so a wait comparing the text keeps waiting
	 * instead of throwing.
	 */
	static String message() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	@Test
	public void clearLocalImagesEmptiesCacheFolder() throws Exception {
		// The storage state is set first; the cache path below is built from
		// getExternalStorageDirectory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cache = new File(Environment.getExternalStorageDirectory(), "privilege/cache");
		// A nested folder and two files, so the check shows that clearing reaches subfolders while
		// the cache folder itself stays, since list() must still return an empty array.
		new File(cache, "sub").mkdirs();
		Files.write(new File(cache, "a.png").toPath(), new byte[] { 1 });
		Files.write(new File(cache, "sub/b.png").toPath(), new byte[] { 2 });
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();

		set.btn_empty.performClick();
		assertTrue(message().contains("是否确定删除"));
		// The positive button starts the clearing; the wait ends when the latest dialog carries
		// the done message.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Loop.until(() -> "已经清空完毕!".equals(message()));
		assertEquals(0, cache.list().length);
	}

	@Test
	public void aboutAndMoreAppsOpenTheirScreens() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.layout_about_us.performClick();
		Intent about = shadowOf(set).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		Robolectric.buildActivity(AboutUsActivity.class, about).setup();

		// Each pair is an icon and its label; both must ask the same question, and the icon's tag
		// holds the URL that confirming opens.
		View[][] links = { { set.imv_groupon, set.tv_groupon }, { set.imv_map, set.tv_map },
				{ set.imv_convert, set.tv_convert }, { set.imv_hotel, set.tv_hotel }, { set.imv_blog, set.tv_blog },
				{ set.imv_hotel_spike, set.tv_hotel_spike }, { set.imv_huodong_daren, set.tv_huodong_daren } };
		Set<String> asked = new HashSet<>();
		for (View[] link : links) {
			link[0].performClick();
			String question = message();
			link[1].performClick();
			assertEquals(question, message());
			asked.add(question);
			dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The URL may be opened after the click returns, so the test peeks until an intent is
			// queued and only then takes it.
			Loop.until(() -> shadowOf(set).peekNextStartedActivity() != null);
			Intent view = shadowOf(set).getNextStartedActivity();
			assertEquals(Arrays.asList(Intent.ACTION_VIEW, link[0].getTag()), Arrays.asList(view.getAction(), view.getDataString()));
		}
		// Seven distinct questions show that each link asks about its own download, all with the
		// same opening.
		assertEquals(7, asked.size());
		assertTrue(asked.stream().allMatch(q -> q.startsWith("是否下载")));
		// keys other than back keep their default handling
		assertFalse(set.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void versionCheckOffersNewerVersion() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences version = main.getSharedPreferences("version_privilege", 0);
		// Starting MainActivity alone stores isupdate as the string "true", before the Set screen
		// is opened.
		assertEquals("true", version.getString("isupdate", null));
		Robolectric.buildActivity(SetActivity.class).setup().get().layout_version.performClick();
		Loop.until(() -> "软件升级".equals(shadowOf(dialog()).getTitle()));
		assertEquals("新增附近优惠地图模式\n城市切换更快\n修正若干问题", message());
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work posted by the negative button, after which isupdate
		// reads "false".
		ShadowLooper.idleMainLooper();
		assertEquals("false", version.getString("isupdate", null));

		// second start with isupdate=true: the dialog again, and "download" opens the URL
		AlertDialog asked = dialog();
		// commit writes synchronously, so the MainActivity built next reads "true".
		version.edit().putString("isupdate", "true").commit();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Loop.until(() -> dialog() != asked && "软件升级".equals(shadowOf(dialog()).getTitle()));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		String url = "https://go.client.example/download/privilege-1.1.apk";
		assertEquals(url, shadowOf(again).getNextStartedActivity().getDataString());

		// Both static fields are cleared so the assertions show readXML sets them, not values left
		// by MainActivity's earlier check.
		Book2.android_version = Book2.android_download_url = null;
		// readXML returns a list of one entry and fills the static Book2 fields with the version
		// and the same download URL the dialog opened.
		assertEquals(1, AndroidSaxXml2.readXML("http://go.client.example/index.php/version/").size());
		assertEquals(Arrays.asList("1.1", url), Arrays.asList(Book2.android_version, Book2.android_download_url));
	}
}
