/*
 * Hosts the app's five tab activities and checks for a newer app version. Both checks fetch data
 * with UpdateVersion on a worker thread: one runs at startup, gated by the "isupdate" preference,
 * and one runs manually through update(). The results are posted to handler3 or handler, which
 * read Book2's static fields, compare the server version with the installed versionName as floats,
 * and offer a download dialog. The "isupdate" value flips between "true" and "false" through the
 * dialog buttons, and that decides whether later launches run the startup check.
 */
package com.welrolio.privilege.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.welrolio.privilege.R;
import com.welrolio.privilege.listener.MainListener;
import com.welrolio.privilege.utils.UpdateVersion;
import com.welrolio.privilege.xml2.Book2;
import com.welrolio.statistic.Statistic;

import java.io.UnsupportedEncodingException;

import org.apache.http.protocol.HTTP;

public class MainActivity extends TabActivity {

	/**
	 * Set in onCreate after initUI so other classes can reach the running activity through a
	 * static field.
	 */
	public static MainActivity instance;

	/**
	 * These static widgets are reassigned in initUI, so they point at the views of the most
	 * recently created instance.
	 */
	public static TabHost tabHost;
	public static RadioGroup radioGroup;
	public static RadioButton rb_radio_button0, rb_radio_button1, rb_radio_button2, rb_radio_button3, rb_radio_button4;
	public static MainListener mainActivityListener;

	public String urlAddress, strMessage;
	public SharedPreferences pref_2;
	public Book2 book2;
	/**
	 * err_ belongs to the manual check and is reset before each run; err_3 belongs to the startup
	 * check and starts out null for each new instance.
	 */
	public String err_;
	public String err_3;
	public ProgressDialog prog_dialog_;
	/**
	 * Set only by update(), so the "already latest" toast appears for manual checks; handler3
	 * shows nothing when the app is up to date.
	 */
	public boolean isClick;

