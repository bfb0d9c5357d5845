/*
 * Shows one discount shop on a vector map, centred on it at zoom 12, with a marker and a popup
 * label naming the shop and its coupon. onCreate takes the first non-null of four serializable
 * extras in a fixed order (around, recommend, detail, search) and turns its latitude and longitude
 * strings into a single GeoPoint. initUI then builds one popup per point and adds the marker
 * overlay. The geopoint array is shared by onCreate, initUI and the SitesOverlay inner class, so
 * it must be filled before initUI runs. onResume and onPause report page start and end to
 * Statistic.
 */
package com.welrolio.privilege.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.privilege.R;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.listener.MapModeListener;
import com.welrolio.statistic.Statistic;
import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.ItemizedOverlay;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 */
public class MapModeActivity extends MapActivity {
    
    /**
     * Set only when the detail extra is the first non-null one; at most one of the four entity
     * fields is assigned per launch.
     */
    public DiscountDetailEntity discountDetailEntity;
    
    public SearchDiscountEntity searchDiscountEntity;
    
    // ----SitesOverlay----overlay
    private GeoPoint[] geopoint;
    
    /**
     * Found in initUI; both the popups and the overlay are attached to it.
     */
    private MapView mMapView;
    
    /**---pop views ****/
    private View popView;
    
    
    private LinearLayout mainframeLayout;
    
    /**
     * Created in initUI with this activity as its argument.
     */
    public MapModeListener mapModeListener;
    
    public RecommendDiscountEntity recommendDiscountEntity;
    
