/*
 * Handles the favourites screen: opening a saved discount, marking rows while editing, switching
 * edit mode on and off, deleting marked items, clearing all items and deleting expired items. The
 * text of btn_edit is the mode flag: "编辑" means browsing and "删除所选" means editing.
 * CollectActivity.lists holds the marked coupon ids, and booFlags holds one selection flag per row
 * position. After each change to stored favourites, made through DiscountDetailDao, a new
 * CollectDiscountAsyncTask load rebuilds the list from storage. Row data comes from the static
 * CollectDiscountAdapter.discountDetailEntities.
 */
package com.welrolio.privilege.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.CollectActivity;
import com.welrolio.privilege.activity.DiscountDetailActivity;
import com.welrolio.privilege.activity.MainActivity;
import com.welrolio.privilege.adapter.CollectDiscountAdapter;
import com.welrolio.privilege.asynctask.CollectDiscountAsyncTask;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;

/**
 * 收藏商品，监控收藏中的所有事件
 * @see com.welrolio.privilege.activity.CollectActivity
 */
public class CollectDiscountListener
{
	/**
	 * Its public views and collections (lists, booFlags, lists_for_out_date, isRemove) are read
	 * and changed directly by the handlers.
	 */
	public CollectActivity collectActivity;
	/**
	 * Counts the entries of lists that differ from the clicked id during one selection scan; it is
	 * reset to 0 before and after each scan.
	 */
	public int num;
	
	public CollectDiscountListener(CollectActivity collectActivity)
	{
		this.collectActivity=collectActivity;
	}
	
	
	/**
	 * 商品详情
	 * 
	 */
	public View.OnClickListener layoutClickListener=new View.OnClickListener()
	{

		@Override
		public void onClick( View v)
		{
			//如果不是编辑状态，点击进入商品详情
			if(!collectActivity.btn_edit.getText().toString().equals("删除所选"))
			{
				// In browsing mode the row's default tag is cast to DiscountDetailEntity, but in
				// the edit branch the same tag is cast to String. The rows must store the type
				// that fits the current mode, or the cast throws.
				DiscountDetailEntity discountDetailEntity=(DiscountDetailEntity) v.getTag();
				// putExtra with an object requires DiscountDetailEntity to be Serializable or
				// Parcelable.
				collectActivity.startActivity(new Intent(collectActivity,DiscountDetailActivity.class).putExtra("discountDetailEntity", discountDetailEntity));
			}
			else
			{
				// Keyed tags carry the row's check image (R.id.imv_image_sel) and its adapter
				// position (R.id.imv_image).
				ImageView imv_image_sel=(ImageView) v.getTag(R.id.imv_image_sel);
				String coupon_id=(String) v.getTag();
				int position=(Integer) v.getTag(R.id.imv_image);//取出在adapter中getView里添加的值
				System.out.println("size="+collectActivity.lists.size());
				// There are three outcomes: an empty list marks the row, an id found in the list
				// unmarks it, and an id not found marks it.
				if(collectActivity.lists.size()!=0)
				{
					num=0;
					// Example: lists = ["a","b"]. Clicking "c" leaves num at 2, which equals the
					// size, so "c" is added. Clicking "b" makes num 1, then matches, removes "b",
					// sets isRemove and breaks, so the add block is skipped.
					for( int i=0;i<collectActivity.lists.size();i++)
					{
						if(coupon_id.equals(collectActivity.lists.get(i)))
						{
							System.out.println("这里==========2");
							imv_image_sel.setImageDrawable(collectActivity.getResources().getDrawable(R.drawable.btn_sel1));
							// remove(Object) removes the first equal string, not an index; the
							// break stops the scan because the list has just shrunk.
							collectActivity.lists.remove(coupon_id);
							collectActivity.booFlags.set(position, false);//取消选中操作
							collectActivity.isRemove=true;
							break;
						}
						else
						{
							num++;
						}
					}
					// isRemove tells a removal apart from a full scan with no match. If the
					// removal emptied the list, the size check also skips the add.
					if(!collectActivity.isRemove&&collectActivity.lists.size()!=0)//如果没被remove,并且list大小不等于0
					{
						if(num==collectActivity.lists.size())
						{
							System.out.println("这里==========3");
							imv_image_sel.setImageDrawable(collectActivity.getResources().getDrawable(R.drawable.btn_sel2));
							collectActivity.lists.add(coupon_id);//如果遍历到最后还找不到相对应的coupon_id，则说明都不相等，那么把coupon_id存储进list
							collectActivity.booFlags.set(position, true);//选中操作
							collectActivity.isRemove=false;
						}
					}

					// Cleared here so the next click starts with isRemove false.
					collectActivity.isRemove=false;
					num=0;
				}
				
				else
				{
					// With nothing marked yet, there is no scan and the row is marked directly.
					System.out.println("这里==========1");
					imv_image_sel.setImageDrawable(collectActivity.getResources().getDrawable(R.drawable.btn_sel2));
					collectActivity.lists.add(coupon_id);
					collectActivity.booFlags.set(position, true);//选中操作
				}
			}
		}
	};

