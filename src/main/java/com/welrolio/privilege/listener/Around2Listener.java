/*
 * Builds the menu and button handlers for Around2Activity's search screen. Most handlers change a
 * filter field on the activity, such as district, trade area, category or sort order. They then
 * reset the shared paging in DiscountApplication to page 1, set both reload flags and call
 * showView with the static state_flag and map_flag. The map button flips map_flag between list and
 * map and copies it to map_flag_temporary. After a filter change the footer is hidden, then
 * removed and re-added, and isHaveFooter is set so the scroll listener can page again.
 */
package com.welrolio.privilege.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.welrolio.privilege.activity.Around2Activity;
import com.welrolio.privilege.application.DiscountApplication;

public class Around2Listener {
	public Around2Activity around2Activity;

	public Around2Listener(Around2Activity around2Activity) {
		this.around2Activity = around2Activity;
	}

	/********************************************* 自定义MenuItemClickListener ********************************************/
	public MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {

			// Only the flag matching the current state_flag is set; the clicked item is never
			// read.
			if (Around2Activity.state_flag == Around2Activity.STATE_DISCOUNT) {
				around2Activity.isLoadNearbyDiscount = true;
			}
			if (Around2Activity.state_flag == Around2Activity.STATE_GROUPPURCHASE) {
				around2Activity.isLoadNearbyGroupPurchase = true;
			}
			around2Activity.showView(Around2Activity.state_flag, Around2Activity.map_flag); // 加载当前按钮对应得数据
			return true;
		}
	};
	
	public MenuItem.OnMenuItemClickListener menuItem2ClickListener = new MenuItem.OnMenuItemClickListener() {
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
		
			// Consumes the click and does nothing else.
			return true;
		}
	};

	/********************************************* 自定义OnClickListener ********************************************/
	public View.OnClickListener btn_dituClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Toggles between the two modes. If map_flag holds any other value it stays unchanged,
			// but showView still runs.
			if (Around2Activity.map_flag == Around2Activity.MAP_LIST) {
				Around2Activity.map_flag = Around2Activity.MAP_MAP;
			} else if (Around2Activity.map_flag == Around2Activity.MAP_MAP) {
				Around2Activity.map_flag = Around2Activity.MAP_LIST;
			}
			
			around2Activity.showView(Around2Activity.state_flag, Around2Activity.map_flag);
			// Copied after showView, so map_flag_temporary holds the mode just shown.
			Around2Activity.map_flag_temporary = Around2Activity.map_flag;
		}
	};

	public View.OnClickListener btn_fujin_n_miClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dialog rows come from tradearea_id_names, and which also indexes tradearea_ids, so
			// the two arrays must line up position for position.
			new AlertDialog.Builder(around2Activity).setItems(around2Activity.tradearea_id_names, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Every choice starts a fresh search: the footer is hidden, the shared result
					// list is emptied and the page returns to 1 before any reload.
					Around2Activity.footer.setVisibility(View.GONE);
					DiscountApplication.search_searchDiscountEntities.clear();
					DiscountApplication.search_curpag = "1";
					DiscountApplication.search_index = 1;
					// Three modes are checked in order: tag_all, then tag_tradearea_id, then any
					// of the extras tag_remen_fenlei, tag_category_id or tag_keywords. If none
					// match, only the reset and footer steps run.
					if(around2Activity.tag_all.equals("tag_all")){
						// In this mode the chosen id becomes district_id, and tradearea_id keeps
						// its earlier value.
						around2Activity.district_id = around2Activity.tradearea_ids[which];
						around2Activity.btn_fujin_n_mi.setText(around2Activity.tradearea_id_names[which]);
						
						around2Activity.isLoadNearbyDiscount = true;
						around2Activity.isLoadNearbyGroupPurchase = true;
						around2Activity.showView(Around2Activity.state_flag, Around2Activity.map_flag);
						around2Activity.btn_fujin_n_mi.setText(around2Activity.tradearea_id_names[which]);
					}else if(around2Activity.tag_tradearea_id.equals("tag_tradearea_id")){
						
						// Index 0 clears both ids. Index 1 picks the district at tradearea_ids[1].
						// A higher index keeps that district and adds a trade area, e.g. which 3
						// gives district_id tradearea_ids[1] and tradearea_id tradearea_ids[3].
						if(which == 0){
							around2Activity.tradearea_id = "";
							around2Activity.district_id = "";
							around2Activity.btn_fujin_n_mi.setText("全部商圈");
						}else if(which == 1){
							around2Activity.district_id = around2Activity.tradearea_ids[1];
							around2Activity.tradearea_id = "";
							around2Activity.btn_fujin_n_mi.setText(around2Activity.tradearea_id_names[which]);
						}else{
							around2Activity.tradearea_id = around2Activity.tradearea_ids[which];
							around2Activity.district_id = around2Activity.tradearea_ids[1];
							around2Activity.btn_fujin_n_mi.setText(around2Activity.tradearea_id_names[which]);
						}
						
						around2Activity.isLoadNearbyDiscount = true;
						around2Activity.isLoadNearbyGroupPurchase = true;
						around2Activity.showView(Around2Activity.state_flag, Around2Activity.map_flag);
					}else if((around2Activity.getIntent().getExtras().getString("tag_remen_fenlei") != null) ||(around2Activity.getIntent().getExtras().getString("tag_category_id") != null )
							||(around2Activity.getIntent().getExtras().getString("tag_keywords") != null )){
						
						// Here index 0 clears both ids, and any other index is a district with no
						// trade area, e.g. which 2 sets district_id to tradearea_ids[2].
						if(which == 0){
							around2Activity.tradearea_id = "";
							around2Activity.district_id = "";
							around2Activity.btn_fujin_n_mi.setText("全部商圈");
						}else{
							around2Activity.tradearea_id = "";
							around2Activity.district_id = around2Activity.tradearea_ids[which];
							around2Activity.btn_fujin_n_mi.setText(around2Activity.tradearea_id_names[which]);
						}
						
						around2Activity.isLoadNearbyDiscount = true;
						around2Activity.isLoadNearbyGroupPurchase = true;
						around2Activity.showView(Around2Activity.state_flag, Around2Activity.map_flag);
					}
					try {
						// Removing before adding leaves one footer on the list. A failure is
						// printed and skipped, so isHaveFooter keeps its old value.
						Around2Activity.listView.removeFooterView(Around2Activity.footer);
						Around2Activity.listView.addFooterView(Around2Activity.footer);
						Around2Activity.isHaveFooter = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).show();
		}
	};

	public View.OnClickListener btn_leixingClickListener = new View.OnClickListener() { // 点击菜单
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(around2Activity).setItems(around2Activity.category_names, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Same fresh-search reset as the trade-area dialog: hidden footer, empty
					// shared list, page 1.
					Around2Activity.footer.setVisibility(View.GONE);
					DiscountApplication.search_searchDiscountEntities.clear();
					DiscountApplication.search_curpag = "1";
					DiscountApplication.search_index = 1;
					// category_id is the dialog index as a string, e.g. the third entry gives "2",
					// so category_names must be ordered to match that numbering.
					around2Activity.category_id = String.valueOf(which);
					around2Activity.btn_leixing.setText(around2Activity.category_names[which]);
					
					around2Activity.isLoadNearbyDiscount = true;
					around2Activity.isLoadNearbyGroupPurchase = true;
					around2Activity.showView(Around2Activity.state_flag, Around2Activity.map_flag);
					try {
						// Re-attaches a single footer and re-enables paging through isHaveFooter;
						// errors are only printed.
						Around2Activity.listView.removeFooterView(Around2Activity.footer);
						Around2Activity.listView.addFooterView(Around2Activity.footer);
						Around2Activity.isHaveFooter = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).show();
		}
	};

	public View.OnClickListener btn_orderClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(around2Activity).setItems(around2Activity.order_bys, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Around2Activity.footer.setVisibility(View.GONE);
					DiscountApplication.search_searchDiscountEntities.clear();
					DiscountApplication.search_curpag = "1";
					DiscountApplication.search_index = 1;
					// Only two positions are mapped: 0 gives order_by "1" and 1 gives "3". Any
					// other index keeps the previous order_by and label but still reloads.
					if (which == 0) {
						around2Activity.order_by = String.valueOf(1);
						around2Activity.btn_order.setText(around2Activity.order_bys[0]);
					} else if (which == 1) {
						around2Activity.order_by = String.valueOf(3);
						around2Activity.btn_order.setText(around2Activity.order_bys[1]);
					} 
					around2Activity.isLoadNearbyDiscount = true;
					around2Activity.isLoadNearbyGroupPurchase = true;
					around2Activity.showView(Around2Activity.state_flag, Around2Activity.map_flag);
					try {
						// Re-attaches a single footer and re-enables paging; errors are only
						// printed.
						Around2Activity.listView.removeFooterView(Around2Activity.footer);
						Around2Activity.listView.addFooterView(Around2Activity.footer);
						Around2Activity.isHaveFooter = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).show();
		}
	};
}
