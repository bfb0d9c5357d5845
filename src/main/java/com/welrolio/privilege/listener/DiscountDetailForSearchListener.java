/*
 * Handles the favourite and share buttons on a discount detail screen. The favourite button looks
 * up the tag's id through DiscountDetailDao. If the id is not stored, it saves
 * Discount2DetailAdapter.discountDetailEntity. If it is stored, it deletes it by id. Either way it
 * swaps the button background and sends a broadcast. The share button builds an SMS body from the
 * tagged entity and opens a messaging app.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.DiscountDetailForSearchActivity;
import com.welrolio.privilege.adapter.Discount2DetailAdapter;
import com.welrolio.privilege.database_dao.DiscountDetailDao;
import com.welrolio.privilege.entity.DiscountDetailEntity;

/**
 * 商品详情，监控商品详情中的所有事件
 * @see com.welrolio.privilege.activity.DiscountDetailForSearchActivity
 */
public class DiscountDetailForSearchListener
{
	/**
	 * Supplies the Context for the DAO, the toasts and the broadcasts, and owns btn_shoucang.
	 */
	public DiscountDetailForSearchActivity discountDetailForSearchActivity;
	
	public DiscountDetailForSearchListener(DiscountDetailForSearchActivity discountDetailForSearchActivity)
	{
		this.discountDetailForSearchActivity=discountDetailForSearchActivity;
	}
	
	
	//收藏按钮(详情中有！)
	public View.OnClickListener btn_shoucangClickListener=new View.OnClickListener()
	{
		
		@Override
		public void onClick( View v)
		{
			System.out.println("监听到================");
			String id=(String) v.getTag();
			System.out.println("监听到的id=========="+id);
			DiscountDetailDao discountDetailDao=new DiscountDetailDao(discountDetailForSearchActivity);
			// A null result means the item is not yet a favourite, which picks the add branch.
			DiscountDetailEntity discountDetailEntity=discountDetailDao.findSingleDiscount(id);
			if(discountDetailEntity==null)
			{
				Toast.makeText(discountDetailForSearchActivity, "收藏成功", Toast.LENGTH_SHORT).show();
				discountDetailForSearchActivity.btn_shoucang.setBackgroundResource(R.drawable.btn_del);
				// The row saved is the static entity from Discount2DetailAdapter, not one looked
				// up by the tag id, so both must refer to the same item.
				discountDetailDao.addSingleDiscount(Discount2DetailAdapter.discountDetailEntity);//要收藏了！
				discountDetailForSearchActivity.sendBroadcast(new Intent("Braodcast_From_discountDetailForSearchActivity_To_CollectActivity_For_Collect"));
			}
			else
			{
				Toast.makeText(discountDetailForSearchActivity, "移除成功", Toast.LENGTH_SHORT).show();
				discountDetailForSearchActivity.btn_shoucang.setBackgroundResource(R.drawable.btn_scb);
				discountDetailDao.deleteSingleDiscount(id);
				// The same action string as the add, the one CollectActivity registers.
				discountDetailForSearchActivity.sendBroadcast(new Intent("Braodcast_From_discountDetailForSearchActivity_To_CollectActivity_For_Collect"));
			}
		}
	};
	
	
	//分享按钮
	public  View.OnClickListener btn_fenxiangClickListener=new View.OnClickListener()
	{
		
		@Override
		public void onClick( View v)
		{
			DiscountDetailEntity discountDetailEntity=(DiscountDetailEntity) v.getTag();
			// ACTION_VIEW with the "vnd.android-dir/mms-sms" type and an "sms_body" extra asks a
			// messaging app to open a message with this text filled in and no recipient.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// subSequence(0, 10) keeps the first 10 characters of the begin and end times, and
			// throws if either is shorter.
			intent.putExtra("sms_body","乐享券:["+discountDetailEntity.getSp_name()+"]"+
			discountDetailEntity.getCoupon_title() +","+discountDetailEntity.getBegintime().subSequence(0, 10)+"至"+discountDetailEntity.getEndtime().subSequence(0, 10)+
					"有效,详询商家。"+discountDetailEntity.getSp_phone()+"[乐享网]");
			//[ ]内为店铺名，其后依次为优惠名称、开始日期、结束日期、商家电话
			intent.setType("vnd.android-dir/mms-sms");
		// startActivity throws ActivityNotFoundException if no installed app handles this intent.
		discountDetailForSearchActivity. startActivity(intent);
	    
				
		}
	};
}