	/**
	 * 取消按钮
	 */
	public  View.OnClickListener btn_cancelClickListener=new View.OnClickListener()
	{

		@Override
		public void onClick( View v)
		{
			// The tab bar lives in the parent activity's layout, so this needs getParent() to be
			// non-null.
			RadioGroup rg=(RadioGroup) collectActivity.getParent().findViewById(R.id.main_radio);
			rg.setVisibility(View.VISIBLE);//设置为可见
			collectActivity.btn_cancel.setVisibility(View.GONE);
			collectActivity.layout_2.setVisibility(View.GONE);
			collectActivity.btn_edit.setText("编辑");
			new CollectDiscountAsyncTask(collectActivity).loadAsyncTask();
			collectActivity.lists.clear();//清空集合
			collectActivity.lists_for_out_date.clear();//取消了编辑，清空过期集合
			// booFlags is rebuilt with one false per entity in the adapter's list so that
			// positions line up with rows. If that list is null, booFlags stays empty.
			collectActivity.booFlags.clear();
			if(CollectDiscountAdapter.discountDetailEntities!=null)//恢复bootFlags中的所有元素为false
			{
				for(int i=0;i<CollectDiscountAdapter.discountDetailEntities.size();i++)
				{
					collectActivity.booFlags.add(false);
				}
			}

		}
	};


	/**
	 * 清空按钮
	 */
	public  View.OnClickListener btn_emptyClickListener=new View.OnClickListener()
	{

		@Override
		public void onClick( View v)
		{
			// Both dialog buttons dismiss the dialog after their handler runs.
			new AlertDialog.Builder(collectActivity).setMessage("确定清空所有收藏吗？").setNegativeButton("取消", 
					new DialogInterface.OnClickListener(){
				@Override
				public void onClick( DialogInterface dialog, int which)
				{
					// The cancel button has no action beyond the automatic dismiss.
					return;
				}
			}).setPositiveButton("确定", 
					new DialogInterface.OnClickListener(){
				@Override
				public void onClick( DialogInterface dialog, int which)
				{
					DiscountDetailDao discountDetailDao=new DiscountDetailDao(collectActivity);
					// Every stored favourite is deleted, then a reload shows the empty list; the
					// marked-id and expired-id lists are emptied too.
					discountDetailDao.deleteAllDiscount();
					new CollectDiscountAsyncTask(collectActivity).loadAsyncTask();
					collectActivity.lists.clear();//清空删除集合
					collectActivity.lists_for_out_date.clear();	
				}
			}).show();
		}
	};


	/**
	 * 编辑按钮
	 */
	public View.OnClickListener btn_editClickListener=new View.OnClickListener()
	{

		@Override
		public void onClick( View v)
		{
			// The tab bar is hidden on every click, in either mode.
			RadioGroup rg=(RadioGroup) collectActivity.getParent().findViewById(R.id.main_radio);
			rg.setVisibility(View.GONE);//设置为不可见

			// The button's label is the mode switch: "编辑" enters edit mode, and any other label
			// deletes the marked items.
			if(collectActivity.btn_edit.getText().toString().equals("编辑"))//点击“编辑”进入下一个状态
			{
				collectActivity.btn_edit.setText("删除所选");
				collectActivity.btn_cancel.setVisibility(View.VISIBLE);
				collectActivity.layout_2.setVisibility(View.VISIBLE);
				new CollectDiscountAsyncTask(collectActivity).loadAsyncTask();
			}
			else//点击“删除所选”删除选中的收藏
			{
				System.out.println("监听到了");
				System.out.println("list大小="+collectActivity.lists.size());
				DiscountDetailDao discountDetailDao=new DiscountDetailDao(collectActivity);						
				// With nothing marked, nothing is deleted and there is no reload, so the screen
				// stays in edit mode.
				if(collectActivity.lists.size()!=0)
				{
					for(int i=0;i<collectActivity.lists.size();i++)
					{
						// Each marked coupon id is deleted from storage one at a time.
						discountDetailDao.deleteSingleDiscount(collectActivity.lists.get(i));//删除操作
						collectActivity.booFlags.clear();//删除后将booleans集合清空。
					}
					new CollectDiscountAsyncTask(collectActivity).loadAsyncTask();

				}
			}

		}

	};



