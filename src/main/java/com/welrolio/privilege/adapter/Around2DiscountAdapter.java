/*
 * Backs the Around2Activity list with SearchDiscountEntity rows, showing each row's shop name,
 * coupon title, address and a coupon image loaded through RemoteResourceManager. Each image URL is
 * requested once per adapter. When the manager notifies its observers, the adapter posts
 * notifyDataSetChanged, so getView runs again and reads the now-cached image. Only the newest
 * adapter stays registered as an observer, and the entity list is a static field that each new
 * adapter replaces. Taps on the image or the row go to Around2Activity's listener, with the entity
 * as the view tag.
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
import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.resource.RemoteResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class Around2DiscountAdapter extends BaseAdapter {

	private RemoteResourceManagerObserver mResourcesObserver;
	// 最新一个adapter的观察者：新的adapter替换它，旧的不再收到图片通知
	private static Observer sLatestObserver;
	private RemoteResourceManager mRrm;
	private Handler mHandler;

	/**
	 * URLs this adapter has already passed to mRrm.request, so repeated getView calls for the same
	 * row do not request the image again.
	 */
	private Set<String> mLaunchedPhotoFetches;
	
	public Around2Activity around2Activity;
	/**
	 * Static, so it is shared by all instances: building a new adapter changes what every existing
	 * instance returns from getCount and getItem.
	 */
	public static Group<SearchDiscountEntity> searchDiscountEntities;
	public LayoutInflater layoutInflater;
	public int resource;
	
     public Around2DiscountAdapter(Around2Activity around2Activity,Group<SearchDiscountEntity> searchDiscountEntities, RemoteResourceManager rrm) {
    	this.around2Activity = around2Activity;
 		Around2DiscountAdapter.searchDiscountEntities = searchDiscountEntities;
		layoutInflater = LayoutInflater.from(around2Activity);
		resource = R.layout.around_list_item;

		mHandler = new Handler();
		mResourcesObserver = new RemoteResourceManagerObserver();
		mRrm = rrm;
		mLaunchedPhotoFetches = new HashSet<String>();
		// For the first adapter sLatestObserver is null, which java.util.Observable.deleteObserver
		// accepts with no effect.
		mRrm.deleteObserver(sLatestObserver);
		sLatestObserver = mResourcesObserver;
		mRrm.addObserver(mResourcesObserver);
	}

	/**
	 * update may be called from another thread, and notifyDataSetChanged must run on the UI
	 * thread. So the call is posted to mHandler, which belongs to the thread that built the
	 * adapter.
	 */
	private class RemoteResourceManagerObserver implements Observer {

		public void update(Observable observable, Object data) {
			mHandler.post(new Runnable() {
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Assumes the static list is non-null; an empty list shows no rows.
	 */
	public int getCount() {
		return searchDiscountEntities.size();
	}

	public Object getItem(int position) {
		return searchDiscountEntities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row and a new holder on every call and ignores convertView, so no image or
	 * text carries over from an earlier row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = layoutInflater.inflate(resource, null);
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.layout = (RelativeLayout)view.findViewById(R.id.layout);
		viewHolder.imv_image = (ImageView)view.findViewById(R.id.imv_image);
		viewHolder.tv_shopname = (TextView)view.findViewById(R.id.tv_shopname);	
		viewHolder.tv_title = (TextView)view.findViewById(R.id.tv_title);
		viewHolder.tv_address = (TextView)view.findViewById(R.id.tv_address);	
		viewHolder.tv_distance = (TextView)view.findViewById(R.id.tv_distance);

		SearchDiscountEntity searchDiscountEntity = (SearchDiscountEntity) getItem(position);  

        String bigImageUrl = null;
		// Any failure reading the coupon entity leaves bigImageUrl null, so the row skips image
		// loading and keeps the layout's default image.
		try {
			bigImageUrl = searchDiscountEntity.getSearchDiscountForCouponEntity().getBig_image_url();
		} catch (Exception e) {
			e.printStackTrace();
		}
        if(bigImageUrl != null) {
    		Uri photoUri = Uri.parse(bigImageUrl);
    		Bitmap bitmap = null;
    		if (!mLaunchedPhotoFetches.contains(bigImageUrl)) {
    			mLaunchedPhotoFetches.add(bigImageUrl);
    			mRrm.request(photoUri);
    		}
    		// Once the image is cached, request will complete asynchronously.
    		InputStream is;
			try {
				if(mRrm==null){
					System.out.println("为空");
				}
				is = mRrm.getInputStream(photoUri);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				// Data that cannot be decoded shows the aaaa placeholder drawable. A decoded
				// bitmap first clears the background to transparent and is then shown.
				if(bitmap == null) {
					Drawable drawable = around2Activity.getResources().getDrawable(R.drawable.aaaa);
					viewHolder.imv_image.setImageDrawable(drawable);
				}else {
					viewHolder.imv_image.setBackgroundColor(Color.argb(0,0,0,0));
					viewHolder.imv_image.setImageBitmap(bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        // The entity is stored as the tag of both the image and the row, so the shared
        // layoutClickListener can tell which item was tapped.
        viewHolder.imv_image.setTag(searchDiscountEntity);
		viewHolder.imv_image.setOnClickListener(around2Activity.around2DiscountListener.layoutClickListener);
		viewHolder.layout.setTag(searchDiscountEntity);
		viewHolder.layout.setOnClickListener(around2Activity.around2DiscountListener.layoutClickListener);
		
		// The three texts share one try, so a failure leaves the remaining texts unset;
		// tv_distance is never filled in this adapter.
		try{
			viewHolder.tv_shopname.setText(searchDiscountEntity.getSearchDiscountForCouponEntity().getSp_name());
			viewHolder.tv_title.setText(searchDiscountEntity.getSearchDiscountForCouponEntity().getCoupon_title());
			viewHolder.tv_address.setText(searchDiscountEntity.getSearchDiscountForCouponEntity().getSp_address());
		}catch(Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	static class ViewHolder {  
		RelativeLayout layout;
		ImageView imv_image;
		TextView tv_shopname;
		TextView tv_title;
		TextView tv_address;
		TextView tv_distance;
    }  
}
