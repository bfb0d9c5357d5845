/*
 * The recommendation list screen, a portrait MapActivity with no title bar. initUI registers a
 * city-change broadcast receiver and shows the current city from DiscountApplication. It attaches
 * a load-more footer and a scroll listener to the list, then starts RecommendAsyncTask with this
 * activity. footer, listView and isHaveFooter are static, so they are shared across instances. The
 * back key asks for confirmation before ending the process, and onDestroy unregisters the
 * receiver.
 */
package com.welrolio.privilege.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.RecommendAsyncTask;
import com.welrolio.privilege.broadcast.RecommendBroadcast;
import com.welrolio.privilege.listener.RecommendListener;
import com.welrolio.statistic.Statistic;
import com.mapabc.mapapi.MapActivity;

/**
 * 推荐
 */
public class RecommendActivity extends MapActivity {

	/**
	 * Its receiver is registered in initUI and must be unregistered in onDestroy.
	 */
	public RecommendBroadcast recommendBroadcast;

    public RecommendListener recommendListener;

    public LinearLayout layout_city_name;

    public TextView tv_city_name;

    /**
     * Static, so it holds the footer of the most recently created instance.
     */
    public static LinearLayout footer;

    public ProgressBar mLoadMoreProgressBar;

    public TextView mTextViewFooter;

    public static ListView listView;

    /**
     * Starts true and is not changed in this class.
     */
    public static boolean isHaveFooter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.recommend_activity);
        initUI();
    }

    public void initUI() {
        recommendListener = new RecommendListener(this);
        recommendBroadcast = new RecommendBroadcast(this);
        // The action string must match the one the city-change sender broadcasts.
        registerReceiver(recommendBroadcast.braodcast_From_ChangeCityActivity_To_RecommendActivity_For_Area,
                new IntentFilter("Braodcast_From_ChangeCityActivity_To_RecommendActivity_For_Area"));
        layout_city_name = (LinearLayout) findViewById(R.id.layout_city_name);
        layout_city_name.setOnClickListener(recommendListener.layout_city_nameClickListener);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_city_name.setText(DiscountApplication.city_name);
        footer = (LinearLayout) View.inflate(RecommendActivity.this, R.layout.load_more, null);
        mLoadMoreProgressBar = (ProgressBar) footer.findViewById(R.id.progress);
        mTextViewFooter = (TextView) footer.findViewById(R.id.load_text);
        listView = (ListView) findViewById(R.id.listview);
        // The footer is added before the task that loads the list is started.
        listView.addFooterView(footer);
        listView.setOnScrollListener(recommendListener.feedScrollListener);
        RecommendAsyncTask recommendAsyncTask = new RecommendAsyncTask(this);
        recommendAsyncTask.loadAsyncTask();
    }

    /**
     * Shows an exit dialog for back instead of letting the key close the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setMessage("确定退出程序吗？")

                    // 确定按钮
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming runs teardown, finishes, then kills the app's own
                            // process.
                            onDestroy();
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            am.killBackgroundProcesses(getPackageName());
                        }

                    })

                    // 取消按钮
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only dismisses the dialog.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
        // Returns true for back, so the default back handling is skipped; other keys go to the
        // superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initUI.
        unregisterReceiver(recommendBroadcast.braodcast_From_ChangeCityActivity_To_RecommendActivity_For_Area);
        // Ends statistics here, while onPause only ends the page.
        Statistic.end();
    }

}
