/*
 * Shows the full district list in the zone_activity layout. initUI builds the ZoneListener, sets a
 * fixed title, finds the ListView and then starts ZoneAsyncTask with this activity. onResume and
 * onPause report page start and end to Statistic.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.asynctask.ZoneAsyncTask;
import com.welrolio.privilege.listener.ZoneListener;
import com.welrolio.statistic.Statistic;

public class ZoneActivity extends Activity{
	
	public ZoneListener zoneListener;
	public ListView listView;
	public TextView tv_title;
	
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
		zoneListener = new ZoneListener(this);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The title is a fixed string; unlike Zone2Activity, this screen reads no intent extras.
		tv_title.setText("全部城区");
		
		listView = (ListView) findViewById(R.id.listview);
		
		// Started after listView is assigned, so the task receives an activity whose list view is
		// already set.
		new ZoneAsyncTask(this).loadAsyncTask();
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
