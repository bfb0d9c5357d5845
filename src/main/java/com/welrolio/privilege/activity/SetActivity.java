/*
 * Builds the settings screen: a city row, a button, version, feedback and about rows, and seven
 * icon-and-label pairs, each carrying a download URL as its tag. All click handling goes through
 * one SetListener built in initUI. City-change broadcasts go to a receiver held by SetBroadcast,
 * which initUI registers and onDestroy unregisters. The back key is caught so the user confirms
 * before the whole process is ended. onResume, onPause and onDestroy report page start, page end
 * and session end to Statistic.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.broadcast.SetBroadcast;
import com.welrolio.privilege.listener.SetListener;
import com.welrolio.statistic.Statistic;

/**
 * The views are public fields, and this activity is handed to both SetListener and SetBroadcast.
 */
public class SetActivity extends Activity {

	public RelativeLayout layout_city;
	public TextView tv_city_name;
	public Button btn_empty;
	
	public RelativeLayout layout_version;
	public RelativeLayout layout_feedback;
	public RelativeLayout layout_about_us;
	
	/**
	 * Icons for seven apps. Each icon and its matching label get the same URL tag and the same
	 * listener, so tapping either one is handled the same way.
	 */
	public ImageView imv_groupon;
	public ImageView imv_map;
	public ImageView imv_convert;
	public ImageView imv_hotel;
	public ImageView imv_blog;
	public ImageView imv_hotel_spike;
	public ImageView imv_huodong_daren;
	
	public TextView tv_groupon;
	public TextView tv_map;
	public TextView tv_convert;
	public TextView tv_hotel;
	public TextView tv_blog;
	public TextView tv_hotel_spike;
	public TextView tv_huodong_daren;
	
	/**
	 * Created in initUI before any view is bound, because every setOnClickListener call below
	 * reads a listener field from it.
	 */
	public SetListener setListener;
	public SetBroadcast setBroadcast;
	
