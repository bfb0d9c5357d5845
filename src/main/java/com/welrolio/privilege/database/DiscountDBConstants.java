/*
 * Holds the discount detail table's name and its seventeen column names, which the create-table
 * SQL, the DAO's queries and inserts, and the cursor reader all use. Renaming a column here
 * renames it everywhere.
 */
package com.welrolio.privilege.database;

/**
 * 定义表中的字段
 */
public class DiscountDBConstants {
	/**
	 * The DAO uses this column as the key for lookups and deletes. The schema does not make it
	 * unique, so several rows may share one value.
	 */
	public static final String TABLE_COUPON_ID = "coupon_id";// 优惠券ID
	public static final String TABLE_COUPON_TITLE = "coupon_title";// 标题
	public static final String TABLE_COUPON_RULES = "coupon_rules";// 规则
	public static final String TABLE_RULES = "rules";// 规则
	public static final String TABLE_DISTRICT_NAME = "district_name";// 商圈
	public static final String TABLE_AREA_NAME = "area_name";// 区域
	public static final String TABLE_BEGINTIME = "begintime";// 开始时间
	public static final String TABLE_ENDTIME = "endtime";// 结束时间
	public static final String TABLE_SP_ID = "sp_id";// 商户ID
	public static final String TABLE_SP_NAME = "sp_name";// 商户名称
	public static final String TABLE_SP_ADDRESS = "sp_address";// 商户地址
	public static final String TABLE_SP_PHONE = "sp_phone";// 商户电话
	public static final String TABLE_SP_LATITUDE = "sp_latitude";// 商户位置-纬度
	public static final String TABLE_SP_LONGTITUDE = "sp_longtitude";// 商户位置-经度
	public static final String TABLE_BIG_IMAGE_URL = "big_image_url";// 大图路径
	public static final String TABLE_SMALL_IMAGE_URL = "small_image_url";// 小图路径
	public static final String TABLE_COUPON_SOURCE = "coupon_source";// 优惠券来源
	/**
	 * The create-table SQL writes this table name out literally instead of using this constant, so
	 * the two must change together.
	 */
	public static final String TABLE_NEARBY_DISCOUNT_DETAIL = "t_discount__detail";// 省钱详情表

}
