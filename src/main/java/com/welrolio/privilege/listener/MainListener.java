/*
 * Keeps the main screen's tab host and its five bottom radio buttons in step: when the checked
 * button changes, the listener switches the tab and repaints every button's background. It works
 * entirely through static fields of MainActivity, so those fields must be set before any check
 * change is delivered; the instance field only stores the activity. Each button has two images, a
 * _2 one for the selected state and a _1 one otherwise. Each case sets all five, so exactly one
 * button looks selected.
 */
package com.welrolio.privilege.listener;

import android.widget.RadioGroup;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.MainActivity;

/**
 * 主页面(Main)类的监听者（Listener）
 * 
 * 
 */
public class MainListener {

	/** 当前需要操作的主页面(Activity) */
	public MainActivity mainActivity;

	/**
	 * 构造器
	 * 
	 * @param mainActivity
	 *            当前需要操作的主页面(Activity)
	 */
	public MainListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * RadioGroup的选择项改变事件监听
	 */
	public RadioGroup.OnCheckedChangeListener radioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Button n maps to tab tag n+1, from radio_button0 showing tag "1" to radio_button4
			// showing tag "5". An id not listed here leaves both the tab and the images unchanged.
			switch (checkedId) {
			case R.id.radio_button0:
				// The tab is switched before repainting, and the order of the two steps does not
				// affect the images.
				MainActivity.tabHost.setCurrentTabByTag("1");
				MainActivity.rb_radio_button0
						.setBackgroundResource(R.drawable.ico_fujin_2);
				MainActivity.rb_radio_button1
						.setBackgroundResource(R.drawable.ico_sousuo_1);
				MainActivity.rb_radio_button2
						.setBackgroundResource(R.drawable.ico_tuijian_1);
				MainActivity.rb_radio_button3
						.setBackgroundResource(R.drawable.ico_shoucang_1);
				MainActivity.rb_radio_button4
						.setBackgroundResource(R.drawable.ico_shezhi_1);
				break;
			case R.id.radio_button1:
				MainActivity.tabHost.setCurrentTabByTag("2");
				MainActivity.rb_radio_button0
						.setBackgroundResource(R.drawable.ico_fujin_1);
				MainActivity.rb_radio_button1
						.setBackgroundResource(R.drawable.ico_sousuo_2);
				MainActivity.rb_radio_button2
						.setBackgroundResource(R.drawable.ico_tuijian_1);
				MainActivity.rb_radio_button3
						.setBackgroundResource(R.drawable.ico_shoucang_1);
				MainActivity.rb_radio_button4
						.setBackgroundResource(R.drawable.ico_shezhi_1);
				break;
			case R.id.radio_button2:
				// Example: checking radio_button2 shows tag "3", gives button 2 its _2 image, and
				// gives buttons 0, 1, 3 and 4 their _1 images.
				MainActivity.tabHost.setCurrentTabByTag("3");
				MainActivity.rb_radio_button0
						.setBackgroundResource(R.drawable.ico_fujin_1);
				MainActivity.rb_radio_button1
						.setBackgroundResource(R.drawable.ico_sousuo_1);
				MainActivity.rb_radio_button2
						.setBackgroundResource(R.drawable.ico_tuijian_2);
				MainActivity.rb_radio_button3
						.setBackgroundResource(R.drawable.ico_shoucang_1);
				MainActivity.rb_radio_button4
						.setBackgroundResource(R.drawable.ico_shezhi_1);
				break;
			case R.id.radio_button3:
				MainActivity.tabHost.setCurrentTabByTag("4");
				MainActivity.rb_radio_button0
						.setBackgroundResource(R.drawable.ico_fujin_1);
				MainActivity.rb_radio_button1
						.setBackgroundResource(R.drawable.ico_sousuo_1);
				MainActivity.rb_radio_button2
						.setBackgroundResource(R.drawable.ico_tuijian_1);
				MainActivity.rb_radio_button3
						.setBackgroundResource(R.drawable.ico_shoucang_2);
				MainActivity.rb_radio_button4
						.setBackgroundResource(R.drawable.ico_shezhi_1);
				break;
			case R.id.radio_button4:
				// The last button follows the same pattern: tag "5", and only button 4 gets its _2
				// image.
				MainActivity.tabHost.setCurrentTabByTag("5");
				MainActivity.rb_radio_button0
						.setBackgroundResource(R.drawable.ico_fujin_1);
				MainActivity.rb_radio_button1
						.setBackgroundResource(R.drawable.ico_sousuo_1);
				MainActivity.rb_radio_button2
						.setBackgroundResource(R.drawable.ico_tuijian_1);
				MainActivity.rb_radio_button3
						.setBackgroundResource(R.drawable.ico_shoucang_1);
				MainActivity.rb_radio_button4
						.setBackgroundResource(R.drawable.ico_shezhi_2);
				break;
			}
		}

	};
}
