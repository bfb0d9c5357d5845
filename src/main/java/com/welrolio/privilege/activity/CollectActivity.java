/*
 * Shows the collected discounts in a list, with an edit mode whose buttons work on the entries.
 * onCreate lays out the screen and calls initUI. initUI registers two broadcast receivers, wires
 * the cancel, empty, edit and delete buttons to handlers from CollectDiscountListener, and starts
 * CollectDiscountAsyncTask. onDestroy unregisters the same two receivers. The edit button's label
 * doubles as the mode flag that onKeyDown reads, and the public lists and booFlags are state
 * shared with the listener and task, both of which are built with this activity.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.welrolio.privilege.R;
import com.welrolio.privilege.adapter.CollectDiscountAdapter;
import com.welrolio.privilege.asynctask.CollectDiscountAsyncTask;
import com.welrolio.privilege.broadcast.CollectBroadcast;
import com.welrolio.privilege.listener.CollectDiscountListener;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.List;

//我的佳推界面
public class CollectActivity extends Activity{
	
	public Button btn_cancel,btn_empty,btn_edit,btn_delete;
	public LinearLayout layout_2;
	
	public CollectDiscountListener collectDiscountListener;
	public CollectBroadcast collectBroadcast;
	
	public ListView listView;
	public List<String> lists;
	public List<ImageView> lists2;
	public List<String> lists_for_out_date;
	/**
	 * Holds one flag per entry of CollectDiscountAdapter.discountDetailEntities, so index i
	 * belongs to entity i; a reset in onKeyDown sets every flag back to false.
	 */
	public List<Boolean> booFlags = new ArrayList<Boolean>();
	public boolean isRemove = false;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.collect_activity);
		
		initUI();
		
		// These lists are created only after initUI has already started the load, and ending edit
		// mode clears them rather than replacing them.
		lists2 = new ArrayList<ImageView>();
		lists = new ArrayList<String>();
		lists_for_out_date = new ArrayList<String>();
		
	}
	
	public void initUI() {

		collectDiscountListener = new CollectDiscountListener(this);
		collectBroadcast = new CollectBroadcast(this);
		
		// Each receiver is keyed by a custom action string. onDestroy unregisters these same two
		// objects, so collectBroadcast must keep holding them until then.
		registerReceiver(collectBroadcast.braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect, new IntentFilter("Braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect")); 
		registerReceiver(collectBroadcast.braodcast_From_discountDetailForSearchActivity_To_CollectActivity_For_Collect, new IntentFilter("Braodcast_From_discountDetailForSearchActivity_To_CollectActivity_For_Collect")); 

		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(collectDiscountListener.btn_cancelClickListener);
		
		btn_empty =(Button)findViewById(R.id.btn_empty);
		btn_empty.setOnClickListener(collectDiscountListener.btn_emptyClickListener);
		
		
		btn_edit = (Button)findViewById(R.id.btn_edit);
		btn_edit.setOnClickListener(collectDiscountListener.btn_editClickListener);
		
		layout_2 = (LinearLayout)findViewById(R.id.layout_2);
		
		btn_delete = (Button)findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(collectDiscountListener.btn_deleteClickListener);
		
		listView = (ListView)findViewById(R.id.listview);
		
		collectDiscountListener=new CollectDiscountListener(this);
		
		// Loading starts only after every button field and the ListView above have been assigned.
		new CollectDiscountAsyncTask(CollectActivity.this).loadAsyncTask();
	}
	
    /**
     * Back stops here; every other key goes on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
 	   if (keyCode == KeyEvent.KEYCODE_BACK) {
 		  
 		  // The edit button's label is the mode flag. While it reads 编辑, the screen is in normal
 		  // mode and Back asks whether to quit; any other label means edit mode, and Back leaves
 		  // that mode instead.
 		  if (btn_edit.getText().toString().equals("编辑"))
		   {
			  //直接退出
 			  new AlertDialog.Builder(CollectActivity.this)
				.setMessage("确定退出程序吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							// Confirming finishes this activity and kills the app's process; the
							// negative button only closes the dialog.
							public void onClick(DialogInterface dialog,
									int which) {
								
								onDestroy();
								

								CollectActivity.this.finish();

								// 销毁进程
								android.os.Process
										.killProcess(android.os.Process
												.myPid());
								System.exit(0);
								
								ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
								am.killBackgroundProcesses(getPackageName());
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
		   }else {
			 //显示下面2个主菜单，以及"编辑"，隐藏"取消"
			   RadioGroup main_radio = (RadioGroup) getParent().findViewById(R.id.main_radio);
			   // Restores normal mode: the parent activity's main_radio group reappears, cancel
			   // and layout_2 are hidden, and the label returns to 编辑 so the next Back asks to
			   // quit. This activity must be hosted by a parent activity, because getParent() is
			   // used without a check.
			   main_radio.setVisibility(View.VISIBLE);
			   btn_cancel.setVisibility(View.GONE);
			   layout_2.setVisibility(View.GONE);
			   btn_edit.setText("编辑");
			   
			   //重新获取数据
			   new CollectDiscountAsyncTask(CollectActivity.this).loadAsyncTask();
			   
			   // Drops every selection and rebuilds booFlags with one false per entry currently in
			   // the adapter's static list. For example, three entries give [false, false, false],
			   // and a null list leaves booFlags empty.
			   lists.clear();
			   lists2.clear();
			   lists_for_out_date.clear();
			   booFlags.clear();
			   if (CollectDiscountAdapter.discountDetailEntities!=null) {
				   for (int i = 0; i < CollectDiscountAdapter.discountDetailEntities.size(); i++) {
					   booFlags.add(false);
				   }
			   }
		   }
 		  
 	 		
 	   }
 	   return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Statistic.callPage here and Statistic.pageEnd in onPause bracket each visible period of
		// this page, named by its class.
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
		// Statistic.end runs first, and then the two receivers registered in initUI are released.
		Statistic.end();
		unregisterReceiver(collectBroadcast.braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect);
		unregisterReceiver(collectBroadcast.braodcast_From_discountDetailForSearchActivity_To_CollectActivity_For_Collect);
	}

}
