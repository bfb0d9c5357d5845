/*
 * Handles the city-change screen's events: picking a city row, choosing an autocomplete
 * suggestion, typing a name and pressing search, and jumping to a letter section. Each path that
 * picks a city saves the name under "cityName" in the default SharedPreferences and copies it into
 * DiscountApplication.city_name. It also finishes the activity, checks a tab radio button on
 * MainActivity and sends three area broadcasts. The handlers read public fields of the
 * ChangeCityActivity given to the constructor and static fields of other classes, so those fields
 * must be set before any handler fires.
 */
package com.welrolio.privilege.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrolio.privilege.activity.ChangeCityActivity;
import com.welrolio.privilege.activity.MainActivity;
import com.welrolio.privilege.activity.RecommendActivity;
import com.welrolio.privilege.adapter.ChangeCityAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.ChangeCityAsyncTask;

/**
 * 更换城市，监听点击同更换城市有关的事件
 * @see com.welrolio.privilege.activity.ChangeCityActivity
 */
public class ChangeCityListener
{
	
	/**
	 * Set once by the constructor and dereferenced by every handler, so it must not be null.
	 */
	public ChangeCityActivity changeCityActivity;
	
	public ChangeCityListener(ChangeCityActivity changeCityActivity)
	{
		this.changeCityActivity = changeCityActivity;
	}
	
	
	/**
	 * 监听layout_listview2区域的多点触摸
	 */
	public  View.OnTouchListener layout_listview2TouchListener=new View.OnTouchListener()
	{
		@Override
		public boolean onTouch( View v0, MotionEvent event)
		{
			// The raw action is compared rather than getActionMasked(), so only a pointer event
			// whose encoded pointer index matches this constant takes either branch.
			if(event.getAction()==MotionEvent.ACTION_POINTER_1_DOWN)
			{
				changeCityActivity.layout_listview2.setBackgroundColor(Color.RED);
				changeCityActivity.layout_listview2.setFocusable(true);
				changeCityActivity.layout_listview2.setFocusableInTouchMode(true);
			}
			else if(event.getAction() ==MotionEvent.ACTION_POINTER_1_UP)
			{
				// Alpha 0 makes the background fully transparent, undoing the red highlight, and
				// focusability is switched back off.
				changeCityActivity.layout_listview2.setBackgroundColor(Color.argb(0, 0, 0, 0));
				changeCityActivity.layout_listview2.setFocusable(false);
				changeCityActivity.layout_listview2.setFocusableInTouchMode(false);
			}

			// Returning true consumes every touch on this view, so the view's own touch handling
			// never sees these events.
			return true;
		}
	};
	
	
	

	/**
	 * 监听搜索按钮
	 */
	
	public View.OnClickListener btn_searchClickListener=new View.OnClickListener()
	{
		@Override
		public void onClick( View arg0)
		{
			// --------向SharedPreferences中添加或修改字符串类型的数据-----------
			String data1="";
			// num counts entries of ChangeCityAsyncTask.strs that differ from the typed text.
			// Example: with three names and no match, num ends at 3, which equals strs.length, so
			// the toast shows.
			int num=0;
			for(int i=0;i<ChangeCityAsyncTask.strs.length;i++)
			{
				// The match is an exact, case-sensitive equals on the whole text with no trimming.
				// The loop does not stop at a match, so a name listed twice is saved and broadcast
				// twice.
				if(changeCityActivity.actv_city_name.getText().toString().equals(ChangeCityAsyncTask.strs[i]))
				{
					data1=changeCityActivity.actv_city_name.getText().toString();
					//读数据
					SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(changeCityActivity);
					//添加数据
					SharedPreferences.Editor editor=preferences.edit();
					editor.putString("cityName", data1);
					// commit() writes synchronously before returning; its boolean result is not
					// checked.
					editor.commit();
					// finish() only schedules the close, so the tab switch and broadcasts below
					// still run in this call.
					changeCityActivity.finish();

					// A static view of MainActivity; it must already be assigned, or this throws.
					MainActivity.rb_radio_button1.setChecked(true);	
					//----------------------传值！！！-----------------------------
					DiscountApplication.city_name=data1;
					
					
					//发送广播
					changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_SearchActivity_For_Area"));
					changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_SetActivity_For_Area"));
					changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_RecommendActivity_For_Area"));
				}
				else
				{
					num++;
				}
			}
			// An empty strs also makes this true (0 == 0), so the "not found" toast appears.
			if(num==ChangeCityAsyncTask.strs.length)
			{
				Toast.makeText(changeCityActivity,"没有搜索到该城市！", Toast.LENGTH_SHORT).show();
			}

		}
	};




