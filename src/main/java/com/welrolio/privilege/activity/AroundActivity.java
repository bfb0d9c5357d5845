/*
 * Shows discounts near the user as a list or as map markers. On the first resume it shows a
 * progress dialog and starts a GpsTask. A fix goes to do_gps, and a timeout goes to do_apn. Each
 * resolves a location in the background, stores it in DiscountApplication's static latitude and
 * longitude only if one is missing, and then calls showView. showView starts
 * AroundDiscountAsyncTask once and switches between the list and the map. The listener classes
 * receive this activity and work through its public and static fields, such as state_flag,
 * listView, layout_map, geopoint and merchantAddressEntity, which initMap later turns into map
 * markers.
 */
package com.welrolio.privilege.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.AddressTask;
import com.welrolio.privilege.asynctask.AroundDiscountAsyncTask;
import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.MerchantAddressEntity;
import com.welrolio.privilege.gps.GpsTask;
import com.welrolio.privilege.gps.GpsTaskCallBack;
import com.welrolio.privilege.gps.IAddressTask;
import com.welrolio.privilege.listener.AroundDiscountListener;
import com.welrolio.privilege.listener.AroundListener;
import com.welrolio.privilege.listener.MapModeForDiscountListener;
import com.welrolio.privilege.utils.ProgressUtil;
import com.welrolio.statistic.Statistic;
import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.ItemizedOverlay;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the mapabc MapActivity so that the MapView in the layout can run inside it.
 */
public class AroundActivity extends MapActivity {

	/** 0优惠状态，团购状态 */
	public static int state_flag = 0;

	/**
	 * This is the only state that showView and the marker click handling act on. For
	 * STATE_GROUPPURCHASE, showView changes nothing.
	 */
	public static final int STATE_DISCOUNT = 0;

	public static final int STATE_GROUPPURCHASE = 1;

	/** 0列表 */
	public static final int MAP_LIST = 0;

	/** 1地图 */
	public static final int MAP_MAP = 1;

	/** 列表或地图状态 */
	public static int map_flag = MAP_LIST;

	public static int map_flag_temporary;

	public LinearLayout footer;

	public static LinearLayout layout_map;

	public static ListView listView;

	/**
	 * showView starts the load task only while this is true and then clears it. The first call
	 * therefore loads data, and later calls only switch visibility until something sets the flag
	 * back to true.
	 */
	public boolean isLoadNearbyDiscount = true;

	public boolean isLoadNearbyGroupPurchase = true;

	public boolean isHaveFooter = true;

	/**
	 * Keeps onResume from starting another location lookup each time the activity returns to the
	 * foreground.
	 */
	public boolean isFirst = true; //从其它页跳转 时

	public ProgressUtil progressUtil;

	public AroundListener aroundListener;

	// 附近\n2500米
	public Button btn_fujin_n_mi;

	public String[] distances = { "1500\u7c73", "2500\u7c73", "3500\u7c73" };

	// 距离类型
	public String distance = "2500";

	// 全部类型
	public Button btn_leixing;

	//全部类型Id
	public String category_id = "";

	// 排序:默认为智能排序
	public Button btn_order;

	public String[] order_bys = { "\u667a\u80fd\u6392\u5e8f", "\u8ddd\u79bb\u6392\u5e8f", "\u70ed\u5ea6\u6392\u5e8f" };

	public String order_by = "1"; //默认为智能排序

	// 地图
	public Button btn_ditu;

	public List<GoodsTypeEntity> goodsTypeEntities;

	/**
	 * initMap reads this object's nearby discount list at index i - 1 for marker i. The list must
	 * therefore hold at least geopoint.length - 1 entries before initMap runs.
	 */
	public MerchantAddressEntity merchantAddressEntity;

	public MapModeForDiscountListener mapModeForDiscountListener;

	public AroundDiscountListener aroundDiscountListener;

	public ProgressBar pb_progress;

	public TextView tv_fujin;

	public LinearLayout layout_loadmore;

