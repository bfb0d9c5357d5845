/*
 * Lets the user pick a city. It starts in portrait with no title bar and the soft keyboard hidden,
 * and shows the current located city from DiscountApplication. Search clicks and touches on the
 * second list's overlay go to ChangeCityListener, and ChangeCityAsyncTask is started to load data.
 * tag records which screen opened this one, judged from the intent extras.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.ChangeCityAsyncTask;
import com.welrolio.privilege.listener.ChangeCityListener;
import com.welrolio.privilege.parsers.ChangeCityParser;
import com.welrolio.statistic.Statistic;

public class ChangeCityActivity extends Activity {
	/**
	 * The 26 capital letters A to Z, in order.
	 */
	public static String[] applicationNames = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public AutoCompleteTextView actv_city_name;

	public Button btn_search;

	public TextView tv_cityName;

	public LinearLayout layout_listview2;

	public ChangeCityListener changeCityListener;

	public ListView listView;

	public ListView listView2;

	public ChangeCityParser changeCityParser = null;

	public String[] strs = new String[] { "安阳", "暗门" };

	/**认为点击那个为首页*/
	public String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//强制为竖屏     
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.change_city_activity);
		initUI();
	}

	public void initUI() {
		changeCityListener = new ChangeCityListener(this);
		changeCityParser = new ChangeCityParser();

		//确认点击那个为首页 
		if (this.getIntent().getExtras() == null) {
			tag = "tag_searchActivity";
		} else if (this.getIntent().getExtras().getString("tag_recommendActivity") != null) {
			tag = "tag_recommendActivity";
		} else if (this.getIntent().getExtras().getString("tag_searchActivity") != null) {
			tag = "tag_searchActivity";
		}

		actv_city_name = (AutoCompleteTextView) findViewById(R.id.actv_city_name);

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(changeCityListener.btn_searchClickListener);

		tv_cityName = (TextView) findViewById(R.id.tv_cityName);
		tv_cityName.setText("当前定位城市-" + DiscountApplication.city_name);

		listView = (ListView) findViewById(R.id.listview);
		listView2 = (ListView) findViewById(R.id.listview2);
		layout_listview2 = (LinearLayout) findViewById(R.id.layout_listview2);

		/**布局透明背景aa + 背景色rgb
		 * aa = 模糊度 255非透明 - 0透明
		 */
		layout_listview2.setBackgroundColor(Color.argb(100, 236, 226, 227));
		layout_listview2.setOnTouchListener(changeCityListener.layout_listview2TouchListener);
		// Started last, after every view and listener has been bound.
		ChangeCityAsyncTask changeCityAsyncTask = new ChangeCityAsyncTask(this);
		changeCityAsyncTask.loadAsyncTask();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

}