	/**
	 * 监听AutoCompleteTextView点击事件 当autoTextView的下拉列表的选项被点击时 ,你可以控制是否用它填充文本框 。
	 * 即用户点击该项时，AutoTextView应该能将所点的内容填入到EditText中
	 */

	public AdapterView.OnItemClickListener actv_city_nameItemClickListener=new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick( AdapterView<?> arg0,  View arg1,
				int arg2, long arg3)
		{
			//点击后切换软键盘
			InputMethodManager imm1=(InputMethodManager)changeCityActivity.actv_city_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			// toggleSoftInput flips the keyboard's current state instead of only hiding it, so the
			// result depends on whether it was showing.
			imm1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);  
		
			// --------向SharedPreferences中添加或修改字符串类型的数据-----------
			String data1=changeCityActivity.actv_city_name.getText().toString();
			//读数据
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(changeCityActivity);
			//添加数据
			SharedPreferences.Editor editor=preferences.edit();
			// Unlike the search button, the text is saved without being checked against
			// ChangeCityAsyncTask.strs.
			editor.putString("cityName", data1);
			editor.commit();
			changeCityActivity.finish();
			// tag names the screen that opened this one: "tag_recommendActivity" selects the
			// second tab, "tag_searchActivity" the first, and any other value leaves the tabs
			// alone. equals is called on tag, so tag must not be null.
			if(changeCityActivity.tag.equals("tag_recommendActivity"))
			{
				MainActivity.rb_radio_button2.setChecked(true);	
			}
			else if(changeCityActivity.tag.equals("tag_searchActivity"))
			{
				MainActivity.rb_radio_button1.setChecked(true);	
			}
			
			//----------------------传值！！！-----------------------------
			DiscountApplication.city_name=data1;
			//发送广播
			changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_SearchActivity_For_Area"));
			changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_SetActivity_For_Area"));
			changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_RecommendActivity_For_Area"));
		}
	};



	/**
	 * 更换城市，监听各个城市item
	 */
	public View.OnClickListener layout_change_city_itemClickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v)
		{
			// Any exception in the handler, such as a non-String row tag or an unset static list,
			// is printed and the remaining steps are skipped.
			try
			{
				changeCityActivity.finish();

				// The city name travels in the clicked row's tag, which must hold a String.
				String cityName=(String) v.getTag();
				// --------向SharedPreferences中添加或修改字符串类型的数据-----------
				String data1=cityName;
				//读数据
				SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(changeCityActivity);
				//添加数据
				SharedPreferences.Editor editor=preferences.edit();
				editor.putString("cityName", data1);
				editor.commit();

				//-------------------------------------传递数据---------------------------
				DiscountApplication.city_name=cityName;
				//改完城市还原listview(首页推荐中加了上拉更多的页脚)
				RecommendActivity.listView.removeFooterView(RecommendActivity.footer);
				RecommendActivity.listView.addFooterView(RecommendActivity.footer);	//把页脚还原回去
				RecommendActivity.isHaveFooter=true;

				//发送广播
				changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_SearchActivity_For_Area"));
				changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_SetActivity_For_Area"));
				changeCityActivity.sendBroadcast(new Intent("Braodcast_From_ChangeCityActivity_To_RecommendActivity_For_Area"));
				// Same tab choice as for an autocomplete pick, but here it happens after the
				// broadcasts are sent.
				if(changeCityActivity.tag.equals("tag_recommendActivity"))
				{
					MainActivity.rb_radio_button2.setChecked(true);	
				}
				else if(changeCityActivity.tag.equals("tag_searchActivity"))
				{
					MainActivity.rb_radio_button1.setChecked(true);	
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}	

	};	




	/**
	 * Holds the latest letter toast; each click replaces the reference with a new toast.
	 */
	Toast toast;
   /**
    * 点击快速定位城市首写字母
    */
	public View.OnClickListener layout_m2_num1ClickListener=new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The letter comes from the index view's tag, and "#" scrolls to the first row.
			String letter=(String) v.getTag();
			toast=Toast.makeText(changeCityActivity,letter, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);//设置toast居中显示
			toast.show();

			if(letter.equals("#"))
			{
				changeCityActivity.listView.setSelection(0);
			}
			// Index i of ChangeCityAdapter.list_position is used directly as a list row, and the
			// loop has no break. Example: if entries 3 and 5 both equal "B", setSelection(3) then
			// setSelection(5) runs and row 5 stays selected.
			for(int i=0;i<ChangeCityAdapter.list_position.size();i++)
			{

				if(letter.equals(ChangeCityAdapter.list_position.get(i)))
				{
					changeCityActivity.listView.setSelection(i);
				}
			}			

		}

	};


}