	/**
	 * 删除过期商品按钮
	 */
	public View.OnClickListener btn_deleteClickListener=new View.OnClickListener()
	{

		@Override
		public void onClick( View v)
		{
			new AlertDialog.Builder(collectActivity).setMessage("确定删除所有过期商品吗？").setNegativeButton("取消", 
					new DialogInterface.OnClickListener(){
				@Override
				public void onClick( DialogInterface dialog, int which)
				{
					return;
				}
			}).setPositiveButton("确定", 
					new DialogInterface.OnClickListener(){
				@Override
				public void onClick( DialogInterface dialog, int which)
				{
					// The stored "today_date" is split by fixed positions: characters 0–3 are the
					// year, 5–6 the month and 8–9 the day. The value must exist and have at least
					// 10 characters, or the substring calls throw.
					SharedPreferences sp=collectActivity.getSharedPreferences("TADAYDATE", MainActivity.MODE_PRIVATE);		
					String today_year;
					String today_month;
					String today_day;
					String goods_year;
					String goods_month;
					String goods_day;
					String today_date=sp.getString("today_date", null);
					System.out.println("today_date====="+today_date);
					today_year=today_date.substring(0, 4);
					System.out.println("today_year====="+today_year);
					today_month=today_date.substring(5, 7);
					System.out.println("today_month====="+today_month);
					today_day=today_date.substring(8, 10);
					System.out.println("today_day====="+today_day);


					if(CollectDiscountAdapter.discountDetailEntities!=null)
					{
						for(int i=0;i<CollectDiscountAdapter.discountDetailEntities.size();i++)
						{
							// Each entity's end time is read with the same fixed positions as
							// today's date.
							goods_year=CollectDiscountAdapter.discountDetailEntities.get(i).getEndtime().substring(0, 4);
							System.out.println("goods_year====="+goods_year);
							goods_month=CollectDiscountAdapter.discountDetailEntities.get(i).getEndtime().substring(5, 7);
							System.out.println("goods_month====="+goods_month);
							goods_day=CollectDiscountAdapter.discountDetailEntities.get(i).getEndtime().substring(8, 10);
							System.out.println("goods_day====="+goods_day);
							// An item is collected when its year is earlier, its month is earlier
							// within the same year, or its day is today or earlier within the same month.
							if(Integer.valueOf(today_year)>Integer.valueOf(goods_year))//如果今天的年份大于集合中元素的年份,则把那个元素添加进lists_for_out_date集合
							{
								collectActivity.lists_for_out_date.add(CollectDiscountAdapter.discountDetailEntities.get(i).getCoupon_id());
							}
							else
							{
								// intValue() is needed for == because comparing two Integer
								// objects with == compares references, while > unboxes them.
								// Example: with the same year, month "04" against "03" parses to 4
								// > 3, so the item counts as expired.
								if(Integer.valueOf(today_year).intValue()==Integer.valueOf(goods_year).intValue()&&Integer.valueOf(today_month)>Integer.valueOf(goods_month))//如果今天的月份大于集合中元素的月份,则把那个元素添加进lists_for_out_date集合
								{
									collectActivity.lists_for_out_date.add(CollectDiscountAdapter.discountDetailEntities.get(i).getCoupon_id());
								}
								else
								{
									// The >= makes an item that ends today count as expired.
									if(Integer.valueOf(today_year).intValue()==Integer.valueOf(goods_year).intValue()&&Integer.valueOf(today_month).intValue()==Integer.valueOf(goods_month).intValue()&&Integer.valueOf(today_day).intValue()>=Integer.valueOf(goods_day).intValue())//如果同年同月且今天的日期不早于集合中元素的日期,则把那个元素添加进lists_for_out_date集合
									{
										collectActivity.lists_for_out_date.add(CollectDiscountAdapter.discountDetailEntities.get(i).getCoupon_id());
									}									
								}							
							}
						}
					}


					// Each collected id is deleted from storage one by one.
					if(collectActivity.lists_for_out_date.size()!=0)
					{
						DiscountDetailDao discountDetailDao=new DiscountDetailDao(collectActivity);		
						for(int i=0;i<collectActivity.lists_for_out_date.size();i++)
						{
							discountDetailDao.deleteSingleDiscount(collectActivity.lists_for_out_date.get(i));//删除操作

						}
					}

					new CollectDiscountAsyncTask(collectActivity).loadAsyncTask();
					// The list is not cleared before the scan, so any ids already in it are
					// deleted too; clearing it here keeps them from carrying into the next run.
					collectActivity.lists_for_out_date.clear();
				
				}
			}).show();
		}
	};
}
