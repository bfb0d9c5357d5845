package com.welrolio.privilege.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Each open builds a new helper and overwrites mDb. close() closes only the latest handle, so
 * each open needs its matching close before the next open.
 */
public class DiscountDBService {
	private final Context mCtx;
	private static final String DATABASE_NAME = "privilege.sqlite";
	private static final int DATABASE_VERSION = 1;
	
	private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		/**
		 * This runs only when the database file does not exist yet, so editing the schema does not
		 * change tables already on a device.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 创建省钱详情页表
			db.execSQL(DiscountDBCreateTable.CREATE_TABLE_NEARBY_DISCOUNT_DETAIL);
			System.out.println("create new tables first...");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
	}
	/**
	 * 构造函数
	 * @param context
	 */
	public DiscountDBService(Context context) {
		this.mCtx = context;
	}
	/**
	 * 打开一个可写数据库
	 * @throws android.database.SQLException
	 */
	public SQLiteDatabase openWritableDatabase() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return mDb;
	}
	/**
	 * 打开一个可读数据库
	 * @return
	 * @throws android.database.SQLException
	 */
	public SQLiteDatabase openReadableDatabase() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getReadableDatabase();
		return mDb;
	}
	
	/**
	 * 关闭数据库
	 */
	public void close() {
		// This must follow an open call, because mDb is null before the first one.
		mDb.close();
	}
}
