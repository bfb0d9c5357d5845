/*
 * Asks a network location service where the device is. It POSTs a JSON request built from one of
 * three inputs: the serving GSM cell, the scanned Wi-Fi access points, or a given latitude and
 * longitude. Each public method builds its own payload and puts it in the common holder that
 * carries the version and host fields. It then hands the holder to doPost, which sends it and
 * turns a 200 reply into an MLocation.
 */
package com.welrolio.privilege.asynctask;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.welrolio.privilege.gps.IAddressTask;
import com.welrolio.privilege.network.AbstractHttpApi;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定位服务查询：把基站、Wi-Fi或GPS数据以JSON POST给定位服务，读回它给出的位置。
 * 在工作线程调用。
 */
public class AddressTask implements IAddressTask {

	public static final String URL_LOCATION = "http://location.example/loc/json";
	/**
	 * Sent in every request body through createHolder.
	 */
	public static final String HOST = "location.example";
	public static final String VERSION = "1.1.0";

	public Activity activity;
	/**
	 * 0 基站(APN), 1 Wi-Fi, 2 GPS
	 */
	public int postType;

	public AddressTask(Activity activity, int postType) {
		this.activity = activity;
		this.postType = postType;
	}

	/**
	 * 基站：cid/lac取自GsmCellLocation，mcc/mnc取自运营商代码 (前3位/其余)
	 */
	@Override
	public MLocation doApnPost() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation gcl = (GsmCellLocation) tm.getCellLocation();
		String operator = tm.getNetworkOperator();

		JSONObject tower = new JSONObject();
		tower.put("cell_id", gcl.getCid());
		tower.put("location_area_code", gcl.getLac());
		// The operator code is split into a three-digit country code and the remaining network
		// code, for example "31026" gives 310 and 26.
		tower.put("mobile_country_code", Integer.parseInt(operator.substring(0, 3)));
		tower.put("mobile_network_code", Integer.parseInt(operator.substring(3)));
		JSONArray towers = new JSONArray();
		towers.put(tower);

		JSONObject holder = createHolder();
		// radio_type is fixed to gsm because the tower data is read from a GSM cell location.
		holder.put("radio_type", "gsm");
		holder.put("cell_towers", towers);
		return doPost(holder);
	}

	/**
	 * Wi-Fi：扫描结果的mac地址和信号强度
	 */
	@Override
	public MLocation doWifiPost() throws Exception {
		WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> results = wm.getScanResults();

		JSONArray towers = new JSONArray();
		// Each scan result becomes one entry, so an empty scan list sends an empty wifi_towers
		// array.
		for (int i = 0; i < results.size(); i++) {
			JSONObject tower = new JSONObject();
			tower.put("mac_address", results.get(i).BSSID);
			// level is the scan's signal strength in dBm.
			tower.put("signal_strength", results.get(i).level);
			towers.put(tower);
		}

		JSONObject holder = createHolder();
		holder.put("wifi_towers", towers);
		return doPost(holder);
	}

	/**
	 * GPS：定位得到的坐标
	 */
	@Override
	public MLocation doGpsPost(double lat, double lng) throws Exception {
		JSONObject location = new JSONObject();
		location.put("latitude", lat);
		location.put("longitude", lng);

		JSONObject holder = createHolder();
		holder.put("location", location);
		return doPost(holder);
	}

	/**
	 * The envelope is the same for all three request kinds, and each caller adds its own data key
	 * on top of it.
	 */
	private JSONObject createHolder() throws Exception {
		JSONObject holder = new JSONObject();
		holder.put("version", VERSION);
		holder.put("host", HOST);
		return holder;
	}

	/**
	 * POST JSON；200时读出 location 的经纬度，其它状态返回null
	 */
	private MLocation doPost(JSONObject holder) throws Exception {
		// A new client is made for every call, and the finally block shuts its connection manager
		// down whether the request returns a location, returns null or throws.
		DefaultHttpClient client = AbstractHttpApi.createHttpClient();
		try {
			HttpPost post = new HttpPost(URL_LOCATION);
			StringEntity se = new StringEntity(holder.toString(), HTTP.UTF_8);
			se.setContentType("application/json");
			post.setEntity(se);
			HttpResponse response = client.execute(post);
			// The body is read before the status check, so it is consumed on both the success and
			// the failure path.
			String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				System.out.println("定位服务返回 " + response.getStatusLine().getStatusCode());
				return null;
			}
			// A 200 reply without a location object, or without latitude or longitude inside it,
			// throws a JSONException to the caller instead of returning null.
			JSONObject location = new JSONObject(body).getJSONObject("location");
			MLocation mLocation = new MLocation();
			mLocation.Latitude = location.getDouble("latitude");
			mLocation.Longitude = location.getDouble("longitude");
			return mLocation;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
