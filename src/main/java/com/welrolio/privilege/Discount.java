package com.welrolio.privilege;

import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.CityZoneEntity;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountEntity;

/**
 * Thin facade: every call is forwarded unchanged to discountHttpApi, so its exceptions and results
 * reach the caller as they are.
 */
public class Discount {
	
	public DiscountHttpApi discountHttpApi;
	
	/**
	 * discountHttpApi is not checked here; a null one fails with NullPointerException on the first
	 * request, not at construction.
	 */
	public Discount(DiscountHttpApi discountHttpApi) {
		this.discountHttpApi = discountHttpApi;
	}
	
	/**
	 * 创建HTTPAPI对象
	 * 
	 * @return
	 */
	public static DiscountHttpApi createDiscountHttpApi() {
		// Each call builds a new DiscountHttpApi, and with it a separate HTTP client.
		return new DiscountHttpApi();
	}
	
	/**
	 * 获取商品类型
	 * 
	 * @return
	 * @throws Exception
	 */
	public  Group<GoodsTypeEntity> getGoodsTypeEntities () throws Exception {
		return discountHttpApi.getGoodsTypeEntities();
	}
	
	/**
	 * 推荐接口
	 * 
	 * @param city_id	城市id
	 * @param curpage	当前读取页
	 * @param pagesize	每一页多少条
	 * @throws Exception
	 */
	public  Group<RecommendDiscountEntity> getDiscountForRecommendEntities (String city_id, String curpage, String pagesize) throws Exception {
		return discountHttpApi.getDiscountForRecommendEntities(city_id, curpage, pagesize);
	}
	
	/**
	 * 附近接口
	 * 
	 * @param curpage	当前页
	 * @param pagesize	每一页条数
	 * @param distance	距离
	 * @param category_id	类型id
	 * @param order_by	排序方法
	 * @throws Exception
	 */
	public  Group<AroundDiscountEntity> getAroundDiscountEntities (String curpage, String pagesize, String center, String distance, String category_id, String order_by) throws Exception {
		// Takes no city_id, unlike search; the area is given only by center and distance.
		return discountHttpApi.getAroundDiscountEntities(curpage, pagesize, center, distance, category_id, order_by);
	}
	
	/**
	 * 搜索接口
	 * 
	 * @param city_id	城市id
	 * @param curpage	当前页
	 * @param pagesize	每一页条数
	 * @param center	中心点
	 * @param distance	距离
	 * @param district_id	城区id
	 * @param tradearea_id	商圈id
	 * @param category_id	类型id
	 * @param order_by	排序
	 * @param keywords	关键字
	 * @throws Exception
	 */
	public  Group<SearchDiscountEntity> getSearchDiscountEntities (String city_id, String curpage, String pagesize, String center, String distance, String district_id, String tradearea_id, String category_id, String order_by, String keywords) throws Exception {
		// All ten arguments are Strings passed by position, so a swapped pair still compiles; the
		// order must match DiscountHttpApi.getSearchDiscountEntities.
		return discountHttpApi.getSearchDiscountEntities(city_id, curpage, pagesize, center, distance, district_id, tradearea_id, category_id, order_by, keywords);
	}
	
	/**
	 * 优惠详情
	 * 
	 * @param id	优惠id
	 * @param source	来源
	 * @throws Exception
	 */
	public  DiscountDetailEntity getDiscountDetailEntities (String id, String source) throws Exception {
		return discountHttpApi.getDiscountDetailEntities(id, source);
	}
	
	/**
	 * 获取所有城市
	 * 
	 * @return
	 * @throws Exception
	 */
	public  Group<CityEntity> getAllCity () throws Exception {
		return discountHttpApi.getAllCity();
	}
	
	/**
	 * 获取所有商圈
	 * 
	 * @param city_id	城市id
	 * @return
	 * @throws Exception
	 */
	public  Group<CityZoneEntity> getAllZoneInfo (String city_id) throws Exception {
		return discountHttpApi.getAllZoneInfo(city_id);
	}
}
