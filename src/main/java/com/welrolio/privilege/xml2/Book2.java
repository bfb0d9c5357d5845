/*
 * Holds update details (a version, a download URL and a description) in static fields, so all
 * callers share one set of values and each setter overwrites it for everyone.
 */
package com.welrolio.privilege.xml2;

public class Book2 {
	/**
	 * These fields stay null until a setter runs, since none has an initialiser.
	 */
	public static String android_version;
	public static String android_download_url;
	public static String android_updata_description;

	public static String getAndroid_version() {
		return android_version;
	}

	public static void setAndroid_version(String android_version) {
		Book2.android_version = android_version;
	}

	public static String getAndroid_download_url() {
		return android_download_url;
	}

	public static void setAndroid_download_url(String android_download_url) {
		Book2.android_download_url = android_download_url;
	}

	public static String getAndroid_updata_description() {
		return android_updata_description;
	}

	public static void setAndroid_updata_description(
			String android_updata_description) {
		Book2.android_updata_description = android_updata_description;
	}

}
