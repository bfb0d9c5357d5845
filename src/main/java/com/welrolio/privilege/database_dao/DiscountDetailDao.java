/*
 * Stores and fetches discount detail records in the local SQLite table, one row per entity with
 * its string fields. Each method opens the database through the DAO's DiscountDBService, runs one
 * query, delete or insert, and closes it before returning, so no handle is kept between calls.
 * Reads hand the cursor to DiscountDetailRead to build entities. Writes run inside a transaction
 * that commits only when the step completes.
 */
package com.welrolio.privilege.database_dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrolio.privilege.database.DiscountDBConstants;
import com.welrolio.privilege.database.DiscountDBService;
import com.welrolio.privilege.database_read.DiscountDetailRead;
import com.welrolio.privilege.entity.DiscountDetailEntity;
import com.welrolio.privilege.entity.Group;

/**
 * 省钱详情
 */
public class DiscountDetailDao {

	/**
	 * Each DAO has one service. Every method opens and then closes through it, so calls on one DAO
	 * must not overlap.
	 */
	public DiscountDBService service = null;

	public DiscountDetailDao(Context context) {
		// The field initializer has already set service to null, so this test always passes and
		// each DAO builds a new service.
		if (service == null) {
			service = new DiscountDBService(context);
		}
	}

	/**
	 * 获取所有省钱详情列表
	 * @return
	 */
	public Group<DiscountDetailEntity> findAllDiscount() {
		SQLiteDatabase mDb = service.openWritableDatabase();
		Group<DiscountDetailEntity> result = null;
		// A null projection and a null selection return every column of every row. The reader
		// needs every column because it looks each one up by name.
		Cursor cursor = mDb.query(DiscountDBConstants.TABLE_NEARBY_DISCOUNT_DETAIL, null, null, null, null, null, null);
		// readAllDiscountFromCursor never returns null, so this test always passes and the cursor
		// is read twice. Each read starts with moveToFirst, so the result still holds every row
		// once.
		if (DiscountDetailRead.readAllDiscountFromCursor(cursor) != null) {
			result = DiscountDetailRead.readAllDiscountFromCursor(cursor);
		}
		cursor.close();
		service.close();
		return result;
	}

	/**
	 * 获取单条优惠信息
	 * @return
	 */
	public DiscountDetailEntity findSingleDiscount(String id) {

		SQLiteDatabase mDb = service.openWritableDatabase();
		DiscountDetailEntity result = null;
		// coupon_id is not unique, so when several rows match, only the first row the cursor
		// returns is read.
		Cursor cursor = mDb.query(DiscountDBConstants.TABLE_NEARBY_DISCOUNT_DETAIL, null,
				DiscountDBConstants.TABLE_COUPON_ID + "=?", new String[] { String.valueOf(id) }, null, null, null);
		// Each read rewinds to the first row. With no match the reader returns null, and result
		// stays null.
		if (DiscountDetailRead.readSingleDiscountFromCursor(cursor) != null) {
			result = DiscountDetailRead.readSingleDiscountFromCursor(cursor);
		}
		cursor.close();
		service.close();
		return result;
	}

	/**
	 * 清空省钱详情表
	 * @return
	 */
	public boolean deleteAllDiscount() {

		SQLiteDatabase mDb = service.openWritableDatabase();
		mDb.beginTransaction();
		try {
			// A null where clause removes every row.
			mDb.delete(DiscountDBConstants.TABLE_NEARBY_DISCOUNT_DETAIL, null, null);
			mDb.setTransactionSuccessful();
		} finally {
			// If delete throws, the transaction ends without being marked successful and rolls
			// back. The service is still closed and the exception propagates, so true is returned
			// only after the delete completes.
			mDb.endTransaction();
			service.close();
		}
		return true;
	}

	/**
	 * 删除单条优惠信息
	 * 
	 * @return
	 */
	public boolean deleteSingleDiscount(String id) {
		SQLiteDatabase mDb = service.openWritableDatabase();
		mDb.beginTransaction();
		try {
			// Removes every row with this coupon_id, not just one. An id that matches nothing
			// deletes nothing and still returns true.
			mDb.delete(DiscountDBConstants.TABLE_NEARBY_DISCOUNT_DETAIL, DiscountDBConstants.TABLE_COUPON_ID + "=?",
					new String[] { String.valueOf(id) });
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
			service.close();
		}
		return true;
	}

	/**
	 * 插入单条优惠信息
	 * @param disC
	 *            一条省钱详情的记录
	 * @return
	 */
	public boolean addSingleDiscount(DiscountDetailEntity disC) {
		SQLiteDatabase mDb = service.openWritableDatabase();

		ContentValues initialValues = new ContentValues();

		// Every entity field is copied under its column constant, the same set the reader reads
		// back.
		initialValues.put(DiscountDBConstants.TABLE_COUPON_ID, disC.getCoupon_id());
		initialValues.put(DiscountDBConstants.TABLE_COUPON_TITLE, disC.getCoupon_title());
		initialValues.put(DiscountDBConstants.TABLE_COUPON_RULES, disC.getCoupon_rules());
		initialValues.put(DiscountDBConstants.TABLE_RULES, disC.getRules());
		initialValues.put(DiscountDBConstants.TABLE_DISTRICT_NAME, disC.getDistrict_name());
		initialValues.put(DiscountDBConstants.TABLE_AREA_NAME, disC.getArea_name());
		initialValues.put(DiscountDBConstants.TABLE_BEGINTIME, disC.getBegintime());
		initialValues.put(DiscountDBConstants.TABLE_ENDTIME, disC.getEndtime());
		initialValues.put(DiscountDBConstants.TABLE_SP_ID, disC.getSp_id());

		initialValues.put(DiscountDBConstants.TABLE_SP_NAME, disC.getSp_name());
		initialValues.put(DiscountDBConstants.TABLE_SP_ADDRESS, disC.getSp_address());
		initialValues.put(DiscountDBConstants.TABLE_SP_PHONE, disC.getSp_phone());
		initialValues.put(DiscountDBConstants.TABLE_SP_LATITUDE, disC.getSp_latitude());
		initialValues.put(DiscountDBConstants.TABLE_SP_LONGTITUDE, disC.getSp_longtitude());
		initialValues.put(DiscountDBConstants.TABLE_BIG_IMAGE_URL, disC.getBig_image_url());
		initialValues.put(DiscountDBConstants.TABLE_SMALL_IMAGE_URL, disC.getSmall_image_url());
		initialValues.put(DiscountDBConstants.TABLE_COUPON_SOURCE, disC.getCoupon_source());

		boolean tag = false;
		mDb.beginTransaction();
		try {
			// insert returns -1 on failure. The transaction is then not marked successful, so it
			// rolls back and tag stays false.
			if (mDb.insert(DiscountDBConstants.TABLE_NEARBY_DISCOUNT_DETAIL, null, initialValues) != -1) {
				mDb.setTransactionSuccessful();
				tag = true;
			}
		} finally {
			mDb.endTransaction();
		}
		service.close();
		return tag;
	}
}
