/*
 * Handles the search screen's entries. Most of them open Around2Activity with extras that name how
 * its list is filtered: a hot-category entry, a category body whose tag carries the category id,
 * and a keyword search. The others open the city picker or the zone list. The two category entries
 * start the activity first. Then, only if DiscountApplication.isCreateAround2Activity is set, they
 * reset the shared paging state in DiscountApplication and Around2Activity's static footer, so a
 * list that already exists starts again from page one.
 */
package com.welrolio.privilege.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.activity.ChangeCityActivity;
import com.welrolio.privilege.activity.SearchActivity;
import com.welrolio.privilege.activity.ZoneActivity;
import com.welrolio.privilege.application.DiscountApplication;

/**
 * 搜索优惠(Search)类的监听者（Listener）
 *
 */
public class SearchListener {

	/** 当前需要操作的搜索优惠页面 */
	public SearchActivity searchActivity;

	/**
	 * 构造器
	 *
	 * @param searchActivity
	 *            当前需要操作的搜索优惠页面
	 */
	public SearchListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	/**
	 * 城市名称(layout_city_name)的onClick事件监听
	 */
	public View.OnClickListener layout_city_nameClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 启动切换城市页面
			searchActivity.startActivity(new Intent(searchActivity,
					ChangeCityActivity.class).putExtra("tag_searchActivity",
					"tag_searchActivity"));

		}

	};

	/**
	 * 热门分类(layout_remen_fenlei)的onClick事件监听
	 */
	public View.OnClickListener layout_remen_fenleiClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The "order_by" value "3" is passed through together with the tag; Around2Activity
			// decides what it means.
			searchActivity.startActivity(new Intent(searchActivity,
					Around2Activity.class).putExtra("tag_remen_fenlei",
					"tag_remen_fenlei").putExtra("order_by", "3"));

			// 重置列表
			if (DiscountApplication.isCreateAround2Activity) {

				// -------移除分页-------------------------
				Around2Activity.footer.setVisibility(View.GONE);
				// Example: after paging to page 3, these lines empty the stored results and set
				// the cursor back to "1" and 1.
				DiscountApplication.search_searchDiscountEntities.clear();
				DiscountApplication.search_curpag = "1";
				DiscountApplication.search_index = 1;

				try {
					// Removing before adding leaves exactly one footer whether or not one was
					// attached. If either call throws, the exception is printed and isHaveFooter
					// is left unchanged.
					Around2Activity.listView
							.removeFooterView(Around2Activity.footer);
					Around2Activity.listView
							.addFooterView(Around2Activity.footer);
					Around2Activity.isHaveFooter = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// ---------移除分页完成-------------------

			}
		}
	};

	/**
	 * 主体分类(layout_body)的onClick事件监听
	 */
	public View.OnClickListener layout_bodyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 获取优惠卷所属分类id
			String category_id = (String) v.getTag();

			searchActivity.startActivity(new Intent(searchActivity,
					Around2Activity.class).putExtra("category_id", category_id)
					.putExtra("tag_category_id", "tag_category_id"));

			// 重置列表
			if (DiscountApplication.isCreateAround2Activity) {

				// -------移除分页-------------------------
				Around2Activity.footer.setVisibility(View.GONE);
				// Same reset as the hot-category entry, so a category list also starts from page
				// one.
				DiscountApplication.search_searchDiscountEntities.clear();
				DiscountApplication.search_curpag = "1";
				DiscountApplication.search_index = 1;

				try {
					Around2Activity.listView
							.removeFooterView(Around2Activity.footer);
					Around2Activity.listView
							.addFooterView(Around2Activity.footer);
					Around2Activity.isHaveFooter = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// ---------移除分页完成-------------------

			}
		}
	};

	/**
	 * 全部商圈(layout_quanbu_shangquan)的onClick事件监听
	 */
	public View.OnClickListener layout_quanbu_shangquanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Starts ZoneActivity with no extras.
			searchActivity.startActivity(new Intent(searchActivity,
					ZoneActivity.class));
		}
	};

	/**
	 * 搜索按钮(btn_search)的onClick事件监听
	 */
	public View.OnClickListener btn_searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Empty text shows a prompt and starts nothing; whitespace-only text is not empty and
			// goes ahead as a search.
			if (searchActivity.edt_content.getText().toString().equals(""))// 如果关键字为空
			{
				Toast.makeText(searchActivity, "请输入搜索关键字", Toast.LENGTH_SHORT)
						.show();
			} else {
				String keywords = searchActivity.edt_content.getText()
						.toString();
				// A new search starts from an empty first page, as the category and hot entries do.
				DiscountApplication.search_searchDiscountEntities.clear();
				DiscountApplication.search_curpag = "1";
				DiscountApplication.search_index = 1;
				// Unlike the category entries, this resets the paging fields whether or not
				// Around2Activity exists, and it leaves the footer view itself as it is.
				Around2Activity.isHaveFooter = true;
				searchActivity.startActivity(new Intent(searchActivity,
						Around2Activity.class).putExtra("keywords", keywords)
						.putExtra("tag_keywords", "tag_keywords"));
				// Focus is turned off in both modes after the results screen is started.
				searchActivity.edt_content.setFocusable(false);
				searchActivity.edt_content.setFocusableInTouchMode(false);
			}

		}

	};
}
