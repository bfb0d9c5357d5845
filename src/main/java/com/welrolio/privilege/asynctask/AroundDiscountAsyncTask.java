/*
 * Loads one page of nearby discounts for AroundActivity and shows them both as a list and as map
 * points. loadAsyncTask starts the inner task. Its background step fills the activity's type list
 * and fetches the page, using the activity's distance, category_id and order_by along with the
 * paging values and coordinates shared in DiscountApplication. On the UI thread the page is
 * appended to DiscountApplication.around_aroundDiscountEntities, and that whole list is sorted by
 * distance, turned into map points and bound to a new adapter, so each load extends what earlier
 * loads gathered. The activity's progressUtil field is the dialog slot shared by onPreExecute and
 * onPostExecute.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;
import android.view.View;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.AroundActivity;
import com.welrolio.privilege.adapter.AroundDiscountAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.MerchantAddressEntity;
import com.welrolio.privilege.utils.GetLatLon;
import com.welrolio.privilege.utils.ProgressUtil;
import com.mapabc.mapapi.GeoPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 周边优惠列表页面的异步线程
 */
public class AroundDiscountAsyncTask {
	public AroundActivity aroundActivity;
	/**
	 * Holds only the page fetched by the latest run. onPostExecute compares its size with the
	 * accumulated list to place the selection and to decide about the footer.
	 */
	public Group<AroundDiscountEntity> aroundDiscountEntities;
	/**
	 * Static, so the adapter built by the most recent successful load can be reached without an
	 * instance; each success replaces it.
	 */
	public static AroundDiscountAdapter aroundDiscountAdapter;

	public AroundDiscountAsyncTask(AroundActivity aroundActivity) {
		this.aroundActivity = aroundActivity;
	}

	public void loadAsyncTask() {
		new LoadNearbyDiscountForDiscountTask().execute();
	}

