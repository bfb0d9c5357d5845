/*
 * Shows a title-less portrait action popup for one discount shop, with phone, map, path and cancel
 * buttons. initUI stores the first non-null of four serializable extras in its public field, using
 * the same order as the map screen, then wires each button to the matching click listener from
 * PopupListener. It finally starts ShopMessageAsyncTask. The listener and the task both receive
 * this activity, and the entity and button fields are public.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.welrolio.privilege.R;
import com.welrolio.privilege.asynctask.ShopMessageAsyncTask;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.listener.PopupListener;

public class PopupActivity extends Activity {
    
    public Button btn_phone;
    
    public Button btn_map;
    
    public Button btn_path;
    
    public Button btn_cancel;
    
    public PopupListener popupListener;
    
    public RecommendDiscountEntity recommendDiscountEntity;
    
    public AroundDiscountEntity aroundDiscountEntity;
    
    public SearchDiscountEntity searchDiscountEntity;
    
    public DiscountDetailEntity discountDetailEntity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which adds the window content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.popup_activity);
        initUI();
    }
    
    public void initUI() {
        // Created first so its click listener fields exist when the buttons are wired below.
        popupListener = new PopupListener(this);
        // Only the first non-null extra is kept; the other three entity fields stay null.
        if (getIntent().getExtras().getSerializable("aroundDiscountEntity") != null) {
            aroundDiscountEntity = (AroundDiscountEntity) getIntent().getExtras().getSerializable(
                    "aroundDiscountEntity");
        } else if (getIntent().getExtras().getSerializable("recommendDiscountEntity") != null) {
            recommendDiscountEntity = (RecommendDiscountEntity) getIntent().getExtras().getSerializable(
                    "recommendDiscountEntity");
        } else if (getIntent().getExtras().getSerializable("discountDetailEntity") != null) {
            discountDetailEntity = (DiscountDetailEntity) getIntent().getExtras().getSerializable("discountDetailEntity");
            
        } else if (getIntent().getExtras().getSerializable("searchDiscountEntity") != null) {
            searchDiscountEntity = (SearchDiscountEntity) getIntent().getExtras().getSerializable("searchDiscountEntity");
            
        }
        btn_phone = (Button) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(popupListener.btn_phoneClickListener);
        btn_map = (Button) findViewById(R.id.btn_map);
        btn_map.setOnClickListener(popupListener.btn_mapClickListener);
        btn_path = (Button) findViewById(R.id.btn_path);
        btn_path.setOnClickListener(popupListener.btn_pathClickListener);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(popupListener.btn_cancelClickListener);
        // Started last, after the entity fields and buttons are assigned, because it is given this
        // activity.
        ShopMessageAsyncTask shopMessageAsyncTask = new ShopMessageAsyncTask(this);
        shopMessageAsyncTask.loadAsyncTask();
    }
    
}