	/**
	 * Reads Book2's static getters, not the book2 field. The description is turned back into
	 * ISO-8859-1 bytes and read again as UTF-8, which restores UTF-8 text that was decoded as
	 * Latin-1; '#' then becomes a line break.
	 */
	private final Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != -1) {
				String str1 = Book2.getAndroid_version();
				System.out.println("android_version=" + Book2.getAndroid_version());
				System.out.println("android_download_url=" + Book2.getAndroid_download_url());
				System.out.println("android_updata_description=" + Book2.getAndroid_updata_description());
				float float_ver = Float.parseFloat(str1);
				if (Book2.getAndroid_download_url() != null) {
					urlAddress = Book2.getAndroid_download_url();
				}
				try {
					strMessage = new String(Book2.getAndroid_updata_description().getBytes("8859_1"), HTTP.UTF_8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// For example, a server version of "1.2" against an installed "1.0" gives 1.2 >
				// 1.0, so the dialog appears. If the installed version fails to parse, getVersion
				// returns -1 and any server version counts as newer.
				if (float_ver > getVersion(MainActivity.this)) {
					new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.icon).setTitle("软件升级").setMessage(strMessage.replace('#', '\n')).setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String url = Book2.android_download_url;
							System.out.println("url==================" + url);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						}
					}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Clears the whole preference file and stores "false", so later
							// launches skip the startup check until a manual download choice
							// stores "true" again.
							Editor e = pref_2.edit();
							e.clear();
							e.putString("isupdate", "false");
							e.commit();
						}
					}).show();
				}
			} else {
				// A failed startup check is only logged; the user sees nothing.
				System.out.println("开机版本检查异常");
			}
		}
	};
	/**
	 * Handles the manual check from update() and dismisses the progress dialog that update()
	 * showed.
	 */
	public final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			prog_dialog_.dismiss();
			if (msg.what != -1) {
				String str1 = Book2.getAndroid_version();
				System.out.println("str1============" + str1);
				float float_ver = Float.parseFloat(str1);
				urlAddress = Book2.getAndroid_download_url();
				System.out.println("urlAddress=" + urlAddress);
				try {
					strMessage = new String(Book2.getAndroid_updata_description().getBytes("8859_1"), HTTP.UTF_8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (float_ver > getVersion(MainActivity.this)) {
					new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.icon).setTitle("软件升级").setMessage(strMessage.replace('#', '\n')).setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Choosing to download from the manual check turns the startup check
							// back on.
							Editor e = pref_2.edit();
							e.clear();
							e.putString("isupdate", "true");
							e.commit();
							String url = Book2.android_download_url;
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						}
					}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Editor e = pref_2.edit();
							e.clear();
							e.putString("isupdate", "false");
							e.commit();
						}
					}).show();
				} else {
					if (isClick) {
						Toast toast = Toast.makeText(MainActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			} else {
				new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("网络繁忙，请稍后再试").setPositiveButton("确定", null).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main_activity);
		
		System.out.println("执行统计===============" + 1);
		Statistic.start(this);
		System.out.println("执行统计===============" + 2);

		initUI();
		// Index 2 is the third tab added in initUI, which matches the highlighted background set
		// on rb_radio_button2.
		tabHost.setCurrentTab(2);
		instance = this;

		pref_2 = getSharedPreferences("version_privilege", MODE_PRIVATE);

		// On first launch the value is written as "true" and no check runs, so the startup check
		// begins from the second launch.
		if ("".equals(pref_2.getString("isupdate", ""))) {
			Editor e = pref_2.edit();
			e.clear();
			e.putString("isupdate", "true");
			e.commit();
		} else {
			// Runs only while the stored value is exactly "true" and some network reports being
			// connected.
			if (pref_2.getString("isupdate", "").equals("true") && isNetworkAvailable()) {
				new Thread() {
					public void run() {
						UpdateVersion v = new UpdateVersion();
						try {
							book2 = null;
							book2 = v.update();
						} catch (Exception e) {
							e.printStackTrace();
							err_3 = e.getMessage();
						}
						handler3.sendEmptyMessage(err_3 != null ? -1 : 0);
					}
				}.start();
			}
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.end();
	}

	public void initUI() {
		if(tabHost!=null) {
			System.out.println("不为空");
		}
		// Created before the radio group is wired up, because its radioGroupCheckedChangeListener
		// is registered on the group below.
		mainActivityListener = new MainListener(this); // 监听按钮

		tabHost = getTabHost();

		// The order in which the tabs are added sets their indices, from 0 to 4, which
		// setCurrentTab relies on.
		TabHost.TabSpec spec1 = tabHost.newTabSpec("1").setIndicator("1");
		spec1.setContent(new Intent(this, AroundActivity.class));
		tabHost.addTab(spec1);

		TabHost.TabSpec spec2 = tabHost.newTabSpec("2").setIndicator("2");
		spec2.setContent(new Intent(this, SearchActivity.class));
		tabHost.addTab(spec2);

		TabHost.TabSpec spec3 = tabHost.newTabSpec("3").setIndicator("3");
		spec3.setContent(new Intent(this, RecommendActivity.class));
		tabHost.addTab(spec3);

		TabHost.TabSpec spec4 = tabHost.newTabSpec("4").setIndicator("4");
		spec4.setContent(new Intent(this, CollectActivity.class));
		tabHost.addTab(spec4);

		TabHost.TabSpec spec5 = tabHost.newTabSpec("5").setIndicator("5");
		spec5.setContent(new Intent(this, SetActivity.class));
		tabHost.addTab(spec5);

		radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		radioGroup.setOnCheckedChangeListener(mainActivityListener.radioGroupCheckedChangeListener);

		rb_radio_button0 = (RadioButton) findViewById(R.id.radio_button0);
		rb_radio_button1 = (RadioButton) findViewById(R.id.radio_button1);
		rb_radio_button2 = (RadioButton) findViewById(R.id.radio_button2);
		rb_radio_button2.setBackgroundResource(R.drawable.ico_tuijian_2);
		rb_radio_button3 = (RadioButton) findViewById(R.id.radio_button3);
		rb_radio_button4 = (RadioButton) findViewById(R.id.radio_button4);
	}

	/**
	 * Marks the check as manual and shows the progress dialog before starting the worker, because
	 * handler dismisses prog_dialog_ without first checking that it exists.
	 */
	public void update() {
		isClick = true;
		if (isNetworkAvailable()) {
			prog_dialog_ = ProgressDialog.show(this, "提示", "正在检查更新，请稍后！");
			new Thread() {
				public void run() {
					err_ = null;
					UpdateVersion v = new UpdateVersion();
					try {
						book2 = null;
						book2 = v.update();
					} catch (Exception e) {
						e.printStackTrace();
						err_ = e.getMessage();
					}
					handler.sendEmptyMessage(err_ != null ? -1 : 0);
				}
			}.start();
		} else {
			new AlertDialog.Builder(
					MainActivity.this).setTitle("提示")
			.setMessage("网络已断开，请检查网络！").setPositiveButton("确定",
					null).show();
		}
	}

	/**
	 * Parses versionName as a float and returns -1.0 on any failure; for example, "1.0.1" throws
	 * inside Float.valueOf and gives -1.
	 */
	private static float getVersion(Context context) {
		float version = -1.0f;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = Float.valueOf(info.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the manager or its
	 * network list is null.
	 */
	public boolean isNetworkAvailable() {
		boolean bisConnFlag = false;
		ConnectivityManager conManager = null;
		conManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager == null) {
		} else {
			NetworkInfo[] networkinfo = conManager.getAllNetworkInfo();
			if (networkinfo != null) {
				for (int i = 0; i < networkinfo.length; i++) {
					if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						bisConnFlag = true;
						break;
					}
				}
			}
		}
		return bisConnFlag;
	}
}
