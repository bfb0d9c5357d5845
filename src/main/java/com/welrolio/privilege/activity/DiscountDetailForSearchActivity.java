/*
 * Shows the details of one search result, passed as searchDiscountEntity in the launching intent.
 * It uses the same layout and the same ISCACHEIMAGE mode preference as DiscountDetailActivity, so
 * a mode chosen on either screen applies to both. initUI reads the entity, applies the stored mode
 * and wires its toggle, and looks up the views. It then hooks btn_shoucang and btn_fenxiang to
 * DiscountDetailForSearchListener and the message area to PopupActivity, and finally starts
 * DiscountDetailForSearchAsyncTask. The entity is an instance field, so nothing carries over
 * between launches. onResume and onPause report the page to Statistic.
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
import com.welrolio.privilege.asynctask.DiscountDetailForSearchAsyncTask;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.listener.DiscountDetailForSearchListener;
import com.welrolio.statistic.Statistic;

public class DiscountDetailForSearchActivity extends Activity {
	
	public DiscountDetailForSearchListener discountDetailForSearchListener;
	/**
	 * Set once in initUI from the intent; it is null when the extra is missing.
	 */
	public SearchDiscountEntity searchDiscountEntity;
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
		 
		discountDetailForSearchListener = new DiscountDetailForSearchListener(this);
		
		sharedPreferences_ISCACHEIMAGE = getSharedPreferences("ISCACHEIMAGE", Context.MODE_PRIVATE);
		editor_ISCACHEIMAGE = sharedPreferences_ISCACHEIMAGE.edit();
		
		searchDiscountEntity = null;
		
		// getExtras() must be non-null here. A missing searchDiscountEntity extra leaves the field
		// null, and the message-area click then does nothing.
		searchDiscountEntity = (SearchDiscountEntity)getIntent().getExtras().getSerializable("searchDiscountEntity");
		
		layout_1 = (FrameLayout)findViewById(R.id.layout_1);
		//发现全文/有图模式
		   btn_mode = (Button)findViewById(R.id.btn_mode);
		   btn_mode.setOnClickListener(
				   new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Same toggle as the other detail screen. True becomes false and shows
						// layout_1 with btn_text; false or no value becomes true and hides it with
						// btn_img. The choice is stored in the isCacheImage key that both screens
						// share.
						if (sharedPreferences_ISCACHEIMAGE.getString("isCacheImage", null)!=null) {
							if (sharedPreferences_ISCACHEIMAGE.getString("isCacheImage", null).equals("true")) {
								// clear() drops every other key in ISCACHEIMAGE in the same
								// commit, leaving only isCacheImage.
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

		   // On open, true hides layout_1 with btn_img, while false or no stored value shows it
		   // with btn_text.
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
						// Only a non-null entity is forwarded to PopupActivity, under the same
						// extra key it arrived with.
						if (searchDiscountEntity!=null) {
							DiscountDetailForSearchActivity.this.startActivity(new Intent(DiscountDetailForSearchActivity.this,PopupActivity.class)
							.putExtra("searchDiscountEntity",searchDiscountEntity));
						}
						
					}
				});
		   
		   btn_shoucang = (Button)findViewById(R.id.btn_shoucang);
		   btn_shoucang.setOnClickListener(discountDetailForSearchListener.btn_shoucangClickListener);
		   
		   btn_fenxiang = (Button)findViewById(R.id.btn_fenxiang);
		   btn_fenxiang.setOnClickListener(discountDetailForSearchListener.btn_fenxiangClickListener);
		   
		   // Started last, after every view field has been assigned, with this activity passed to
		   // the task.
		   new DiscountDetailForSearchAsyncTask(DiscountDetailForSearchActivity.this).loadAsyncTask();
		   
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
}