    public AroundDiscountEntity aroundDiscountEntity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setMapMode(MAP_MODE_VECTOR);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.map_mode_activity);
        // The initUI label chain tests these two fields before it tests the extras.
        aroundDiscountEntity = null;
        recommendDiscountEntity = null;
        // initUI expects one of the four extras, since geopoint is only assigned inside these
        // branches.
        if (getIntent().getExtras().getSerializable("aroundDiscountEntity") != null) {
            aroundDiscountEntity = (AroundDiscountEntity) getIntent().getExtras().getSerializable("aroundDiscountEntity");
            geopoint = new GeoPoint[1];
            // Coordinates arrive as strings; a non-numeric value makes parseDouble throw
            // NumberFormatException out of onCreate.
            geopoint[0] = getPoint(Double.parseDouble(aroundDiscountEntity.getSp_lat()),
                    Double.parseDouble(aroundDiscountEntity.getSp_lng()));
        } else if (getIntent().getExtras().getSerializable("recommendDiscountEntity") != null) {
            recommendDiscountEntity = (RecommendDiscountEntity) getIntent().getExtras()
                    .getSerializable("recommendDiscountEntity");
            geopoint = new GeoPoint[1];
            // Prints begin time and latitude to standard output only; no state changes.
            System.out.println("1========" + recommendDiscountEntity.getBegintime());
            System.out.println("2============" + recommendDiscountEntity.getSp_lattitude());
            // Each entity type exposes its coordinates through its own getters.
            geopoint[0] = getPoint(Double.parseDouble(recommendDiscountEntity.getSp_lattitude()),
                    Double.parseDouble(recommendDiscountEntity.getSp_longtitude()));
        } else if (getIntent().getExtras().getSerializable("discountDetailEntity") != null) {
            discountDetailEntity = (DiscountDetailEntity) getIntent().getExtras().getSerializable("discountDetailEntity");
            geopoint = new GeoPoint[1];
            geopoint[0] = getPoint(Double.parseDouble(discountDetailEntity.getSp_latitude()),
                    Double.parseDouble(discountDetailEntity.getSp_longtitude()));
        } else if(getIntent().getExtras().getSerializable("searchDiscountEntity")!=null){
            searchDiscountEntity=(SearchDiscountEntity) getIntent().getExtras().getSerializable("searchDiscountEntity");
            geopoint=new GeoPoint[1];
            // The search entity keeps coordinates and names in its nested coupon entity.
            geopoint[0]=getPoint(Double.parseDouble(searchDiscountEntity.getSearchDiscountForCouponEntity().getSp_latitude()), 
                    Double.parseDouble(searchDiscountEntity.getSearchDiscountForCouponEntity().getSp_longitude()));
        }
        // Runs last because initUI and SitesOverlay both read geopoint.
        initUI();
    }
    
    private void initUI() {
        mapModeListener=new MapModeListener(this);
        mMapView = (MapView) findViewById(R.id.map_view);
        mMapView.setEnabled(true);
        mMapView.setClickable(true);
        mMapView.setBuiltInZoomControls(true);// 设置启用内置的缩放控件
        // ***-----实现创建pop views的数据
        for (int i = 0; i < geopoint.length; i++) {
            // Each pass inflates a new popup and overwrites popView, so the field ends up holding
            // the last one.
            popView = View.inflate(this, R.layout.overlay_pop2, null);
            TextView tv_title = (TextView) popView.findViewById(R.id.tv_title);
            TextView tv_title2=(TextView)popView.findViewById(R.id.tv_title2);
            ImageView imv_go=(ImageView)popView.findViewById(R.id.imv_go);
            // The arrow image is hidden on this screen.
            imv_go.setVisibility(View.GONE);
            // The first two tests use fields and the last two re-read the extras, in the same
            // order as onCreate, so the label always comes from the entity that supplied the
            // point.
            if(aroundDiscountEntity!=null){
                tv_title.setText(aroundDiscountEntity.getSp_name());
                tv_title2.setText(aroundDiscountEntity.getAroundDiscountForCouponEntity().getCoupon_title());
            }else if(recommendDiscountEntity!=null){
                tv_title.setText(recommendDiscountEntity.getSp_name());
                tv_title2.setText(recommendDiscountEntity.getCoupon_title());
            }else if(getIntent().getExtras().getSerializable("discountDetailEntity") != null){
                tv_title.setText(discountDetailEntity.getSp_name());
                tv_title2.setText(discountDetailEntity.getCoupon_title());
            }else if(getIntent().getExtras().getSerializable("searchDiscountEntity") != null){
                tv_title.setText(searchDiscountEntity.getSearchDiscountForCouponEntity().getSp_name());
                tv_title2.setText(searchDiscountEntity.getSearchDiscountForCouponEntity().getCoupon_title());
               
            }
            // Gravity BOTTOM|CENTER_HORIZONTAL anchors the popup's bottom centre on the point, so
            // it sits above the marker.
            mMapView.addView(popView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, geopoint[i], Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        // ----设置对应的地图
        mMapView.getController().setCenter(geopoint[0]);
        mMapView.getController().setZoom(12);
        Drawable marker = getResources().getDrawable(R.drawable.bg_a);
        // The marker overlay is added after the popups and shows the same points.
        mMapView.getOverlays().add(new SitesOverlay(marker));
    }
    
    private GeoPoint getPoint(double lat, double lon) {
        // Converts degrees to the integer microdegrees GeoPoint takes; the cast truncates, so
        // 116.3974289 becomes 116397428, and ±180 degrees (±180000000) stays within int range.
        return (new GeoPoint((int) (lat * 1000000), (int) (lon * 1000000)));
    }
    
    @Override
    protected boolean isRouteDisplayed() {
        // No route is drawn on this map.
        return false;
    }
    
    /**
     * Marker overlay with one item per geopoint entry, drawn with a single shared drawable.
     */
    private class SitesOverlay extends ItemizedOverlay<OverlayItem> {
        private List<OverlayItem> items = new ArrayList<OverlayItem>();
        
        private Drawable marker = null;
        
        public SitesOverlay(Drawable marker) {
            super(marker);
            this.marker = marker;
            for (int i = 0; i < geopoint.length; i++) {
                // The item title is the index as a string ("0", "1", …) and the snippet is empty.
                items.add(new OverlayItem(geopoint[i], i + "", ""));
            }
            // Must run after items is filled; the base class then builds its items from size() and
            // createItem().
            populate();
        }
        
        @Override
        protected OverlayItem createItem(int i) {
            return items.get(i);
        }
        
        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            super.draw(canvas, mapView, shadow);
            // Sets the marker bounds so the drawable's bottom centre sits on each point.
            boundCenterBottom(marker);
        }
        
        @Override
        public int size() {
            return items.size();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume() ;
        // Paired with pageEnd in onPause, keyed by the class name.
        Statistic.callPage(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Statistic.pageEnd();
    }
}
