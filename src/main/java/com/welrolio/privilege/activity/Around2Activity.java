/*
 * Shows discount search results either as a list or as pop-up markers on a MapABC map, with the
 * query filters taken from the launching Intent's extras. onCreate builds views and listeners in
 * initUI, then showView(STATE_DISCOUNT, MAP_LIST) starts Around2DiscountAsyncTask once and
 * switches between list and map visibility. initMap indexes geopoint and merchant2AddressEntity,
 * so both must be filled before it runs; it adds one pop-up view per point plus a SitesOverlay of
 * markers. The listeners and the task are built with this activity, and its state is held in
 * public and often static fields.
 */
package com.welrolio.privilege.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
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
import com.welrolio.privilege.asynctask.Around2DiscountAsyncTask;
import com.welrolio.privilege.entity.Merchant2AddressEntity;
import com.welrolio.privilege.listener.Around2DiscountListener;
import com.welrolio.privilege.listener.Around2Listener;
import com.welrolio.privilege.listener.MapMode2ForDiscountListener;
import com.welrolio.statistic.Statistic;
import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.ItemizedOverlay;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近2
 * */
public class Around2Activity extends MapActivity
{
    
    public Around2Listener around2Listener;
    public Around2DiscountListener around2DiscountListener;
    public MapMode2ForDiscountListener mapMode2ForDiscountListener;
    
    /**
     * Of these states, only STATE_DISCOUNT is acted on by showView and initMap.
     */
    public static final int STATE_DISCOUNT = 0, STATE_GROUPPURCHASE = 1;
    /**
     * Because this is static, one value is shared by every instance and lasts as long as the
     * process; initMap reads this field, not a parameter.
     */
    public static int state_flag = STATE_DISCOUNT; // 标记当前状体
    
    /**
     * map_flag chooses the list (MAP_LIST) or the map (MAP_MAP) view.
     */
    public static final int MAP_LIST = 0, MAP_MAP = 1;
    public static int map_flag = MAP_LIST;
    public static int map_flag_temporary;
    
    public Button btn_fujin_n_mi, btn_leixing, btn_order, btn_ditu;
    public TextView tv_fujin;
    public static LinearLayout layout_map;
    
    public static ListView listView;
    public ProgressBar pb_progress;
    public static LinearLayout footer;
    public static boolean isHaveFooter = true; // 表明ListView有无正在加载条目
    public LinearLayout layout_loadmore;
    public ProgressBar mLoadMoreProgressBar;
    public TextView mTextViewFooter;
    public Merchant2AddressEntity merchant2AddressEntity;
    public GeoPoint[] geopoint;
    public String[] category_names, category_ids;
    public String[] tradearea_ids, tradearea_id_names;
    
    public MapView mMapView;
    public RelativeLayout layout_1, layout_body;
    public ImageView imv_image;
    public TextView tv_title;
    
    public int position;
    /**
     * order_by starts as "1"; initUI labels btn_order 热度排序 only when it equals "3", and 智能排序
     * otherwise.
     */
    public String district_id = "", tradearea_id = "", category_id = "", order_by = "1", keywords = "";
    public String[] order_bys = { "智能排序", "热度排序" };
    public RelativeLayout temp_layout;
    public ViewGroup mContainer;
    
    /**
     * showView clears these flags after starting a load, so each instance loads at most once.
     */
    public boolean isLoadNearbyDiscount = true, isLoadNearbyGroupPurchase = true;
    
    /**
     * initMap sets this to the number of map points.
     */
    public static int size;
    public String tag_all = "", tag_tradearea_id = "";
    
