/*
 * Shows the collected discounts as list rows, in reverse order of the entity group, with a
 * thumbnail fetched through a RemoteResourceManager. The constructor stores the entities in a
 * static field, replaces the previous adapter's observer on the manager with its own, and appends
 * one false selection flag per entity to the activity's booFlags. getView fills each row and tags
 * its clickable views with either the whole entity or, when the edit button shows the delete
 * label, the coupon id plus the selection icon and position. When the manager reports a change,
 * the observer posts notifyDataSetChanged through the handler so rows are redrawn and can pick up
 * fetched images.
 */
package com.welrolio.privilege.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.CollectActivity;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.resource.RemoteResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class CollectDiscountAdapter extends BaseAdapter{
	
	public LayoutInflater layoutInflater;
	/**
	 * Static, so every instance reads the group passed to the most recent constructor.
	 */
	public static Group<DiscountDetailEntity> discountDetailEntities;
	public int resource;
	public String tag_position="";
	public CollectActivity collectActivity;
	/**
	 * URLs already requested, so each image URL is requested from the manager at most once per
	 * adapter.
	 */
	private Set<String>  mLaunchedPhotoFetches;
	private RemoteResourceManager mRrm;
	 private Handler mHandler;
	 private RemoteResourceManagerObserver mResourcesObserver;
	 // 最新一个adapter的观察者：新的adapter替换它，旧的不再收到图片通知
	 private static Observer sLatestObserver;
	
	public CollectDiscountAdapter(CollectActivity collectActivity, Group<DiscountDetailEntity> discountDetailEntities, RemoteResourceManager rrm){
		
		this.collectActivity=collectActivity;
		CollectDiscountAdapter.discountDetailEntities=discountDetailEntities;
		layoutInflater=LayoutInflater.from(collectActivity);
		resource=R.layout.collect_list_item;
		// Created on the constructing thread's looper; the observer posts through it so
		// notifyDataSetChanged runs on that thread.
		mHandler = new Handler();
		mResourcesObserver = new RemoteResourceManagerObserver();
		
		mRrm = rrm;
		 mLaunchedPhotoFetches = new HashSet<String>();
		 // Unregisters the previous adapter's observer before registering this one, so only the
		 // newest adapter reacts to manager updates; on the first construction sLatestObserver is
		 // null, which deleteObserver ignores.
		 mRrm.deleteObserver(sLatestObserver);
		 sLatestObserver = mResourcesObserver;
		 mRrm.addObserver(mResourcesObserver);
		 
		 // booFlags is appended to, not cleared, so its indexes match display positions only if it
		 // was empty beforehand.
		 for (int i = 0; i < discountDetailEntities.size(); i++) {
				
				collectActivity.booFlags.add(false);
				
			}
		
	}
	

	public int getCount() {
		return discountDetailEntities.size();
	}

	public Object getItem(int position) {
		// Rows run in reverse: with 5 entities, position 0 shows index 4 and position 4 shows
		// index 0.
		return discountDetailEntities.get(discountDetailEntities.size()-position-1);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh view is inflated every time and the single viewHolder field is refilled from it,
		// so the holder only refers to the row currently being built.
		convertView=layoutInflater.inflate(resource, null);
		
		if (viewHolder==null) {
			viewHolder=new ViewHolder();
		}
		viewHolder.layout=(RelativeLayout) convertView.findViewById(R.id.layout);
		viewHolder.layout_0=(RelativeLayout) convertView.findViewById(R.id.layout_0);
		viewHolder.imv_image=(ImageView) convertView.findViewById(R.id.imv_image);
		viewHolder.imv_image_sel=(ImageView) convertView.findViewById(R.id.imv_image_sel);
		viewHolder.tv_shopname=(TextView) convertView.findViewById(R.id.tv_shopname);
		viewHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
		viewHolder.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
		viewHolder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);

		Object object=getItem(position);
		
		DiscountDetailEntity discountDetailEntity=(DiscountDetailEntity) object;
		
		String str=discountDetailEntity.getSmall_image_url();

		 System.out.println("smallImageUrl="+str);
		if (str!=null) {
			
			Uri uri=Uri.parse(str);
			// The stream read below runs on every call, whether or not the requested fetch has
			// finished.
			if( ! mLaunchedPhotoFetches.contains(str)) {
				mLaunchedPhotoFetches.add(str);
				mRrm.request(uri);
			}
			 try {
				 if (mRrm==null) {
						System.out.println("为空");
					}
				InputStream is = mRrm.getInputStream(uri);
				Bitmap btm= BitmapFactory.decodeStream(is);
				is.close();
				// BitmapFactory.decodeStream returns null when the data cannot be decoded, so the
				// placeholder drawable is shown instead.
				if (btm==null) {
					
					Drawable drawable=collectActivity.getResources().getDrawable(R.drawable.aaaa);
					viewHolder.imv_image.setImageDrawable(drawable);
				}else {
					viewHolder.imv_image.setBackgroundColor(Color.argb(0, 0, 0, 0));
					viewHolder.imv_image.setImageBitmap(btm);
				}
			  
				 
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		
		
		// The edit button's label serves as the mode switch: when it reads the delete-selected
		// text, the selection overlay is shown and the click tags switch to the coupon-id form.
		if (collectActivity.btn_edit.getText().toString().equals("删除所选")) {
			viewHolder.layout_0.setVisibility(View.VISIBLE);
		}else {
			viewHolder.layout_0.setVisibility(View.GONE);
		}
		
		
		
		if (collectActivity.btn_edit.getText().toString().equals("删除所选")) {
		
			// In edit mode the plain tag is the coupon id, and two keyed tags carry the selection
			// icon view and the display position, which is also the index getView uses for
			// booFlags.
			viewHolder.imv_image.setTag(discountDetailEntity.getCoupon_id());
			viewHolder.imv_image.setTag(R.id.imv_image_sel, viewHolder.imv_image_sel);
			viewHolder.imv_image.setTag(R.id.imv_image, position);
		}else {
		
			viewHolder.imv_image.setTag(discountDetailEntity);
		}
		
		viewHolder.imv_image.setOnClickListener(collectActivity.collectDiscountListener.layoutClickListener);
		
		if (collectActivity.btn_edit.getText().toString().equals("删除所选")) {
			viewHolder.layout.setTag(discountDetailEntity.getCoupon_id());
			viewHolder.layout.setTag(R.id.imv_image_sel, viewHolder.imv_image_sel);
			viewHolder.layout.setTag(R.id.imv_image, position);
		}else {
			viewHolder.layout.setTag(discountDetailEntity);
		}
		
		
		// booFlags is indexed by display position; true shows btn_sel2 and false shows btn_sel1.
		if (collectActivity.booFlags.get(position)) {
			viewHolder.imv_image_sel.setImageDrawable(collectActivity.getResources().getDrawable(R.drawable.btn_sel2));
		}else {
			viewHolder.imv_image_sel.setImageDrawable(collectActivity.getResources().getDrawable(R.drawable.btn_sel1));
		}
		
		viewHolder.layout.setOnClickListener(collectActivity.collectDiscountListener.layoutClickListener);
		
		
		if (collectActivity.btn_edit.getText().toString().equals("删除所选")) {
			viewHolder.imv_image_sel.setTag(discountDetailEntity.getCoupon_id());
			viewHolder.imv_image_sel.setTag(R.id.imv_image_sel, viewHolder.imv_image_sel);
			viewHolder.imv_image_sel.setTag(R.id.imv_image, position);
		}else {
			viewHolder.imv_image_sel.setTag(discountDetailEntity);
		}
		
		
		
		if (collectActivity.booFlags.get(position)) {
			viewHolder.imv_image_sel.setImageDrawable(collectActivity.getResources().getDrawable(R.drawable.btn_sel2));
		}else {
			viewHolder.imv_image_sel.setImageDrawable(collectActivity.getResources().getDrawable(R.drawable.btn_sel1));
		}
		
		viewHolder.imv_image_sel.setOnClickListener(collectActivity.collectDiscountListener.layoutClickListener);
		
		viewHolder.tv_shopname.setText(discountDetailEntity.getSp_name());
		viewHolder.tv_title.setText(discountDetailEntity.getCoupon_rules());
		// Shows the first 11 characters of the end time, so getEndtime must return at least 11
		// characters or subSequence throws.
		viewHolder.tv_address.setText("有效期:截止"+discountDetailEntity.getEndtime().subSequence(0, 11));
		
		return convertView;
	}
	
	 /**
	  * update may run on whichever thread notifies the manager; posting to mHandler moves the
	  * redraw onto the handler's thread.
	  */
	 private class RemoteResourceManagerObserver implements Observer {
	       @Override
	       public void update(Observable observable, Object data) {
	    	   mHandler.post(new Runnable() {
	               
	    		   
	               @Override
	               public void run() {
	                   notifyDataSetChanged();
	               }
	           });
	       }
	   }
	 
	 static class ViewHolder{
		 RelativeLayout layout;
		 RelativeLayout layout_0;
		 ImageView imv_image;
		 ImageView imv_image_sel;
		 TextView tv_shopname;
		 TextView tv_title;
		 TextView tv_address;
		 TextView tv_distance;
	}
	 
	ViewHolder viewHolder;

}