	/**
	 * Called when the activity is first created.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView; requesting it after
		// content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.set_activity);
		
		initUI();
	}
	
	public void initUI() {
		setListener = new SetListener(this);
		setBroadcast = new SetBroadcast(this);
		// Registers for the custom action string below. The matching unregisterReceiver is in
		// onDestroy, and each registration must be undone once so the receiver does not leak.
		registerReceiver(setBroadcast.braodcast_From_ChangeCityActivity_To_SetActivity_For_Area , new IntentFilter("Braodcast_From_ChangeCityActivity_To_SetActivity_For_Area"));
		
		layout_city = (RelativeLayout) findViewById(R.id.layout_city);
		layout_city.setOnClickListener(setListener.layout_cityClickListener);
		tv_city_name = (TextView) findViewById(R.id.tv_city_name);
		// The city name is read once from the static DiscountApplication.city_name when the screen
		// is built; this line does not refresh it later.
		tv_city_name.setText(DiscountApplication.city_name);
		btn_empty = (Button) findViewById(R.id.btn_empty);
		btn_empty.setOnClickListener(setListener.btn_emptyClickListener);
		
		layout_version = (RelativeLayout) findViewById(R.id.layout_version);
		layout_version.setOnClickListener(setListener.layout_versionClickListener);
		layout_feedback = (RelativeLayout) findViewById(R.id.layout_feedback);
		layout_feedback.setOnClickListener(setListener.layout_feedbackClickListener);
		layout_about_us = (RelativeLayout) findViewById(R.id.layout_about_us);
		layout_about_us.setOnClickListener(setListener.layout_about_usClickListener);
		
		imv_groupon = (ImageView) findViewById(R.id.imv_groupon);
		// The URL is stored in the view tag because all fourteen icon and label views share the
		// single more_softListener. The tag is the only per-view data set here.
		imv_groupon.setTag(URL_GroupPurchase);
		imv_groupon.setOnClickListener(setListener.more_softListener);
		imv_map = (ImageView) findViewById(R.id.imv_map);
		imv_map.setTag(URL_WelroLioMap);
		imv_map.setOnClickListener(setListener.more_softListener);
		imv_convert = (ImageView) findViewById(R.id.imv_convert);
		imv_convert.setTag(URL_WelroLioConvert);
		imv_convert.setOnClickListener(setListener.more_softListener);
		imv_hotel = (ImageView) findViewById(R.id.imv_hotel);
		imv_hotel.setTag(URL_WelroLioHotel);
		imv_hotel.setOnClickListener(setListener.more_softListener);
		imv_blog = (ImageView) findViewById(R.id.imv_blog);
		imv_blog.setTag(URL_WelroLioBlog);
		imv_blog.setOnClickListener(setListener.more_softListener);
		imv_hotel_spike = (ImageView) findViewById(R.id.imv_hotel_spike);
		imv_hotel_spike.setTag(URL_WelroLioHotelSpike);
		imv_hotel_spike.setOnClickListener(setListener.more_softListener);
		imv_huodong_daren = (ImageView) findViewById(R.id.imv_huodong_daren);
		imv_huodong_daren.setTag(URL_WelroLioSpartans);
		imv_huodong_daren.setOnClickListener(setListener.more_softListener);
		
		tv_groupon = (TextView) findViewById(R.id.tv_groupon);
		tv_groupon.setTag(URL_GroupPurchase);
		tv_groupon.setOnClickListener(setListener.more_softListener);
		tv_map = (TextView) findViewById(R.id.tv_map);
		tv_map.setTag(URL_WelroLioMap);
		tv_map.setOnClickListener(setListener.more_softListener);
		tv_convert = (TextView) findViewById(R.id.tv_convert);
		tv_convert.setTag(URL_WelroLioConvert);
		tv_convert.setOnClickListener(setListener.more_softListener);
		tv_hotel = (TextView) findViewById(R.id.tv_hotel);
		tv_hotel.setTag(URL_WelroLioHotel);
		tv_hotel.setOnClickListener(setListener.more_softListener);
		tv_blog = (TextView) findViewById(R.id.tv_blog);
		tv_blog.setTag(URL_WelroLioBlog);
		tv_blog.setOnClickListener(setListener.more_softListener);
		tv_hotel_spike = (TextView) findViewById(R.id.tv_hotel_spike);
		tv_hotel_spike.setTag(URL_WelroLioHotelSpike);
		tv_hotel_spike.setOnClickListener(setListener.more_softListener);
		tv_huodong_daren = (TextView) findViewById(R.id.tv_huodong_daren);
		tv_huodong_daren.setTag(URL_WelroLioSpartans);
		tv_huodong_daren.setOnClickListener(setListener.more_softListener);
	}
	
	/**
	 * 捕捉返回事件按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press shows a confirm dialog instead of leaving. Confirming runs onDestroy and
		// finish and then kills this process; cancel only dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(SetActivity.this)
				.setMessage("确定退出程序吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					    SetActivity.this.onDestroy();
					    SetActivity.this.finish(); 
					    android.os.Process.killProcess(android.os.Process.myPid());
					    System.exit(0);
					    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					    am.killBackgroundProcesses(getPackageName());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
		}
		// Back is handled here; every other key goes on to the default Activity handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
	}
	
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
	
	/**
	 * Ends the Statistic session and removes the receiver that initUI registered.
	 */
	protected void onDestroy() {
		super.onDestroy();
		Statistic.end();
		unregisterReceiver(setBroadcast.braodcast_From_ChangeCityActivity_To_SetActivity_For_Area);
	}
	
	/**
	 * These fields are declared after the methods but are still assigned when the instance is
	 * constructed, before onCreate runs, so initUI sees them set.
	 */
	public String URL_GroupPurchase = "http://download.mobile.example/app/android/GroupPurchase.apk";
	public String URL_WelroLioHotel = "http://download.mobile.example/app/android/Hotel.apk";
	public String URL_WelroLioHotelSpike = "http://download.mobile.example/app/android/HotelSpike.apk";
	public String URL_WelroLioConvert = "http://download.mobile.example/app/android/Convert.apk";
	public String URL_WelroLioBlog = "http://download.mobile.example/app/android/Blog.apk";
	public String URL_WelroLioMap = "http://download.mobile.example/app/android/Map.apk";
	public String URL_WelroLioSpartans = "http://download.mobile.example/app/android/Spartans.apk";
	public String URL_LSSubscription = "http://download.mobile.example/app/android/Subscription.apk";
}
