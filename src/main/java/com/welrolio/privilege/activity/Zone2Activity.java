/*
 * Shows a list for one district. initUI reads the required district_id extra, finds the ListView
 * and then starts Zone2AsyncTask with this activity. onResume and onPause report page start and
 * end to Statistic.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.asynctask.Zone2AsyncTask;
import com.welrolio.privilege.listener.Zone2Listener;
import com.welrolio.statistic.Statistic;

public class Zone2Activity extends Activity{
	
	public String district_id;
	public Zone2Listener zone2Listener;
	public ListView listView;
	
	/**
	 * Called when the activity is first created.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.zone_activity);
		
		initUI();
	}
	
	public void initUI() {
		zone2Listener = new Zone2Listener(this);
		// Throws if the launching intent has no extras; if the district_id key is missing, the
		// field stays null.
		district_id = getIntent().getExtras().getString("district_id");
		
		listView = (ListView) findViewById(R.id.listview);
		
		// Started last, so the listener, district_id and listView are all set before the task is
		// given this activity.
		new Zone2AsyncTask(this).loadAsyncTask();
	}
	
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
	}
	
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
}
