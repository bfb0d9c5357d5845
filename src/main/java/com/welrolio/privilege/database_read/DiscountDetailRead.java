/*
 * Turns rows of the discount detail table from a cursor into DiscountDetailEntity objects, reading
 * each of the seventeen columns by name as a string. One method collects every row into a Group;
 * the other reads only the first row or gives null. Both rewind the cursor before reading and
 * leave closing it to the caller, which the DAO does after each call.
 */
package com.welrolio.privilege.database_read;

import android.database.Cursor;

import com.welrolio.privilege.database.DiscountDBConstants;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.Group;

/**
 * 读取数据库中省钱详情表
 */
public class DiscountDetailRead {
	/**
	 * The returned Group is never null. An empty cursor gives an empty Group, and a cursor of
	 * three rows runs the loop three times and gives three entities in cursor order.
	 */
	public static Group<DiscountDetailEntity> readAllDiscountFromCursor(Cursor cursor) {
		DiscountDetailEntity disD;
		Group<DiscountDetailEntity> list = new Group<DiscountDetailEntity>();
		// Rewinding makes the result the same wherever the cursor was left, so two calls on one
		// cursor return the same rows. On an empty cursor isAfterLast is true at once and the loop
		// is skipped.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// A new entity is made for each row, so no two entries in the Group share state.
			disD = new DiscountDetailEntity();
			// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
			// column. A query must therefore select all seventeen columns, as a null projection
			// does.
			disD.setCoupon_id(cursor.getString(cursor
					.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_ID)));
			disD.setCoupon_title(cursor.getString(cursor
					.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_TITLE)));
			disD.setCoupon_rules(cursor.getString(cursor
					.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_RULES)));
			disD.setRules(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_RULES)));
			disD.setDistrict_name(cursor.getString(cursor
					.getColumnIndexOrThrow(DiscountDBConstants.TABLE_DISTRICT_NAME)));
			disD.setArea_name(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_AREA_NAME)));
			disD.setBegintime(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_BEGINTIME)));
			disD.setEndtime(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_ENDTIME)));
			disD.setSp_id(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_ID)));

			disD.setSp_name(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_NAME)));
			disD.setSp_address(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_ADDRESS)));
			disD.setSp_phone(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_PHONE)));
			disD.setSp_latitude(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_LATITUDE)));
			disD.setSp_longtitude(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_LONGTITUDE)));
			disD.setBig_image_url(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_BIG_IMAGE_URL)));
			disD.setSmall_image_url(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SMALL_IMAGE_URL)));
			disD.setCoupon_source(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_SOURCE)));

			list.add(disD);
			// Advancing after the add is what ends the loop. Past the last row isAfterLast becomes
			// true, and the cursor is left there on return.
			cursor.moveToNext();
		}
		return list;
	}

	/**
	 * 根据cursor获取单个省钱详情对象 一条省钱详情记录
	 */
	public static DiscountDetailEntity readSingleDiscountFromCursor(Cursor cursor) {
		// Stays null when the cursor has no rows, and the DAO passes that on as its result.
		DiscountDetailEntity disD = null;
		// Rewinds so that repeated calls on one cursor read the same first row. Rows after the
		// first are ignored.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			disD = new DiscountDetailEntity();
			// Uses the same column-to-setter mapping as readAllDiscountFromCursor. A column added
			// to one method must also be added to the other and to the DAO's insert.
			disD.setCoupon_id(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_ID)));
			disD.setCoupon_title(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_TITLE)));
			disD.setCoupon_rules(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_RULES)));
			disD.setRules(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_RULES)));
			disD.setDistrict_name(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_DISTRICT_NAME)));
			disD.setArea_name(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_AREA_NAME)));
			disD.setBegintime(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_BEGINTIME)));
			disD.setEndtime(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_ENDTIME)));
			disD.setSp_id(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_ID)));
			
			disD.setSp_name(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_NAME)));
			disD.setSp_address(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_ADDRESS)));
			disD.setSp_phone(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_PHONE)));
			disD.setSp_latitude(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_LATITUDE)));
			disD.setSp_longtitude(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SP_LONGTITUDE)));
			disD.setBig_image_url(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_BIG_IMAGE_URL)));
			disD.setSmall_image_url(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_SMALL_IMAGE_URL)));
			disD.setCoupon_source(cursor.getString(cursor.getColumnIndexOrThrow(DiscountDBConstants.TABLE_COUPON_SOURCE)));
		}
		return disD;
	}
}
