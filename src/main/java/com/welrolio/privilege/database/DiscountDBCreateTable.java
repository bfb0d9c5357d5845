package com.welrolio.privilege.database;

/**
 * Every column is text, including times and coordinates. _id autoincrements on its own, and
 * coupon_id has no unique constraint, so the same coupon can be stored twice.
 */
public class DiscountDBCreateTable {

	/**
	 * 创建省钱详情的表
	 */
	public static final String CREATE_TABLE_NEARBY_DISCOUNT_DETAIL = "create table t_discount__detail (" +
				"_id integer primary key autoincrement," + 
				DiscontDBConstants.TABLE_COUPON_ID + " text," + 
				DiscontDBConstants.TABLE_COUPON_TITLE + " text," + 
				DiscontDBConstants.TABLE_COUPON_RULES + " text," + 
				DiscontDBConstants.TABLE_RULES + " text," + 
				DiscontDBConstants.TABLE_DISTRICT_NAME + " text," + 
				DiscontDBConstants.TABLE_AREAR_NAME + " text," + 
				DiscontDBConstants.TABLE_BEGINTIME + " text," + 
				DiscontDBConstants.TABLE_ENDTIME + " text," + 
				DiscontDBConstants.TABLE_SP_ID + " text," + 
				DiscontDBConstants.TABLE_SP_NAME + " text," + 
				DiscontDBConstants.TABLE_SP_ADDRESS + " text," + 
				DiscontDBConstants.TABLE_SP_PHONE + " text," + 
				DiscontDBConstants.TABLE_SP_LATITUDE + " text," + 
				DiscontDBConstants.TABLE_SP_LONGTITUDE + " text," + 
				DiscontDBConstants.TABLE_BIG_IMAGE_URL + " text," + 
				DiscontDBConstants.TABLE_SMALL_IMAGE_URL + " text," + 
				DiscontDBConstants.TABLE_COUPON_SOURCE + " text);";
}
