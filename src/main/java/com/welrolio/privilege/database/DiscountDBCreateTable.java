/*
 * Builds the single CREATE TABLE statement for the discount detail table by joining the column
 * constants, each typed text, after an auto-increment _id primary key.
 */
package com.welrolio.privilege.database;

/**
 * The helper's onCreate runs this string once, when the database file is first made. With the
 * version fixed at 1 and an empty onUpgrade, a later edit to the string does not reach a database
 * that already exists.
 */
public class DiscountDBCreateTable {

	/**
	 * 创建省钱详情的表
	 */
	public static final String CREATE_TABLE_NEARBY_DISCOUNT_DETAIL = "create table t_discount__detail (" +
				"_id integer primary key autoincrement," + 
				DiscountDBConstants.TABLE_COUPON_ID + " text," + 
				DiscountDBConstants.TABLE_COUPON_TITLE + " text," + 
				DiscountDBConstants.TABLE_COUPON_RULES + " text," + 
				DiscountDBConstants.TABLE_RULES + " text," + 
				DiscountDBConstants.TABLE_DISTRICT_NAME + " text," + 
				DiscountDBConstants.TABLE_AREA_NAME + " text," + 
				DiscountDBConstants.TABLE_BEGINTIME + " text," + 
				DiscountDBConstants.TABLE_ENDTIME + " text," + 
				DiscountDBConstants.TABLE_SP_ID + " text," + 
				DiscountDBConstants.TABLE_SP_NAME + " text," + 
				DiscountDBConstants.TABLE_SP_ADDRESS + " text," + 
				DiscountDBConstants.TABLE_SP_PHONE + " text," + 
				DiscountDBConstants.TABLE_SP_LATITUDE + " text," + 
				DiscountDBConstants.TABLE_SP_LONGTITUDE + " text," + 
				DiscountDBConstants.TABLE_BIG_IMAGE_URL + " text," + 
				DiscountDBConstants.TABLE_SMALL_IMAGE_URL + " text," + 
				DiscountDBConstants.TABLE_COUPON_SOURCE + " text);";
}
