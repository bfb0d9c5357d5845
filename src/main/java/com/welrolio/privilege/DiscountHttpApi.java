/*
 * Wraps the discount web service endpoints as typed Java calls, and each public method runs the
 * same sequence: pass the endpoint URL and a label to Statistic.callApiCount, build a POST on that
 * URL with DiscountApplication.STID appended and the caller's strings as form pairs, then hand it
 * to the shared HttpApi with a parser picked for that endpoint. All methods share one HttpApi
 * built over one DefaultHttpClient in the constructor, so every request from an instance goes
 * through the same client. Arguments are forwarded unchanged as strings, with no checks in this
 * class.
 */
package com.welrolio.privilege;

import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.CityZoneEntity;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.RecommendDiscountEntity;
import com.welrolio.privilege.entity.SearchDiscountEntity;
import com.welrolio.privilege.network.AbstractHttpApi;
import com.welrolio.privilege.network.HttpApi;
import com.welrolio.privilege.network.HttpApiWithBasicAuth;
import com.welrolio.privilege.parsers.AroundDiscountParser;
import com.welrolio.privilege.parsers.ChangeCityParser;
import com.welrolio.privilege.parsers.CityZoneParser;
import com.welrolio.privilege.parsers.DiscountDetailParser;
import com.welrolio.privilege.parsers.GoodsTypeParser;
import com.welrolio.privilege.parsers.RecommendDiscountParser;
import com.welrolio.privilege.parsers.SearchDiscountParser;
import com.welrolio.statistic.Statistic;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 优惠特接口实现类
 */
public class DiscountHttpApi {
	/**
	 * Every endpoint URL below is concatenated from this base once, when the class is initialised;
	 * the fields are not final, so reassigning URL_MAIN later leaves them unchanged, e.g.
	 * URL_AROUND keeps the old base followed by around.php.
	 */
	public static String URL_MAIN = "http://deals.example/mapi/";
	public static String URL_AROUND = URL_MAIN + "around.php";// 附近接口
	public static String URL_SEARCH = URL_MAIN + "search.php";// 搜索接口
	public static String URL_GETCAT = URL_MAIN + "getcats.php";// 获取商品分类接口
	public static String URL_GETAREA = URL_MAIN + "gettradeareas.php";// 获取所有商圈
	public static String URL_GETALLCITY = URL_MAIN + "getallcities.php";// 获取所有城市
	public static String URL_GETCOUPON = URL_MAIN + "getcoupondetail.php";// 优惠详情
	public static String URL_RECOMMEND = URL_MAIN + "recommend.php";// 推荐接口
	/**
	 * Created once per instance in the constructor and only reached through mHttpApi afterwards.
	 */
	private final DefaultHttpClient mHttpClient;
	private HttpApi mHttpApi;
	
	/**
	 * The client must exist first because HttpApiWithBasicAuth takes it as its constructor
	 * argument.
	 */
	public DiscountHttpApi() {
		mHttpClient = AbstractHttpApi.createHttpClient();
		mHttpApi = new HttpApiWithBasicAuth(mHttpClient);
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
		// The statistics call comes before the request is built, so it runs even when the request
		// later fails; it receives the bare endpoint, without STID appended.
		Statistic.callApiCount(URL_RECOMMEND, "推荐接口");
		// 创建post方式的http请求
		HttpPost httpPost = mHttpApi.createHttpPost(URL_RECOMMEND + DiscountApplication.STID,
				new BasicNameValuePair("city_id", city_id),
				new BasicNameValuePair("curpage", curpage),
				new BasicNameValuePair("pagesize",pagesize));
		//打印URL用于调试
		System.out.println(URL_RECOMMEND + DiscountApplication.STID);
		// 做相应处理返回结果
		Group<RecommendDiscountEntity> entities = (Group<RecommendDiscountEntity>) mHttpApi.doHttpRequest(httpPost, new RecommendDiscountParser());
		// The cast above is unchecked for the element type, so RecommendDiscountParser has to
		// produce a Group of RecommendDiscountEntity; a mismatch would only show up when elements
		// are read.
		return entities;
	}
	
