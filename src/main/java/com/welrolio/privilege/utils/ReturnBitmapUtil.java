/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null when the response is
 * not 200, when decoding fails, or when any exception is thrown, and it disconnects the connection
 * in every case.
 */
package com.welrolio.privilege.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片
 */
public class ReturnBitmapUtil {

	/**
	 * The value is in seconds. It is multiplied by 1000 for both the connect and read timeouts, so
	 * each timeout is 20000 ms.
	 */
	private static final int TIMEOUT = 20;

	/**
	 * 下载并解码图片，失败时返回null (调用者会重试)
	 */
	public static Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT * 1000);
			conn.setReadTimeout(TIMEOUT * 1000);
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