	// MapView
	public MapView mMapView;

	public ViewGroup mContainer;

	/**
	 * Index 0 gets the start point marker and the map centre. Indices 1 and up each match one
	 * discount entry. Values are integer microdegrees, as built by getPoint.
	 */
	public GeoPoint[] geopoint;

	public SitesOverlay sitesOverlay;

	/**
	 * The bubble layout currently shown. A tap on another marker hides it first, so at most one
	 * bubble is visible.
	 */
	public RelativeLayout temp_layout;

	public RelativeLayout layout_current_location;

	public ImageView imv_image;

	public TextView tv_title;

	public TextView tv_title2;

	public RelativeLayout layout_1;

	public View mPopView;

	public String[] category_names;

	public ProgressBar mLoadMoreProgressBar;

	public TextView mTextViewFooter;

	/**
	 * Static copy of geopoint.length, written by initMap.
	 */
	public static int size;

	/**
	 * initMap appends every pop view it inflates and does not clear the list first.
	 */
	public List<View> lists_view = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setMapMode(MAP_MODE_VECTOR);
		// Must run before setContentView, or the platform rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//强制为竖屏     
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.around_activity);
		// Runs after setContentView because initUI looks up views from that layout.
		initUI();
	}

	public void initUI() {
		// Created before the buttons are wired, because the click listeners are fields of these
		// objects.
		aroundListener = new AroundListener(this);
		aroundDiscountListener = new AroundDiscountListener(this);
		mapModeForDiscountListener = new MapModeForDiscountListener(this);

		// 附近2500米
		btn_fujin_n_mi = (Button) findViewById(R.id.btn_fujin_n_mi);
		btn_fujin_n_mi.setText("附近2500米");

		btn_fujin_n_mi.setOnClickListener(aroundListener.btn_fujin_n_miClickListener);

		// 全部类型
		btn_leixing = (Button) findViewById(R.id.btn_leixing);
		btn_leixing.setText("全部类型");

		btn_leixing.setOnClickListener(aroundListener.btn_leixingClickListener);

		// 排序:默认为智能排序
		btn_order = (Button) findViewById(R.id.btn_order);
		btn_order.setText("智能排序");

		btn_order.setOnClickListener(aroundListener.btn_orderClickListener);

		// 地图
		btn_ditu = (Button) findViewById(R.id.btn_ditu);
		btn_ditu.setOnClickListener(aroundListener.btn_dituClickListener);

		//附近优惠\n2500米
		tv_fujin = (TextView) findViewById(R.id.tv_fujin);

		// 地图
		layout_map = (LinearLayout) findViewById(R.id.layout_map);

		// MapView获取 
		mMapView = (MapView) findViewById(R.id.map_view);
		// MapView可用
		mMapView.setEnabled(true);
		// MapView可点击
		mMapView.setClickable(true);
		// 设置可以放大缩小
		mMapView.setBuiltInZoomControls(true);

		mContainer = (ViewGroup) findViewById(R.id.container);

		// 添加更多
		footer = (LinearLayout) View.inflate(this, R.layout.load_more, null);
		mLoadMoreProgressBar = (ProgressBar) footer.findViewById(R.id.progress);
		mTextViewFooter = (TextView) footer.findViewById(R.id.load_text);

		listView = (ListView) findViewById(R.id.listview);
		// Added before any adapter is set, since older Android versions accept a footer only
		// before setAdapter.
		listView.addFooterView(footer);
		// The scroll listener drives the load-more footer.
		listView.setOnScrollListener(aroundDiscountListener.feedScrollListener);
	}

	/**
	 * The parameters shadow the static fields of the same names, and this method does not write
	 * those fields. For example, a first call showView(0, 1) starts the load and shows the map. A
	 * second call showView(0, 0) only shows the list again.
	 */
	public void showView(int state_flag, int map_flag) {
		if (state_flag == STATE_DISCOUNT) {
			if (map_flag == MAP_LIST) {
				if (isLoadNearbyDiscount) {
					System.out.println("执行优惠列表");

					AroundDiscountAsyncTask aroundDiscountAsyncTask = new AroundDiscountAsyncTask(AroundActivity.this);
					aroundDiscountAsyncTask.loadAsyncTask();
					isLoadNearbyDiscount = false;
				}
				listView.setVisibility(View.VISIBLE);
				layout_map.setVisibility(View.GONE);
				// The button background swaps between the two drawables as the view mode changes.
				btn_ditu.setBackgroundResource(R.drawable.map_b);
			} else if (map_flag == MAP_MAP) {
				if (isLoadNearbyDiscount) {
					System.out.println("执行优惠地图");

					AroundDiscountAsyncTask aroundDiscountAsyncTask = new AroundDiscountAsyncTask(AroundActivity.this);
					aroundDiscountAsyncTask.loadAsyncTask();
					isLoadNearbyDiscount = false;
				}
				listView.setVisibility(View.GONE);
				layout_map.setVisibility(View.VISIBLE);

				btn_ditu.setBackgroundResource(R.drawable.list_b);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with Statistic.pageEnd in onPause.
		Statistic.callPage(this.getClass().getName());
		if (isFirst) {
			progressUtil = new ProgressUtil(AroundActivity.this, this.getResources().getString(
					R.string.load));
			progressUtil.showProgressDialog();
			isFirst = false;
			// A timeout falls back to the network lookup in do_apn, while a fix is passed to
			// do_gps. Either path ends in showView.
			GpsTask gpstask = new GpsTask(this, new GpsTaskCallBack() {
				@Override
				public void gpsConnectedTimeOut() {
					//{ apn}
					do_apn();
				}

				@Override
				public void gpsConnected(GpsTask.GpsData gpsdata) {
					//gps
					do_gps(gpsdata);
				}
			}, 3000L);
			gpstask.execute();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

	/**
	 * 添加地图标记
	 */
	public void initMap() {

		// Clears any previous selection so the click handler starts with no bubble.
		mPopView = null;
		size = geopoint.length;
		for (int i = 0; i < geopoint.length; i++) {
			final View popView = View.inflate(AroundActivity.this, R.layout.overlay_pop, null);
			layout_1 = (RelativeLayout) popView.findViewById(R.id.layout_1);
			tv_title = (TextView) popView.findViewById(R.id.tv_title);
			tv_title2 = (TextView) popView.findViewById(R.id.tv_title2);
			imv_image = (ImageView) popView.findViewById(R.id.imv_image);

			lists_view.add(popView);

			// Marker 0 gets the start point image and no click handler or discount data. This is
			// why discount entries are read at index i - 1.
			if (0 == i) {
				//设置方块
				imv_image.setBackgroundResource(R.drawable.startpoint);
			} else {
				// Stores the pop view under the default tag and the marker index under the key
				// R.id.imv_image. The click handler can then recover both from the image that was
				// tapped.
				imv_image.setTag(popView);
				imv_image.setTag(R.id.imv_image, i);
				//方块点击
				if (AroundActivity.state_flag == STATE_DISCOUNT)
					imv_image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							//上一个点击--消失
							if (null != temp_layout) {
								temp_layout.setVisibility(View.GONE);
							}
							// Hides the last bubble, shows this one, and removes and re-adds its
							// view anchored at geopoint[index]. For example, tapping marker 3
							// fills the bubble from discount entry 2.
							mPopView = (View) v.getTag();
							RelativeLayout layout = (RelativeLayout) mPopView.findViewById(R.id.layout_1);
							TextView title = (TextView) mPopView.findViewById(R.id.tv_title);
							TextView title2 = (TextView) mPopView.findViewById(R.id.tv_title2);
							int index = (Integer) v.getTag(R.id.imv_image);
							//当前点击--显示
							layout.setVisibility(View.VISIBLE);
							//移除上一个标记
							mMapView.removeView(mPopView);
							System.out.println("index=" + index);
							//添加标记
							mMapView.addView(mPopView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT, geopoint[index], Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
							temp_layout = layout;
							//绑定数据
							title.setText(merchantAddressEntity.getNearbyDiscountEntities()
									.get(index - 1).getSp_name());
							//绑定数据
							title2.setText(merchantAddressEntity.getNearbyDiscountEntities()
									.get(index - 1).getAroundDiscountForCouponEntity().getCoupon_title());
							//绑定数据
							layout.setTag(merchantAddressEntity.getNearbyDiscountEntities().get(index - 1));
							//绑定事件
							layout.setOnClickListener(mapModeForDiscountListener.layout_1ClickListener);
						}
					});

				// Fills each bubble with its data when it is created, so the text is already in
				// place before the first tap.
				if (AroundActivity.state_flag == STATE_DISCOUNT) {
					//添加优惠数据
					tv_title.setText(merchantAddressEntity.getNearbyDiscountEntities()
							.get(i - 1).getSp_name());
					tv_title2.setText(merchantAddressEntity.getNearbyDiscountEntities()
							.get(i - 1).getAroundDiscountForCouponEntity().getCoupon_title());
					//绑定数据
					layout_1.setTag(merchantAddressEntity.getNearbyDiscountEntities().get(i - 1));
					layout_1.setOnClickListener(mapModeForDiscountListener.layout_1ClickListener);
				}
			}

			// Adds every pop view, including the start point, anchored bottom-centre on its point.
			mMapView.addView(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, geopoint[i], Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
		//设置中心点
		mMapView.getController().setCenter(geopoint[0]);
		//设置缩放
		mMapView.getController().setZoom(14);

		Drawable marker = getResources().getDrawable(R.drawable.bg_a);// 需要标注图片
		// Built after geopoint is set, because the overlay's constructor reads that array.
		sitesOverlay = new SitesOverlay(marker);
		mMapView.getOverlays().add(sitesOverlay);

	}

	/**
	 * One OverlayItem for each geopoint, with the item's index as its title. All items are added
	 * before populate() is called, because populate uses size() and createItem() to read them.
	 */
	public class SitesOverlay extends ItemizedOverlay<OverlayItem> {
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker = null;

		public SitesOverlay(Drawable marker) {
			super(marker);
			this.marker = marker;
			/*
			 *向地图添加标记
			 */
			for (int i = 0; i < geopoint.length; i++) {
				items.add(new OverlayItem(geopoint[i], i + "", ""));
			}
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			// Anchors the marker image's bottom centre on each point.
			boundCenterBottom(marker);
		}

		@Override
		public int size() {
			return items.size();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.end();
	}

	public GeoPoint getPoint(double lat, double lon) {
		// Converts degrees to integer microdegrees, and the cast truncates. For example,
		// 39.9123456 becomes 39912345.
		return (new GeoPoint((int) (lat * 1000000), (int) (lon * 1000000)));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation, and confirming ends the whole process. Every other key goes
		// on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage("确定退出程序吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Finishes the activity and then ends the process. The lines after
							// System.exit run only if the exit returns.
							AroundActivity.this.onDestroy();
							AroundActivity.this.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
							ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
							am.killBackgroundProcesses(AroundActivity.this.getPackageName());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();

		}
		// Back returns true so that the default handling does not also close the activity, leaving
		// the decision to the dialog. Other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Locates through the APN network; when it finds nothing, the result is (0.0, 0.0).
	 */
	private void do_apn() {
		AsyncTask<Void, Void, IAddressTask.MLocation> task = new AsyncTask<Void, Void, IAddressTask.MLocation>() {
			@Override
			protected IAddressTask.MLocation doInBackground(Void... params) {
				IAddressTask.MLocation doApnPost = null;
				try {
					// Mode 0 is passed here, against 2 in do_gps and 1 in do_wifi.
					AddressTask addressTask = new AddressTask(AroundActivity.this, 0);
					doApnPost = addressTask.doApnPost();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 查不到位置时给(0.0, 0.0)：周边优惠任务会改用最后一次已知的位置
				return (null == doApnPost) ? new IAddressTask.MLocation() : doApnPost;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(IAddressTask.MLocation result) {
				// The fallback in doInBackground makes the result non-null, so this branch always
				// runs.
				if (result != null) {
					Double geoLat = result.Latitude;
					Double geoLng = result.Longitude;
					System.out.println("geoLat============" + geoLat);
					System.out.println("geoLng============" + geoLng);
					// A location already stored in DiscountApplication is kept. If latitude
					// already holds "31.2", this lookup's value is dropped, but the list is still
					// shown.
					if (null == DiscountApplication.longtitude || null == DiscountApplication.latitude) {
						DiscountApplication.longtitude = String.valueOf(geoLng);
						DiscountApplication.latitude = String.valueOf(geoLat);
					}
					showView(STATE_DISCOUNT, MAP_LIST);

				}
				super.onPostExecute(result);
			}
		};

		task.execute();
	}

	private void do_gps(final GpsTask.GpsData gpsdata) {
		AsyncTask<Void, Void, IAddressTask.MLocation> task = new AsyncTask<Void, Void, IAddressTask.MLocation>() {
			@Override
			protected IAddressTask.MLocation doInBackground(Void... params) {
				IAddressTask.MLocation doGpsPost = null;
				try {
					Log.i("do_gpspost", "\ufffd\ufffd\u03b3\ufffd\u0223\ufffd" + gpsdata.getLatitude() + "----"
							+ gpsdata.getLongitude());
					// Passes the GPS fix's latitude and longitude, and keeps the resolved
					// MLocation as the result.
					AddressTask addressTask = new AddressTask(AroundActivity.this, 2);
					doGpsPost = addressTask.doGpsPost(gpsdata.getLatitude(), gpsdata.getLongitude());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 查不到位置时给(0.0, 0.0)：周边优惠任务会改用最后一次已知的位置
				return (null == doGpsPost) ? new IAddressTask.MLocation() : doGpsPost;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(IAddressTask.MLocation result) {
				if (result != null) {
					Double geoLat = result.Latitude;
					Double geoLng = result.Longitude;
					System.out.println("geoLat============" + geoLat);
					System.out.println("geoLng============" + geoLng);
					if (null == DiscountApplication.longtitude || null == DiscountApplication.latitude) {
						DiscountApplication.longtitude = String.valueOf(geoLng);
						DiscountApplication.latitude = String.valueOf(geoLat);
					}
					showView(STATE_DISCOUNT, MAP_LIST);

				}
				super.onPostExecute(result);
			}
		};

		task.execute();

	}

	/**
	 * Works like do_apn but resolves the location through doWifiPost with mode 1. It then follows
	 * the same store-if-missing and showView steps.
	 */
	private void do_wifi() {
		AsyncTask<Void, Void, IAddressTask.MLocation> task = new AsyncTask<Void, Void, IAddressTask.MLocation>() {
			@Override
			protected IAddressTask.MLocation doInBackground(Void... params) {
				IAddressTask.MLocation doWifiPost = null;
				try {
					AddressTask addressTask = new AddressTask(AroundActivity.this, 1);
					doWifiPost = addressTask.doWifiPost();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 查不到位置时给(0.0, 0.0)：周边优惠任务会改用最后一次已知的位置
				return (null == doWifiPost) ? new IAddressTask.MLocation() : doWifiPost;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(IAddressTask.MLocation result) {
				if (result != null) {
					Double geoLat = result.Latitude;
					Double geoLng = result.Longitude;
					System.out.println("geoLat============" + geoLat);
					System.out.println("geoLng============" + geoLng);
					if (null == DiscountApplication.longtitude || null == DiscountApplication.latitude) {
						DiscountApplication.longtitude = String.valueOf(geoLng);
						DiscountApplication.latitude = String.valueOf(geoLat);
					}
					showView(STATE_DISCOUNT, MAP_LIST);

				}
				super.onPostExecute(result);
			}
		};

		task.execute();
	}

}
