/*
 * Feeds the letter index list: each row shows one string from letters, and the row layout carries
 * that string as its tag so the activity's shared click listener can tell which letter was tapped.
 * A new row is inflated on every getView call, and the click handling itself lives in the
 * activity's changeCityListener.
 */
package com.welrolio.privilege.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.ChangeCityActivity;

import java.util.List;

/**
 * 城市首字母索引 (listView2)：每行一个字母，点击跳到该字母的城市
 */
public class ChangeCityAdapterForLetter extends BaseAdapter {

	public LayoutInflater layoutInflater;
	public ChangeCityActivity changeCityActivity;
	/**
	 * "#" 加上有城市的字母
	 */
	public List<String> letters;

	public ChangeCityAdapterForLetter(ChangeCityActivity changeCityActivity, List<String> letters) {
		this.changeCityActivity = changeCityActivity;
		this.letters = letters;
		// Created once here and reused for every row inflated in getView.
		layoutInflater = LayoutInflater.from(changeCityActivity);
	}

	@Override
	public int getCount() {
		return letters.size();
	}

	@Override
	public Object getItem(int position) {
		return letters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, because the letters have no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String letter = (String) getItem(position);
		convertView = layoutInflater.inflate(R.layout.m2_num1, null);
		TextView tv_city_name_index = (TextView) convertView.findViewById(R.id.tv_city_name_index);
		tv_city_name_index.setText(letter);
		// 点击监听从tag里取出字母
		View layout_m2_num1 = convertView.findViewById(R.id.layout_m2_num1);
		layout_m2_num1.setTag(letter);
		// The listener is read from the activity's changeCityListener on every call, so that
		// object must exist before the list is first drawn.
		layout_m2_num1.setOnClickListener(changeCityActivity.changeCityListener.layout_m2_num1ClickListener);
		return convertView;
	}
}