	/**
	 * 获取商品类型
	 * 
	 * @return
	 * @throws Exception
	 */
	public  Group<GoodsTypeEntity> getGoodsTypeEntities () throws Exception {
		Statistic.callApiCount(URL_GETCAT, "商品类型接口");
		// No form pairs are passed, so this request carries nothing but the URL with STID
		// appended.
		HttpPost httpPost = mHttpApi.createHttpPost(URL_GETCAT + DiscountApplication.STID);
		Group<GoodsTypeEntity> groups = (Group<GoodsTypeEntity>) mHttpApi.doHttpRequest(httpPost, new GoodsTypeParser());
		return groups;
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
		// Of the list requests with form pairs, this one alone sends no city_id; location comes
		// only from center and distance.
		Statistic.callApiCount(URL_AROUND, "附近优惠接口");
		// 创建post方式的http请求
		HttpPost httpPost = mHttpApi.createHttpPost(URL_AROUND + DiscountApplication.STID,
				new BasicNameValuePair("curpage", curpage),
				new BasicNameValuePair("pagesize", pagesize),
				new BasicNameValuePair("center",center),
				new BasicNameValuePair("distance", distance),
				new BasicNameValuePair("category_id", category_id),
				new BasicNameValuePair("order_by",order_by));
		// Prints each parameter as name=value joined by a bar, e.g. curpage "1" and pagesize "10"
		// give curpage=1|pagesize=10|center=...
		System.out.println("curpage="+curpage+"|pagesize="+pagesize+"|center="+center+"|distance="+distance+"|category_id="+category_id+"|order_by="+order_by);
		// 做相应处理返回结果
		Group<AroundDiscountEntity> entities = (Group<AroundDiscountEntity>) mHttpApi.doHttpRequest(httpPost, new AroundDiscountParser());
		// Returns the parsed Group as produced by AroundDiscountParser.
		return entities;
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
		// The ten arguments become ten pairs in signature order; since all are Strings, swapping
		// two at a call site still compiles but sends each value under the other's name.
		Statistic.callApiCount(URL_SEARCH, "搜索优惠接口");
		// 创建post方式的http请求
		HttpPost httpPost = mHttpApi.createHttpPost(URL_SEARCH + DiscountApplication.STID,
				new BasicNameValuePair("city_id", city_id),
				new BasicNameValuePair("curpage", curpage),
				new BasicNameValuePair("pagesize",pagesize),
				new BasicNameValuePair("center", center),
				new BasicNameValuePair("distance", distance),
				new BasicNameValuePair("district_id", district_id),
				new BasicNameValuePair("tradearea_id", tradearea_id),
				new BasicNameValuePair("category_id",category_id),
				new BasicNameValuePair("order_by", order_by),
				new BasicNameValuePair("keywords", keywords));
		// Same name=value format as the around request, covering all ten parameters including
		// keywords.
		System.out.println("city_id="+city_id+"|"+"curpage="+curpage+"|"+"pagesize="+pagesize+"|"+"center="+center+"|"+"distance="+distance
				+"|"+"district_id="+district_id+"|"+"tradearea_id="+tradearea_id+"|"+"category_id="+category_id+"|"+"order_by="+order_by+"|"
				+"keywords="+keywords);
		// 做相应处理返回结果
		Group<SearchDiscountEntity> entities = (Group<SearchDiscountEntity>) mHttpApi.doHttpRequest(httpPost, new SearchDiscountParser());
		return entities;
	}
	
	/**
	 * 优惠详情
	 * 
	 * @param id	优惠id
	 * @param source	来源
	 * @throws Exception
	 */
	public  DiscountDetailEntity getDiscountDetailEntities (String id, String source) throws Exception {
		// Unlike the list methods, this one yields a single DiscountDetailEntity rather than a
		// Group, so DiscountDetailParser must return one object.
		Statistic.callApiCount(URL_GETCOUPON, "优惠详情接口");
		// 创建post方式的http请求
		HttpPost httpPost = mHttpApi.createHttpPost(URL_GETCOUPON + DiscountApplication.STID,
				new BasicNameValuePair("id",id),
				new BasicNameValuePair("source", source));
		// 做相应处理返回结果
		DiscountDetailEntity entities = (DiscountDetailEntity) mHttpApi.doHttpRequest(httpPost, new DiscountDetailParser());
		return entities;
	}

	
	/**
	 * 获取所有城市
	 * 
	 * @return
	 * @throws Exception
	 */
	public  Group<CityEntity> getAllCity () throws Exception {
		// Counted under the city-list endpoint before the request is made, as in the other
		// methods.
		Statistic.callApiCount(URL_GETALLCITY, "获取所有城市接口");
		// Sends no form pairs, like the category request.
		HttpPost httpPost = mHttpApi.createHttpPost(URL_GETALLCITY + DiscountApplication.STID);
		// The city list is parsed by ChangeCityParser into CityEntity items.
		Group<CityEntity> groups = (Group<CityEntity>) mHttpApi.doHttpRequest(httpPost, new ChangeCityParser());
		return groups;
	}
	
	/**
	 * 获取所有商圈
	 * 
	 * @param city_id	城市id
	 * @return
	 * @throws Exception
	 */
	public  Group<CityZoneEntity> getAllZoneInfo (String city_id) throws Exception {
		Statistic.callApiCount(URL_GETAREA, "获取所有商圈接口");
		// city_id is the only pair sent, selecting which city's trade areas come back.
		HttpPost httpPost = mHttpApi.createHttpPost(URL_GETAREA + DiscountApplication.STID,
				new BasicNameValuePair("city_id",city_id));
		// Prints just the single value sent with this request.
		System.out.println("city_id="+city_id);
		// CityZoneParser builds the Group of CityZoneEntity; the cast is unchecked for elements,
		// as in the other list methods.
		Group<CityZoneEntity> groups = (Group<CityZoneEntity>) mHttpApi.doHttpRequest(httpPost, new CityZoneParser());
		return groups;
	}
}
