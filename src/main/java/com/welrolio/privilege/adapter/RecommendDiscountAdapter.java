/*
 * Backs the recommendation list, where each row shows a merchant name, a coupon title and a large
 * image from RemoteResourceManager. getView asks the manager once per URL for each image. It then
 * decodes whatever stream the manager returns, or shows a default drawable. When the manager
 * notifies its observers, the adapter posts notifyDataSetChanged, so rows are rebuilt and try
 * their images again. Only the most recently built adapter stays registered, and the list data
 * sits in a static field that each new adapter overwrites.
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
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.RecommendActivity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.resource.RemoteResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class RecommendDiscountAdapter extends BaseAdapter {
	public static Group<RecommendDiscountEntity> discountForRecommendEntities;
	private RemoteResourceManager mRrm;
	private Handler mHandler;
	/**
	 * URLs already passed to mRrm.request, so each URL is requested at most once per adapter
	 * however often its row is drawn.
	 */
	private Set<String> mLaunchedPhotoFetches;
	private RemoteResourceManagerObserver mResourcesObserver;
	// 最新一个adapter的观察者：新的adapter替换它，旧的不再收到图片通知
	private static Observer sLatestObserver;
	public RecommendDiscountEntity recommendDiscountEntity;
	public int resource;
	public LayoutInflater layoutInflater;
	public RecommendActivity recommendActivity;
	ViewHolder viewHolder;

	public RecommendDiscountAdapter(RecommendActivity recommendActivity,
			Group<RecommendDiscountEntity> discountForRecommendEntities,
			RemoteResourceManager rrm) {
		this.recommendActivity = recommendActivity;
		RecommendDiscountAdapter.discountForRecommendEntities = discountForRecommendEntities;
		this.layoutInflater = LayoutInflater.from(recommendActivity);
		this.resource = R.layout.recommend_list_item;
		// The no-argument Handler binds to the looper of the thread running this constructor, so
		// the redraws posted by the observer run there.
		this.mHandler = new Handler();
		this.mResourcesObserver = new RemoteResourceManagerObserver();
		this.mRrm = rrm;
		mLaunchedPhotoFetches = new HashSet<String>();
		// Stays registered until a newer adapter replaces it, and every update redraws the whole list.
		this.mRrm.deleteObserver(sLatestObserver);
		sLatestObserver = mResourcesObserver;
		this.mRrm.addObserver(mResourcesObserver);
	}

	@Override
	public int getCount() {

		return discountForRecommendEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return discountForRecommendEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new row on every call and ignores convertView; the single shared viewHolder
		// is only refilled with this row's views.
		View layout = layoutInflater.inflate(resource, null);

		if (viewHolder == null) {
			viewHolder = new ViewHolder();
		}

		viewHolder.tv_1 = (TextView) layout.findViewById(R.id.tv_1);
		viewHolder.tv_2 = (TextView) layout.findViewById(R.id.tv_2);
		viewHolder.imv_big_image_url = (ImageView) layout
				.findViewById(R.id.imv_big_image_url);

		recommendDiscountEntity = (RecommendDiscountEntity) getItem(position);

		String bigImageUrl = recommendDiscountEntity.getBig_image_url();

		if (bigImageUrl != null) {
			// 取得资源的Uri
			Uri photoUri = Uri.parse(bigImageUrl);
			// 请求资源
			if (!mLaunchedPhotoFetches.contains(bigImageUrl)) {
				mLaunchedPhotoFetches.add(bigImageUrl);
				mRrm.request(photoUri);
			}

			// 尽量加载一下资源
			try {
				if (mRrm == null) {
					System.out.println("为空");
				}
				// Reads what mRrm holds for the URI now; on IOException the row keeps no image,
				// and the next observer-triggered redraw reads again.
				InputStream is = mRrm.getInputStream(photoUri);
				Bitmap pic = BitmapFactory.decodeStream(is);
				is.close();
				// A stream that decodes to null gets the default drawable; a decoded bitmap also
				// gets a fully transparent background.
				if (pic == null) {
					// 当图片没有加载出来的时候，设置为默认图片
					Drawable drawable = recommendActivity.getResources()
							.getDrawable(R.drawable.aaaa2);
					viewHolder.imv_big_image_url.setImageDrawable(drawable);
				} else {
					viewHolder.imv_big_image_url.setBackgroundColor(Color.argb(0,
							0, 0, 0));
					viewHolder.imv_big_image_url.setImageBitmap(pic);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The image and both texts carry the entity as tag and share one listener, so whichever is
		// tapped, the listener can read the coupon from the tag.
		viewHolder.imv_big_image_url.setTag(recommendDiscountEntity);
		viewHolder.imv_big_image_url
				.setOnClickListener(recommendActivity.recommendListener.layoutClickListener);
		viewHolder.tv_1.setText(recommendDiscountEntity.getSp_name());
		viewHolder.tv_1.setTag(recommendDiscountEntity);
		viewHolder.tv_1.setOnClickListener(recommendActivity.recommendListener.layoutClickListener);

		viewHolder.tv_2.setText(recommendDiscountEntity.coupon_title);
		viewHolder.tv_2.setTag(recommendDiscountEntity);
		viewHolder.tv_2.setOnClickListener(recommendActivity.recommendListener.layoutClickListener);

		return layout;
	}

	static class ViewHolder {
		TextView tv_1;
		TextView tv_2;
		ImageView imv_big_image_url;
	}

	private class RemoteResourceManagerObserver implements Observer {
		@Override
		public void update(Observable observable, Object data) {
			// update may arrive on another thread; posting moves notifyDataSetChanged onto the
			// handler's thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}
}