	/**
	 * 周边优惠异步线程
	 */
	public class LoadNearbyDiscountForDiscountTask extends
			AsyncTask<Void, Void, Boolean> {
		/**
		 * Runs on the UI thread before the background step.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			System.out.println("执行优惠异步");
			// A dialog is created only when the slot is empty, so a load started while another's
			// dialog is still up shows no second dialog.
			if (aroundActivity.progressUtil == null) {
				aroundActivity.progressUtil = new ProgressUtil(aroundActivity,
						aroundActivity.getResources().getString(R.string.load));
				aroundActivity.progressUtil.showProgressDialog();
			}

		}

		/**
		 * Runs off the UI thread, yet it writes the activity fields goodsTypeEntities and
		 * category_names before onPostExecute runs.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Location is looked up only when both coordinates still hold "0.0"; if just one
				// does, the stored pair is used as it is. The result is written back to the shared
				// fields, so later loads skip the lookup.
				if ((DiscountApplication.longtitude.equals("0.0"))
						&& (DiscountApplication.latitude.equals("0.0"))) {
					String[] datas = GetLatLon.getLocal(aroundActivity);
					DiscountApplication.longtitude = datas[0];
					DiscountApplication.latitude = datas[1];
				}
				DiscountApplication discountApp = ((DiscountApplication) aroundActivity
						.getApplication());
				Discount discount = discountApp.getDiscount();
				Group<GoodsTypeEntity> goodsTypeEntities = discount
						.getGoodsTypeEntities();
				// The "all types" entry with an empty id is always at index 0. So the type list
				// and category_names have one more entry than the server list.
				GoodsTypeEntity goodsTypeEntity = new GoodsTypeEntity();
				goodsTypeEntity.setId("");
				goodsTypeEntity.setName("全部类型");
				aroundActivity.goodsTypeEntities = new ArrayList<GoodsTypeEntity>();
				aroundActivity.goodsTypeEntities.add(goodsTypeEntity);
				for (int i = 0; i < goodsTypeEntities.size(); i++) {
					aroundActivity.goodsTypeEntities.add(goodsTypeEntities
							.get(i));
				}
				// category_names holds the display names, in the same order as goodsTypeEntities.
				aroundActivity.category_names = new String[aroundActivity.goodsTypeEntities
						.size()];
				for (int i = 0; i < aroundActivity.goodsTypeEntities.size(); i++) {
					aroundActivity.category_names[i] = aroundActivity.goodsTypeEntities
							.get(i).getName();
				}

				System.out.println("======距离=======" + aroundActivity.distance);
				System.out.println("=======类型======"
						+ aroundActivity.category_id);
				System.out.println("========排序====="
						+ aroundActivity.order_by);
				// The position goes to the server as one "longitude,latitude" string, longitude
				// first.
				aroundDiscountEntities = discount.getAroundDiscountEntities(
						DiscountApplication.around_curpag,
						DiscountApplication.around_pagesize,
						DiscountApplication.longtitude + ","
								+ DiscountApplication.latitude,
						aroundActivity.distance, aroundActivity.category_id,
						aroundActivity.order_by);
				// An empty page and any exception above both end as false, which makes
				// onPostExecute drop the footer.
				if (aroundDiscountEntities.size() != 0)
					return true;
				else
					return false;
			} catch (Exception e) {
				System.out.println("执行到异常");
				e.printStackTrace();
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				if (result) {
					// Entries are appended and earlier pages are never replaced, so the shared
					// list grows with every successful page.
					for (int i = 0; i < aroundDiscountEntities.size(); i++) {
						DiscountApplication.around_aroundDiscountEntities
								.add(aroundDiscountEntities.get(i));
					}
					// A distance that fails to parse makes sort throw. The failure is only
					// printed, and the list keeps whatever order the swaps had reached.
					try {
						sort(DiscountApplication.around_aroundDiscountEntities);
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("childCount1============="
							+ aroundActivity.mMapView.getChildCount());
					if (aroundActivity.mMapView.getChildCount() > 7) {
						for (int i = 0; i < aroundActivity.lists_view.size(); i++) {
							aroundActivity.mMapView
									.removeView(aroundActivity.lists_view
											.get(i));
						}
					}
					aroundActivity.merchantAddressEntity = new MerchantAddressEntity();
					System.out.println("长度====================="
							+ DiscountApplication.around_aroundDiscountEntities
									.size());
					aroundActivity.merchantAddressEntity
							.setNearbyDiscountEntities(DiscountApplication.around_aroundDiscountEntities);
					aroundActivity.merchantAddressEntity
							.setMerchant_longtitude(DiscountApplication.longtitude);
					aroundActivity.merchantAddressEntity
							.setMerchant_latitude(DiscountApplication.latitude);
					// Slot 0 holds the user's own position and slot i holds the entry at i - 1, so
					// three entries give a length of 4. getPoint is given latitude first, then
					// longitude.
					aroundActivity.geopoint = new GeoPoint[aroundActivity.merchantAddressEntity
							.getNearbyDiscountEntities().size() + 1];
					System.out.println("geopoint长度="
							+ aroundActivity.geopoint.length);
					for (int i = 0; i < aroundActivity.merchantAddressEntity
							.getNearbyDiscountEntities().size() + 1; i++) {
						if (i == 0) {
							aroundActivity.geopoint[i] = aroundActivity
									.getPoint(Double
											.parseDouble(aroundActivity.merchantAddressEntity
													.getMerchant_latitude()),
											Double.parseDouble(aroundActivity.merchantAddressEntity
													.getMerchant_longtitude()));
						} else {
							aroundActivity.geopoint[i] = aroundActivity
									.getPoint(
											Double.parseDouble((aroundActivity.merchantAddressEntity
													.getNearbyDiscountEntities()
													.get(i - 1)).getSp_lat()),
											Double.parseDouble((aroundActivity.merchantAddressEntity
													.getNearbyDiscountEntities()
													.get(i - 1)).getSp_lng()));
						}
					}
					aroundActivity.initMap();
					aroundDiscountAdapter = new AroundDiscountAdapter(
							aroundActivity,
							DiscountApplication.around_aroundDiscountEntities,
							((DiscountApplication) aroundActivity
									.getApplication()).getRemoteResourceManager());
					AroundActivity.listView.setAdapter(aroundDiscountAdapter);
					// Selects the last row that existed before this page was added. With 20 rows
					// after adding a page of 10, the position is 20 - 10 - 1 = 9. Sorting has
					// already run, so that row may hold a different entry than before.
					AroundActivity.listView
							.setSelection(DiscountApplication.around_aroundDiscountEntities
									.size()
									- aroundDiscountEntities.size()
									- 1);
					// A page shorter than one page size is the last one, so the footer is removed;
					// a full page keeps it and shows the load-more text.
					if (aroundDiscountEntities
							.size() < Integer
							.valueOf(DiscountApplication.around_pagesize)) {
						AroundActivity.listView
								.removeFooterView(aroundActivity.footer);
						aroundActivity.isHaveFooter = false;
					} else {
						aroundActivity.footer.setVisibility(View.VISIBLE);
						aroundActivity.mLoadMoreProgressBar
								.setVisibility(View.GONE);
						aroundActivity.mTextViewFooter.setText(aroundActivity
								.getResources().getString(R.string.touch_more));
					}
				} else {
					AroundActivity.listView
							.removeFooterView(aroundActivity.footer);
					aroundActivity.isHaveFooter = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Clearing the field lets the next onPreExecute create and show a new dialog. A
				// load that overlapped another may find it already cleared.
				if (aroundActivity.progressUtil != null) {
					aroundActivity.progressUtil.dismissProgressDialog();
				}
				aroundActivity.progressUtil = null;
			}
		}

	}

	/**
	 * 给 距离 进行排序的方法
	 */
	public void sort(Group<AroundDiscountEntity> values) throws Exception {
		// Sorts the list in place by ascending distance with a bubble sort: each pass swaps
		// neighbours that are out of order, carrying the largest remaining distance to the end.
		// Distances are rounded to whole numbers before they are compared, with DecimalFormat's
		// default half-even rounding, so 12.4 and 11.6 both become 12. Only a strictly larger
		// value causes a swap, so those two keep their current order. A missing or non-numeric
		// distance throws out of the method.
		DecimalFormat df = new DecimalFormat("0");
		for (int i = 0; i < values.size(); i++) {
			for (int j = 0; j < values.size() - i - 1; j++) {
				if (Integer.valueOf(
						df.format(Double.parseDouble(values.get(j)
								.getAroundDiscountForCouponEntity()
								.getDistance()))).intValue() > Integer
						.valueOf(
								df.format(Double.parseDouble(values.get(j + 1)
										.getAroundDiscountForCouponEntity()
										.getDistance()))).intValue()) {
					AroundDiscountEntity temp_aroundDiscountEntity = values
							.get(j);
					values.set(j, values.get(j + 1));
					values.set(j + 1, temp_aroundDiscountEntity);
				}

			}
		}
	}

}
