/*
 * The search landing screen, with a keyword box, a search button, a city selector, and entries for
 * hot categories and all business districts. initUI registers a city-change receiver and wires the
 * views to SearchListener. It handles Enter in the keyword box by resetting the shared search
 * paging state in DiscountApplication and opening Around2Activity with the keywords. It then
 * starts SearchAsyncTask. The keyword box loses focus once a search is launched, and onResume
 * gives it back.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.SearchAsyncTask;
import com.welrolio.privilege.broadcast.SearchBroadcast;
import com.welrolio.privilege.listener.SearchListener;
import com.welrolio.statistic.Statistic;

/**
 * 搜索
 */
public class SearchActivity extends Activity {

	public SearchBroadcast searchBroadcast;

    public EditText edt_content;

    public Button btn_search;
    
    public LinearLayout layout_body;

    public RelativeLayout layout_quanbu_shangquan;

    public RelativeLayout layout_remen_fenlei;

    public LinearLayout layout_city_name;

    public TextView tv_city_name;

    public SearchListener searchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the soft keyboard closed when the screen opens, even with the text box in the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.search_activity);
        initUI();
        // Runs after initUI, because edt_content is only assigned there.
        edt_content.setSelected(false);
    }

    public void initUI() {
        searchListener = new SearchListener(this);
        searchBroadcast = new SearchBroadcast(this);
        // Unregistered in onDestroy with the same receiver object.
        registerReceiver(searchBroadcast.braodcast_From_ChangeCityActivity_To_SearchActivity_For_Area,
                new IntentFilter("Braodcast_From_ChangeCityActivity_To_SearchActivity_For_Area"));
        edt_content = (EditText) findViewById(R.id.edt_content);
        edt_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only exactly empty text is rejected; text made of spaces is still searched.
                    if (edt_content.getText().toString().equals("")) {
                    	Toast.makeText(SearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        String keywords = edt_content.getText().toString();
                        // A new search starts from an empty first page, as the category and hot entries do.
                        DiscountApplication.search_searchDiscountEntities.clear();
                        // Page counters go back to the first page: one is kept as a string and the
                        // other as an int, and both start at 1.
                        DiscountApplication.search_curpag = "1";
                        DiscountApplication.search_index = 1;
                        // Static flag on the results screen, set back to true for the new search.
                        Around2Activity.isHaveFooter = true;
                        // Besides the keywords, a tag_keywords extra is sent, so the results
                        // screen can tell a keyword search from other ways of opening it.
                        startActivity(new Intent(SearchActivity.this,Around2Activity.class).putExtra("keywords", keywords).putExtra("tag_keywords", "tag_keywords"));
                        // Focus is removed while the results screen is open; onResume restores it.
                        edt_content.setFocusable(false);
                        edt_content.setFocusableInTouchMode(false);
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        // Also hides any keyboard already shown for this field.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(edt_content.getWindowToken(),0);
        layout_city_name = (LinearLayout) findViewById(R.id.layout_city_name);
        layout_city_name.setOnClickListener(searchListener.layout_city_nameClickListener);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_city_name.setText(DiscountApplication.city_name);
        layout_remen_fenlei = (RelativeLayout) findViewById(R.id.layout_remen_fenlei);
        layout_remen_fenlei.setOnClickListener(searchListener.layout_remen_fenleiClickListener);
        // Looked up here but given no listener in this class.
        layout_body = (LinearLayout) findViewById(R.id.layout_body);
 
        layout_quanbu_shangquan = (RelativeLayout) findViewById(R.id.layout_quanbu_shangquan);
        layout_quanbu_shangquan.setOnClickListener(searchListener.layout_quanbu_shangquanClickListener);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(searchListener.btn_searchClickListener);
        SearchAsyncTask searchAsyncTask = new SearchAsyncTask(this);
        // Started after all views and listeners are set, because it receives this activity.
        searchAsyncTask.loadAsyncTask();
    }

    /**
     * The same exit confirmation as the recommendation screen: back is consumed and the dialog
     * decides.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setMessage("确定退出程序吗？")

                    // 确定按钮
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming finishes the screen and kills the app's own process.
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            am.killBackgroundProcesses(getPackageName());
                        }

                    })

                    // 取消按钮
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
        // True for back, so the default back handling does not run.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(searchBroadcast.braodcast_From_ChangeCityActivity_To_SearchActivity_For_Area);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Statistic.callPage(this.getClass().getName());
        // Makes the keyword box editable again after returning from a search.
        edt_content.setFocusable(true);
        edt_content.setFocusableInTouchMode(true);
       
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with callPage in onResume.
        Statistic.pageEnd();
    }
}