    public RelativeLayout layout_current_location;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setMapMode(MAP_MODE_VECTOR);
        // Must come before setContentView on the next lines.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        setContentView(R.layout.around_activity);
        DiscountApplication.isCreateAround2Activity = true;
        initUI();
        showView(STATE_DISCOUNT, MAP_LIST);
        
    }
    
    public void initUI()
    {
        
        around2Listener = new Around2Listener(this);
        around2DiscountListener = new Around2DiscountListener(this);
        mapMode2ForDiscountListener = new MapMode2ForDiscountListener(this);
        
        btn_fujin_n_mi = (Button) findViewById(R.id.btn_fujin_n_mi);
        btn_fujin_n_mi.setOnClickListener(around2Listener.btn_fujin_n_miClickListener);
        
        btn_leixing = (Button) findViewById(R.id.btn_leixing);
        btn_leixing.setOnClickListener(around2Listener.btn_leixingClickListener);
        
        // getExtras() is dereferenced directly, so the Intent must carry extras. The branches are
        // tested in order and only the first tag found applies; for example, an Intent with both
        // tag_keywords and tag_tradearea_id only sets keywords.
        if (getIntent().getExtras().getString("tag_remen_fenlei") != null)
        {
            // The presence check uses the key "tag_remen_fenlei", but the value is read from
            // "order_by".
            order_by = getIntent().getExtras().getString("order_by");
            btn_fujin_n_mi.setText("全部商圈");
        }
        else if (getIntent().getExtras().getString("tag_category_id") != null)
        {
            category_id = getIntent().getExtras().getString("category_id");
            btn_fujin_n_mi.setText("全部商圈");
        }
        else if (getIntent().getExtras().getString("tag_keywords") != null)
        {
            keywords = getIntent().getExtras().getString("keywords");
            btn_fujin_n_mi.setText("全部商圈");
        }
        else if (getIntent().getExtras().getString("tag_tradearea_id") != null)
        {
            // In these arrays, index 1 holds the district entry. Position 1 selects the whole
            // district with an empty tradearea_id. Any other position also keeps district_id =
            // tradearea_ids[1], but selects one trade area; for example, position 3 gives
            // tradearea_id = tradearea_ids[3] and the label tradearea_id_names[3]. Both arrays
            // need more than position elements.
            tag_tradearea_id = getIntent().getExtras().getString("tag_tradearea_id");
            tradearea_ids = getIntent().getExtras().getStringArray("my_tradearea_ids");
            tradearea_id_names = getIntent().getExtras().getStringArray("my_tradearea_names");
            position = getIntent().getExtras().getInt("position");
            if (position == 1)
            {
                district_id = tradearea_ids[1];
                tradearea_id = "";
                btn_fujin_n_mi.setText(tradearea_id_names[1]);
            }
            else
            {
                district_id = tradearea_ids[1];
                tradearea_id = tradearea_ids[position];
                btn_fujin_n_mi.setText(tradearea_id_names[position]);
            }
        }
        else if (getIntent().getExtras().getString("tag_all") != null)
        {
            btn_fujin_n_mi.setText("全部商圈");
            // In this branch the district arrays are stored in the same tradearea fields used by
            // the branch above.
            tag_all = getIntent().getExtras().getString("tag_all");
            tradearea_ids = getIntent().getExtras().getStringArray("district_ids");
            tradearea_id_names = getIntent().getExtras().getStringArray("district_id_names");
        }
        
        btn_order = (Button) findViewById(R.id.btn_order);
        if (order_by.equals("3"))
            btn_order.setText("热度排序");
        else
            btn_order.setText("智能排序");
        btn_order.setOnClickListener(around2Listener.btn_orderClickListener);
        
        btn_ditu = (Button) findViewById(R.id.btn_ditu);
        // The map toggle button is hidden, yet showView still changes its background.
        btn_ditu.setVisibility(View.GONE);
        tv_fujin = (TextView) findViewById(R.id.tv_fujin);
        tv_fujin.setText("搜索结果");
        layout_map = (LinearLayout) findViewById(R.id.layout_map);
        
        mMapView = (MapView) findViewById(R.id.map_view);
        mContainer = (ViewGroup) findViewById(R.id.container);
        
        // The footer is inflated without a parent and attached below the list rows; on Android
        // before 4.4, addFooterView must come before any setAdapter call.
        footer = (LinearLayout) View.inflate(this, R.layout.load_more, null);
        mLoadMoreProgressBar = (ProgressBar) footer.findViewById(R.id.progress);
        mTextViewFooter = (TextView) footer.findViewById(R.id.load_text);
        
        listView = (ListView) findViewById(R.id.listview);
        listView.addFooterView(footer);
        listView.setOnScrollListener(around2DiscountListener.feedScrollListener);
        
    }
    
    /**
     * The parameters shadow the static fields of the same names. Only the two discount
     * combinations do anything; any other pair leaves the views unchanged. Because
     * isLoadNearbyDiscount is cleared after the first call, switching between list and map starts
     * the load task at most once.
     */
    public void showView(int state_flag, int map_flag)
    {
        if (state_flag == STATE_DISCOUNT && map_flag == MAP_LIST)
        {
            if (isLoadNearbyDiscount)
            {
                System.out.println("执行优惠列表");
                // The task is given this activity, so it can work on the activity's public fields
                // and views.
                new Around2DiscountAsyncTask(this).loadAsyncTask();
                isLoadNearbyDiscount = false;
            }
            
            listView.setVisibility(View.VISIBLE);
            layout_map.setVisibility(View.GONE);
            btn_ditu.setBackgroundResource(R.drawable.map_b);
            
        }
        else if (state_flag == STATE_DISCOUNT && map_flag == MAP_MAP)
        {
            if (isLoadNearbyDiscount)
            {
                System.out.println("执行优惠地图");
                new Around2DiscountAsyncTask(this).loadAsyncTask();
                isLoadNearbyDiscount = false;
            }
            
            listView.setVisibility(View.GONE);
            layout_map.setVisibility(View.VISIBLE);
            btn_ditu.setBackgroundResource(R.drawable.list_b);
            
        }
        
    }
    
    public void initMap()
    {
        // The point count is stored before any marker is built; the loop and the overlay both read
        // geopoint, so the array must not be null.
        size = geopoint.length;
        
        mMapView.setEnabled(true);
        mMapView.setClickable(true);
        mMapView.setBuiltInZoomControls(true);
        
        for (int i = 0; i < geopoint.length; i++)
        {
            View view = View.inflate(this, R.layout.overlay_pop, null);
            layout_1 = (RelativeLayout) view.findViewById(R.id.layout_1);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            
            imv_image = (ImageView) view.findViewById(R.id.imv_image);
            // The untagged slot holds the pop-up's root view, and the slot keyed by R.id.imv_image
            // holds the index i. This lets one click handler per marker find both its view and its
            // data entry.
            imv_image.setTag(view);
            imv_image.setTag(R.id.imv_image, i);
            
            if (state_flag == STATE_DISCOUNT)
            {
                imv_image.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // temp_layout remembers the last bubble that was expanded, so opening
                        // another marker hides the previous one and at most one stays visible.
                        if (temp_layout != null)
                            temp_layout.setVisibility(View.GONE);
                        
                        View view = (View) v.getTag();
                        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_1);
                        int position = (Integer) v.getTag(R.id.imv_image);
                        layout.setVisibility(View.VISIBLE);
                        
                        // Removing and re-adding the view at the same point puts it last among the
                        // MapView's children, so the expanded bubble draws above the other
                        // markers.
                        mMapView.removeView(view);
                        mMapView.addView(view, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                            MapView.LayoutParams.WRAP_CONTENT, geopoint[position], Gravity.BOTTOM
                                | Gravity.CENTER_HORIZONTAL));
                        
                        temp_layout = layout;
                        
                        tv_title.setText(merchant2AddressEntity.getSearchDiscountEntities().get(position)
                            .getSearchDiscountForCouponEntity().getSp_name());
                        layout_1.setTag(merchant2AddressEntity.getSearchDiscountEntities().get(position));
                        layout_1.setOnClickListener(mapMode2ForDiscountListener.layout_1ClickListener);
                        
                    }
                });
            }
            
            // Sets each bubble's title and tags layout_1 with the matching discount entity, which
            // layout_1ClickListener receives through the view tag. getSearchDiscountEntities()
            // must have at least geopoint.length entries.
            if (state_flag == STATE_DISCOUNT)
            {
                tv_title.setText(merchant2AddressEntity.getSearchDiscountEntities().get(i)
                    .getSearchDiscountForCouponEntity().getSp_name());
                layout_1.setTag(merchant2AddressEntity.getSearchDiscountEntities().get(i));
                layout_1.setOnClickListener(mapMode2ForDiscountListener.layout_1ClickListener);
                
            }
            
            // With bottom-centre gravity, the pop-up's bottom middle sits on its point, so it
            // appears above the location.
            mMapView.addView(view, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, geopoint[i], Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            
        }
        
        // Centres on the first point at zoom level 10; an empty geopoint array throws
        // ArrayIndexOutOfBoundsException here.
        mMapView.getController().setCenter(geopoint[0]);
        mMapView.getController().setZoom(10);
        
        Drawable marker = getResources().getDrawable(R.drawable.bg_a);
        mMapView.getOverlays().add(new SitesOverlay(marker));
        
    }
    
    /**
     * Builds one OverlayItem per point, titled with its index as text (for example "0", "1").
     * populate() runs only after items is full, because ItemizedOverlay then calls createItem for
     * each index from 0 to size()-1.
     */
    public class SitesOverlay extends ItemizedOverlay<OverlayItem>
    {
        private List<OverlayItem> items = new ArrayList<OverlayItem>();
        private Drawable marker = null;
        
        public SitesOverlay(Drawable marker)
        {
            super(marker);
            this.marker = marker;
            for (int i = 0; i < geopoint.length; i++)
            {
                items.add(new OverlayItem(geopoint[i], "" + i, ""));
            }
            
            populate();
        }
        
        @Override
        protected OverlayItem createItem(int i)
        {
            return (items.get(i));
        }
        
        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow)
        {
            super.draw(canvas, mapView, shadow);
            // boundCenterBottom sets the marker's bounds so that its bottom centre lies on the
            // item's point.
            boundCenterBottom(marker);
        }
        
        @Override
        public int size()
        {
            // size() reports the list length, which keeps every createItem index within items.
            return (items.size());
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * Converts degrees to integer microdegrees by multiplying by 1,000,000 and casting, which
     * truncates toward zero. For example, lon 116.5 becomes 116500000, and -0.0000005 becomes 0.
     */
    public GeoPoint getPoint(double lat, double lon)
    {
        return (new GeoPoint((int) (lat * 1000000), (int) (lon * 1000000)));
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Every resume reports this class name to Statistic, and onPause closes the page with
        // pageEnd, so each visible period is bracketed.
        Statistic.callPage(getClass().getName());
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        Statistic.pageEnd();
    }
    
}
