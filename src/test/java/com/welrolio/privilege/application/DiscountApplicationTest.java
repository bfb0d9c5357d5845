package com.welrolio.privilege.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscountApplicationTest {

	@Test
	public void startsWithManifestAndRestoresSavedCity() {
		DiscountApplication app = (DiscountApplication) RuntimeEnvironment.getApplication();
		assertNotNull(app.getDiscount());
		assertNotNull(app.getRemoteResourceManager());
		assertTrue(DiscountApplication.STID, DiscountApplication.STID.contains("_1.0_android_10146_"));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("cityName", "上海").putString("cityId", "2").commit();
		app.onCreate();
		assertEquals("上海", DiscountApplication.city_name);
		assertEquals("2", DiscountApplication.city_id);
		assertTrue(app.getSTID().endsWith("_2"));
	}
}
