/*
 * Backs the AroundActivity list with AroundDiscountEntity rows, showing shop name, coupon title,
 * address, a distance in whole metres and a coupon image loaded through RemoteResourceManager.
 * Each image URL is requested once per adapter. When the manager notifies, the observer posts
 * notifyDataSetChanged so rows are rebuilt with the cached image. Only the newest adapter stays
 * registered, and the entity list is a static field that each new adapter replaces. Taps on the
 * image or the row go to AroundActivity's listener, with the entity as the view tag.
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
import com.welrolio.privilege.activity.AroundActivity;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.resource.RemoteResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class AroundDiscountAdapter extends BaseAdapter {

	private RemoteResourceManagerObserver mResourcesObserver;
	// 最新一个adapter的观察者：新的adapter替换它，旧的不再收到图片通知
	private static Observer sLatestObserver;
	private RemoteResourceManager mRrm;
	private Handler mHandler;

	private Set<String> mLaunchedPhotoFetches;
	
	public AroundActivity aroundActivity;
	/**
	 * Static, so it is shared by all instances: a new adapter changes the rows every existing
	 * instance reports.
	 */
	public static Group<AroundDiscountEntity> aroundDiscountEntities;
	public LayoutInflater layoutInflater;
	public int resource;
	
     public AroundDiscountAdapter(AroundActivity aroundActivity,Group<AroundDiscountEntity> aroundDiscountEntities, RemoteResourceManager rrm) {
    	this.aroundActivity = aroundActivity;
 		AroundDiscountAdapter.aroundDiscountEntities = aroundDiscountEntities;
		layoutInflater = LayoutInflater.from(aroundActivity);
		resource = R.layout.around_list_item2;

		mHandler = new Handler();
		mResourcesObserver = new RemoteResourceManagerObserver();
		mRrm = rrm;
		mLaunchedPhotoFetches = new HashSet<String>();
		// Drops the previous adapter's observer before registering this one. The first time,
		// sLatestObserver is null, which deleteObserver accepts with no effect.
		mRrm.deleteObserver(sLatestObserver);
		sLatestObserver = mResourcesObserver;
		mRrm.addObserver(mResourcesObserver);
	}

	/**
	 * Posts to mHandler so that notifyDataSetChanged runs on the thread that built the adapter,
	 * whatever thread the manager notifies from.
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

	public int getCount() {
		return aroundDiscountEntities.size();
	}

	public Object getItem(int position) {
		return aroundDiscountEntities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

    /**
     * One holder is kept as a field and refilled on every getView call. It only gathers the views
     * of the row being built, so nothing in it is read across calls.
     */
    ViewHolder viewHolder;
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = layoutInflater.inflate(resource, null);
		
		if (viewHolder == null) {
			viewHolder = new ViewHolder(); 
        }
		
		viewHolder.layout = (RelativeLayout)view.findViewById(R.id.layout);
		viewHolder.imv_image = (ImageView)view.findViewById(R.id.imv_image);
		viewHolder.tv_shopname = (TextView)view.findViewById(R.id.tv_shopname);	
		viewHolder.tv_title = (TextView)view.findViewById(R.id.tv_title);
		viewHolder.tv_address = (TextView)view.findViewById(R.id.tv_address);	
		viewHolder.tv_distance = (TextView)view.findViewById(R.id.tv_distance);

		AroundDiscountEntity aroundDiscountEntity = (AroundDiscountEntity) getItem(position);  

        // Read directly from the entity: a null URL skips the image, and a null entity throws.
        String bigImageUrl = aroundDiscountEntity.getBig_image_url();
        if(bigImageUrl != null){
    		Uri photoUri = Uri.parse(bigImageUrl);
    		Bitmap bitmap = null;
    		// Each URL is requested at most once per adapter; a row whose image is not cached yet
    		// is redrawn when the observer fires.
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
				// Data that cannot be decoded shows the aaaa placeholder; a decoded bitmap gets a
				// transparent background and is then shown.
				if(bitmap == null){
					Drawable drawable = aroundActivity.getResources().getDrawable(R.drawable.aaaa);
					viewHolder.imv_image.setImageDrawable(drawable);
				}else{
					viewHolder.imv_image.setBackgroundColor(Color.argb(0,0,0,0)); 
					viewHolder.imv_image.setImageBitmap(bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        viewHolder.imv_image.setTag(aroundDiscountEntity);
		viewHolder.imv_image.setOnClickListener(aroundActivity.aroundDiscountListener.layoutClickListener);
		viewHolder.layout.setTag(aroundDiscountEntity);
		viewHolder.layout.setOnClickListener(aroundActivity.aroundDiscountListener.layoutClickListener);
		
		// Unlike the distance below, these texts are not guarded: a null coupon entity makes
		// getView throw.
		viewHolder.tv_shopname.setText(aroundDiscountEntity.getSp_name());
		viewHolder.tv_title.setText(aroundDiscountEntity.getAroundDiscountForCouponEntity().getCoupon_title());
		viewHolder.tv_address.setText(aroundDiscountEntity.getSp_address());
		try{
			// The pattern "0" formats with no decimal places, rounding the value; for example the
			// string "123.6" parses to 123.6 and is shown as "124米".
			DecimalFormat df = new DecimalFormat("0"); 
			String str_distance = aroundDiscountEntity.getAroundDiscountForCouponEntity().getDistance();
			// A missing or non-numeric distance leaves the distance text unset.
			Double db_distance = Double.parseDouble(str_distance);
			viewHolder.tv_distance.setText(df.format(db_distance)+"米");
		}catch(NumberFormatException | NullPointerException e){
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
