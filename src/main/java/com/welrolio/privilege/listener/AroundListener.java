/*
 * Builds the key, menu and button handlers for AroundActivity. The distance, category and order
 * dialogs each set a filter field and reset the paging in DiscountApplication to page 1. Each then
 * sets both reload flags, calls showView with the static state_flag and map_flag, and re-attaches
 * the footer. The map button flips map_flag and records it in map_flag_temporary. onKeyDown does
 * not filter by key and ends the app.
 */
package com.welrolio.privilege.listener;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.welrolio.privilege.activity.AroundActivity;
import com.welrolio.privilege.application.DiscountApplication;

public class AroundListener {
	public AroundActivity aroundActivity;

	public AroundListener(AroundActivity aroundActivity) {
		this.aroundActivity = aroundActivity;
	}
	
	/**
	 * Ignores keyCode and event: every call finishes the activity and then ends this app's own
	 * process.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		aroundActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);  
		ActivityManager am = (ActivityManager) aroundActivity.getSystemService(Context.ACTIVITY_SERVICE);
		// 结束本应用的后台进程。
		am.killBackgroundProcesses(aroundActivity.getPackageName());
		return true;
	}

	/********************************************* 自定义MenuItemClickListener ********************************************/
	public MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {

			// Only the reload flag for the current state_flag is set before showView; the item is
			// not read.
			if (AroundActivity.state_flag == AroundActivity.STATE_DISCOUNT) {
				aroundActivity.isLoadNearbyDiscount = true;
			}
			if (AroundActivity.state_flag == AroundActivity.STATE_GROUPPURCHASE) {
				aroundActivity.isLoadNearbyGroupPurchase = true;
			}
			aroundActivity.showView(AroundActivity.state_flag, AroundActivity.map_flag); // 加载当前按钮对应得数据
			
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
			
			// Toggles list and map. Any other map_flag value is left as is, but showView still
			// runs.
			if (AroundActivity.map_flag == AroundActivity.MAP_LIST) {
				AroundActivity.map_flag = AroundActivity.MAP_MAP;
			} else if (AroundActivity.map_flag == AroundActivity.MAP_MAP) {
				AroundActivity.map_flag = AroundActivity.MAP_LIST;
			}
			
			aroundActivity.showView(AroundActivity.state_flag, AroundActivity.map_flag);
			// Copied after showView, so it records the mode just shown.
			AroundActivity.map_flag_temporary = AroundActivity.map_flag;
		}
	};

	public View.OnClickListener btn_fujin_n_miClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Rows come from distances, and only positions 0 to 2 are handled below.
			new AlertDialog.Builder(aroundActivity).setItems(aroundActivity.distances, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The footer is hidden for any choice, even one the switch ignores.
					aroundActivity.footer.setVisibility(View.GONE);
					// Each case differs only in radius, e.g. which 1 sets distance "2500" and the
					// label to that radius. The case also clears the shared list, resets to page
					// 1, reloads and re-adds the footer.
					switch (which) {
					case 0:
						DiscountApplication.around_aroundDiscountEntities.clear();
						DiscountApplication.around_curpag = "1";
						DiscountApplication.around_index = 1;
						aroundActivity.distance = "1500";
						aroundActivity.btn_fujin_n_mi.setText("附近1500米");
						
						aroundActivity.isLoadNearbyDiscount = true;
						aroundActivity.isLoadNearbyGroupPurchase = true;
						aroundActivity.showView(AroundActivity.state_flag, AroundActivity.map_flag);
						try {
							// listView is static but footer belongs to this activity. Removing
							// first keeps one footer, and an error is only printed.
							AroundActivity.listView.removeFooterView(aroundActivity.footer);
							AroundActivity.listView.addFooterView(aroundActivity.footer);
							aroundActivity.isHaveFooter = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 1:
						DiscountApplication.around_aroundDiscountEntities.clear();
						DiscountApplication.around_curpag = "1";
						DiscountApplication.around_index = 1;
						aroundActivity.distance = "2500";
						aroundActivity.btn_fujin_n_mi.setText("附近2500米");
						
						aroundActivity.isLoadNearbyDiscount = true;
						aroundActivity.isLoadNearbyGroupPurchase = true;
						aroundActivity.showView(AroundActivity.state_flag, AroundActivity.map_flag);
						try {
							AroundActivity.listView.removeFooterView(aroundActivity.footer);
							AroundActivity.listView.addFooterView(aroundActivity.footer);
							aroundActivity.isHaveFooter = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2:
						DiscountApplication.around_aroundDiscountEntities.clear();
						DiscountApplication.around_curpag = "1";
						DiscountApplication.around_index = 1;
						aroundActivity.distance = "3500";
						aroundActivity.btn_fujin_n_mi.setText("附近3500米");
						
						aroundActivity.isLoadNearbyDiscount = true;
						aroundActivity.isLoadNearbyGroupPurchase = true;
						aroundActivity.showView(AroundActivity.state_flag, AroundActivity.map_flag);
						try {
							AroundActivity.listView.removeFooterView(aroundActivity.footer);
							AroundActivity.listView.addFooterView(aroundActivity.footer);
							aroundActivity.isHaveFooter = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Any other index leaves the data and filters untouched, with the footer still
					// hidden.
					default:
						break;
					}
				}
			}).show();
		}
	};

	public View.OnClickListener btn_leixingClickListener = new View.OnClickListener() { // 点击菜单
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(aroundActivity).setItems(aroundActivity.category_names, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Starts a fresh search: footer hidden, shared list emptied, page back to 1.
					aroundActivity.footer.setVisibility(View.GONE);
					DiscountApplication.around_aroundDiscountEntities.clear();
					DiscountApplication.around_curpag = "1";
					DiscountApplication.around_index = 1;
					// The dialog index becomes category_id as text, e.g. the first entry gives
					// "0".
					aroundActivity.category_id = String.valueOf(which);
					aroundActivity.btn_leixing.setText(aroundActivity.category_names[which]);
					
					aroundActivity.isLoadNearbyDiscount = true;
					aroundActivity.isLoadNearbyGroupPurchase = true;
					aroundActivity.showView(AroundActivity.state_flag, AroundActivity.map_flag);
					try {
						// Re-attaches a single footer and re-enables paging; errors are only
						// printed.
						AroundActivity.listView.removeFooterView(aroundActivity.footer);
						AroundActivity.listView.addFooterView(aroundActivity.footer);
						aroundActivity.isHaveFooter = true;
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
			new AlertDialog.Builder(aroundActivity).setItems(aroundActivity.order_bys, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					aroundActivity.footer.setVisibility(View.GONE);
					DiscountApplication.around_aroundDiscountEntities.clear();
					DiscountApplication.around_curpag = "1";
					DiscountApplication.around_index = 1;
					// order_by is the index plus one, e.g. position 0 gives "1" and position 2
					// gives "3", unlike Around2Listener's fixed mapping.
					aroundActivity.order_by = String.valueOf(which+1);
					aroundActivity.btn_order.setText(aroundActivity.order_bys[which]);
					
					aroundActivity.isLoadNearbyDiscount = true;
					aroundActivity.isLoadNearbyGroupPurchase = true;
					aroundActivity.showView(AroundActivity.state_flag, AroundActivity.map_flag);
					try {
						// Re-attaches a single footer and re-enables paging; errors are only
						// printed.
						AroundActivity.listView.removeFooterView(aroundActivity.footer);
						AroundActivity.listView.addFooterView(aroundActivity.footer);
						aroundActivity.isHaveFooter = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).show();
		}
	};
}
