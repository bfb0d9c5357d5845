/*
 * Loads a page of search results for `Around2Activity` off the UI thread. `onPreExecute` shows a
 * progress dialog. `doInBackground` does three things: when the intent carries any of three tags,
 * it fetches the city's zones and writes de-duplicated district arrays into the activity; it
 * always fills the category arrays; and it runs a search using the activity's filter fields.
 * `onPostExecute` appends the results to the application-wide search group and installs a new
 * adapter on the activity's static list view. It then shows or removes the footer and dismisses
 * the dialog. The task dereferences the intent extras and the activity's `category_id`, so both
 * must be non-null.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;
import android.view.View;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.adapter.Around2DiscountAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.CityZoneEntity;
import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class Around2DiscountAsyncTask {

	public Around2Activity around2Activity;
	public ProgressUtil progressUtil;
	public Group<SearchDiscountEntity> searchDiscountEntities;
	/**
	 * Static, so the latest adapter and zone list are shared across all instances of this class.
	 */
	public static Around2DiscountAdapter around2DiscountAdapter;
	public static Group<CityZoneEntity> cityZoneEntities;
	
	/**
	 * Filled in parallel: index i of the name list belongs to index i of the id list.
	 */
	public List<String> lists_district_id,lists_district_name;
	// 剔重后的id集合
	public String[] district_ids,district_id_names;
	
	
	public Around2DiscountAsyncTask(Around2Activity around2Activity)
	{
		super();
		this.around2Activity=around2Activity;
		
		lists_district_id=new ArrayList<String>();
		lists_district_name=new ArrayList<String>();
	}
	
	/**
	 * Each call starts a new task; the district lists on this object are not reset between calls.
	 */
	public void loadAsyncTask()
	{
		new LoadNearbyDiscountForDiscountTask().execute();
	}
	
	
	public class LoadNearbyDiscountForDiscountTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread before the background work and dismissed in `onPostExecute`
			// on both outcomes.
			progressUtil=new ProgressUtil(around2Activity, around2Activity.getResources().getString(R.string.load));
			progressUtil.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				DiscountApplication discountApplication=(DiscountApplication)around2Activity.getApplication();
				Discount discount=discountApplication.getDiscount();
				// Zones are loaded unless all three extras are null, that is, whenever any one tag
				// is present.
				if(!(around2Activity.getIntent().getExtras().getString("tag_remen_fenlei")==null&&around2Activity.getIntent().getExtras().getString("tag_category_id")==null&&around2Activity.getIntent().getExtras().getString("tag_keywords")==null))
				{
					cityZoneEntities = discount.getAllZoneInfo(DiscountApplication.city_id);
					
					
					// `num` counts stored ids that differ from the current zone's id, and it
					// equals the list size only when none match. For example, with ["a","b"], zone
					// "b" gives num=1, which is not 2, so it is skipped; zone "c" gives num=2, so
					// it is added.
					int num=0;
					//数据剔重操作
					for(int i=0;i<cityZoneEntities.size();i++)
					{
						if(i == 0)
						{
							lists_district_id.add(cityZoneEntities.get(i).getDistrict_id());
							lists_district_name.add(cityZoneEntities.get(i).getDistrct_name());
						}else{
							for(int j=0;j<lists_district_id.size();j++)
							{
								if(!lists_district_id.get(j).equals(cityZoneEntities.get(i).getDistrict_id()))
								{num++;}
							}
							
							if(num==lists_district_id.size())//执行添加操作
							{
								lists_district_id.add(cityZoneEntities.get(i).getDistrict_id());
								lists_district_name.add(cityZoneEntities.get(i).getDistrct_name());
							}
							num=0;
						}
					}
					
					// Arrays are one longer than the unique lists: slot 0 pairs an empty id with
					// the "all districts" label, and entries shift by one. For example, 3 unique
					// districts give a length of 4.
					district_ids=new String[lists_district_id.size()+1];
					district_id_names=new String[lists_district_name.size()+1];
					district_ids[0]="";
					district_id_names[0]="全部商圈";
					for(int i=0;i<lists_district_id.size();i++)
					{
						district_ids[i+1]=lists_district_id.get(i);
					}
					for(int i=0;i<lists_district_name.size();i++)
					{
						district_id_names[i+1]=lists_district_name.get(i);
					}
					
					around2Activity.tradearea_ids=district_ids;
					around2Activity.tradearea_id_names=district_id_names;
				}
				
				// Categories are loaded on every run, using the same layout: an empty id and an
				// "all types" label at slot 0.
				Group<GoodsTypeEntity> goodsTypeEntities=discount.getGoodsTypeEntities();
				around2Activity.category_ids=new String[goodsTypeEntities.size()+1];
				around2Activity.category_ids[0]="";
				around2Activity.category_names=new String[goodsTypeEntities.size()+1];
				around2Activity.category_names[0]="全部类型";
				for(int i=0;i<goodsTypeEntities.size();i++)
				{
					around2Activity.category_ids[i+1]=goodsTypeEntities.get(i).getId();
					around2Activity.category_names[i+1]=goodsTypeEntities.get(i).getName();
				}
				
				
				searchDiscountEntities = discount.getSearchDiscountEntities(DiscountApplication.city_id, DiscountApplication.search_curpag, DiscountApplication.search_pagesize,"", "", around2Activity.district_id, around2Activity.tradearea_id, around2Activity.category_id, around2Activity.order_by, around2Activity.keywords);
			
				// An empty page and any exception both yield false, and `onPostExecute` treats the
				// two alike.
				if (searchDiscountEntities.size() != 0) {
					return true;
				}
				 else{
					 return false;
				 }
			} catch (Exception e) {
				System.out.println("执行到异常");
				e.printStackTrace();
				return false;
			}
		}
		
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
					// Appends to the application-wide group, so this page joins any results
					// already shown.
					for(int i=0;i<searchDiscountEntities.size();i++)
					{
						DiscountApplication.search_searchDiscountEntities.add(searchDiscountEntities.get(i));
					}
					
				for (int i = 0; i < around2Activity.category_ids.length; i++) {

					// An empty `category_id` matches slot 0, so the button then shows the "all
					// types" label.
					if (around2Activity.category_id.equals(around2Activity.category_ids[i])) {
						around2Activity.btn_leixing.setText(around2Activity.category_names[i]);
					}
				}
				
				// A fresh adapter over the whole shared group replaces the previous one on each
				// run.
				around2DiscountAdapter=new Around2DiscountAdapter(around2Activity, DiscountApplication.search_searchDiscountEntities, ((DiscountApplication)around2Activity.getApplication()).getRemoteResourceManager());
				Around2Activity.listView.setAdapter(around2DiscountAdapter);
				
				// Points at the row just before the new page. With 100 earlier rows and 100 new
				// ones, this gives 200-100-1=99; on the first page it gives -1.
				Around2Activity.listView.setSelection(DiscountApplication.search_searchDiscountEntities.size()-searchDiscountEntities.size()-1);
				
					
				// A page shorter than the page size is the last one, so the footer is removed.
				if (searchDiscountEntities.size() < Integer.valueOf(DiscountApplication.search_pagesize)) {
					Around2Activity.listView.removeFooterView(Around2Activity.footer);
					Around2Activity.isHaveFooter=false;
				} else {
					Around2Activity.footer.setVisibility(View.VISIBLE);
					around2Activity.mLoadMoreProgressBar.setVisibility(View.GONE);
					around2Activity.mTextViewFooter.setText(around2Activity.getResources().getString(R.string.touch_more));
				}
			}else{
				try {
					// On failure the footer is removed; the call is wrapped because it may run
					// when the footer is already gone.
					Around2Activity.listView.removeFooterView(Around2Activity.footer);
					Around2Activity.isHaveFooter=false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			progressUtil.dismissProgressDialog();
		}
	}
}
