/*
 * Shows one discount's details from an entity passed in the launching intent, together with a
 * toggle that hides or shows layout_1. initUI picks the entity and applies the saved mode from the
 * ISCACHEIMAGE preferences. It then looks up the views, hooks btn_shoucang and btn_fenxiang to
 * DiscountDetailListener and the message area to PopupActivity, and finally starts
 * DiscountDetailAsyncTask. The three entity fields are static, so they outlive this instance and
 * can be read by other classes. The mode is the string preference isCacheImage, which the click
 * handler flips and initUI reads back each time the screen opens.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.asynctask.DiscountDetailAsyncTask;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.listener.DiscountDetailListener;
import com.welrolio.statistic.Statistic;

public class DiscountDetailActivity extends Activity {
	
	public DiscountDetailListener discountDetailListener;
	/**
	 * Static, so a value stored here survives after this activity closes and is still seen by the
	 * next instance and by any class that reads it directly.
	 */
	public static DiscountDetailEntity discountDetailEntity;
	public static AroundDiscountEntity aroundDiscountEntity;
	public static RecommendDiscountEntity recommendDiscountEntity;
	
	public Button btn_shoucang,btn_fenxiang;
	
	public TextView tv_sp_name,tv_coupon_title,tv_coupon_rules,tv_begintime,
	tv_endtime,tv_sp_address,tv_sp_phone,tv_state;
	
	public ImageView imv_big_image_url;
	
	public RelativeLayout layout_branchshops_address;
	
	public Button btn_mode;
	public FrameLayout layout_1;
	public SharedPreferences sharedPreferences_ISCACHEIMAGE;
	public SharedPreferences.Editor editor_ISCACHEIMAGE;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.discount_detail_activity);
		initUI();
	}
	
	public void initUI() {
		

		discountDetailListener = new DiscountDetailListener(this);
		
		sharedPreferences_ISCACHEIMAGE = getSharedPreferences("ISCACHEIMAGE", Context.MODE_PRIVATE);
		editor_ISCACHEIMAGE = sharedPreferences_ISCACHEIMAGE.edit();
		
		//每次都要初始化为null，这个很关键，否则后面跳转时，会错误地展示数据。
		aroundDiscountEntity = null;
		recommendDiscountEntity = null;
		
		// The intent must carry extras, since getExtras() is used without a check. The extras are
		// tried in a fixed order (around, then recommend, then discountDetail), and only the first
		// non-null one is taken.
		if (getIntent().getExtras().getSerializable("aroundDiscountEntity")!=null) {
			   System.out.println("接收1========1");
			   aroundDiscountEntity = (AroundDiscountEntity)getIntent().getExtras().getSerializable("aroundDiscountEntity");
		}else if (getIntent().getExtras().getSerializable("recommendDiscountEntity")!=null) {
			   System.out.println("接收1========2");
			   recommendDiscountEntity = (RecommendDiscountEntity)getIntent().getExtras().getSerializable("recommendDiscountEntity");
		}else if (getIntent().getExtras().getSerializable("discountDetailEntity")!=null) {
			   discountDetailEntity = (DiscountDetailEntity)getIntent().getExtras().getSerializable("discountDetailEntity");
		}
		
		
		layout_1 = (FrameLayout)findViewById(R.id.layout_1);
		//发现全文/有图模式
		   btn_mode = (Button)findViewById(R.id.btn_mode);
		   btn_mode.setOnClickListener(
				   new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Each click flips isCacheImage. True becomes false, which shows layout_1
						// with the btn_text background; false or no value becomes true, which
						// hides layout_1 with btn_img. For example, the first click on a fresh
						// install stores true, and a second click stores false.
						if (sharedPreferences_ISCACHEIMAGE.getString("isCacheImage", null)!=null) {
							if (sharedPreferences_ISCACHEIMAGE.getString("isCacheImage", null).equals("true")) {
								// clear() queues the removal of every key in the ISCACHEIMAGE
								// file, so after the commit isCacheImage is the only entry left.
								editor_ISCACHEIMAGE.clear();
								editor_ISCACHEIMAGE.putString("isCacheImage", "false");
								layout_1.setVisibility(View.VISIBLE);
								btn_mode.setBackgroundResource(R.drawable.btn_text);
							}else {
								editor_ISCACHEIMAGE.clear();
								editor_ISCACHEIMAGE.putString("isCacheImage", "true");
								layout_1.setVisibility(View.GONE);
								btn_mode.setBackgroundResource(R.drawable.btn_img);
							}
							editor_ISCACHEIMAGE.commit();
						}else {
							editor_ISCACHEIMAGE.putString("isCacheImage", "true");
							editor_ISCACHEIMAGE.commit();
							layout_1.setVisibility(View.GONE);
							btn_mode.setBackgroundResource(R.drawable.btn_img);
						}
					
					}
				});

		   // Applies the stored mode on open, matching what the click handler sets: true hides
		   // layout_1, while false or no value shows it.
		   if (sharedPreferences_ISCACHEIMAGE.getString("isCacheImage", null)!=null) {
			if (sharedPreferences_ISCACHEIMAGE.getString("isCacheImage", null).equals("true")) {
				layout_1.setVisibility(View.GONE);
				btn_mode.setBackgroundResource(R.drawable.btn_img);
			}else {
				layout_1.setVisibility(View.VISIBLE);
				btn_mode.setBackgroundResource(R.drawable.btn_text);
			}
			editor_ISCACHEIMAGE.commit();
		}else {
			layout_1.setVisibility(View.VISIBLE);
			btn_mode.setBackgroundResource(R.drawable.btn_text);
		}
		
		  
		   tv_sp_name = (TextView)findViewById(R.id.tv_sp_name);
		   
		   imv_big_image_url = (ImageView)findViewById(R.id.imv_big_image_url);
		   
		   tv_coupon_title = (TextView)findViewById(R.id.tv_coupon_title);
		   tv_coupon_rules = (TextView)findViewById(R.id.tv_coupon_rules);
		   
		   tv_begintime = (TextView)findViewById(R.id.tv_begintime);
		   tv_endtime = (TextView)findViewById(R.id.tv_endtime);
		   tv_sp_address = (TextView)findViewById(R.id.tv_sp_address);
		   tv_sp_phone = (TextView)findViewById(R.id.tv_sp_phone);
		   
		   tv_state = (TextView)findViewById(R.id.tv_state);
		   
		   LinearLayout layout_message = (LinearLayout)findViewById(R.id.layout_message);
		   layout_message.setOnClickListener(
				   new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// Forwards to PopupActivity whichever static entity is set, checked in the
						// same order as in initUI and under the same extra key; if none is set,
						// the click does nothing.
						if (aroundDiscountEntity!=null) {
							DiscountDetailActivity.this.startActivity(new Intent(DiscountDetailActivity.this,PopupActivity.class)
							.putExtra("aroundDiscountEntity",aroundDiscountEntity));
						}else if (recommendDiscountEntity!=null) {
							DiscountDetailActivity.this.startActivity(new Intent(DiscountDetailActivity.this,PopupActivity.class)
							.putExtra("recommendDiscountEntity",recommendDiscountEntity));
						}else if (discountDetailEntity!=null) {
							DiscountDetailActivity.this.startActivity(new Intent(DiscountDetailActivity.this,PopupActivity.class)
							.putExtra("discountDetailEntity", discountDetailEntity));
						}
						
						
					}
				});
		   
		   btn_shoucang = (Button)findViewById(R.id.btn_shoucang);
		   btn_shoucang.setOnClickListener(discountDetailListener.btn_shoucangClickListener);
		   
		   btn_fenxiang = (Button)findViewById(R.id.btn_fenxiang);
		   btn_fenxiang.setOnClickListener(discountDetailListener.btn_fenxiangClickListener);
		   
		   // Started last, after every view field has been assigned, with this activity passed to
		   // the task.
		   new DiscountDetailAsyncTask(DiscountDetailActivity.this).loadAsyncTask();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Opens a Statistic page record under this class name, and onPause closes it with pageEnd.
		Statistic.callPage(getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
	
}
