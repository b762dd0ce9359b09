/*
 * Base for data-access classes, holding a context and a database opened through one shared helper.
 */
package com.igaworks.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class BaseDao {
	protected static ConversionRestoreHelper dbHelper;
	protected Context context;

	protected SQLiteDatabase database;

	/**
	 * 가능하면 쓰기 가능한 상태로 데이터베이스를 여는 메소드
	 */
	public void openDatabase() {
		try {
			// dbHelper is static, so every subclass shares it; it must be set first, because a
			// null helper throws here and only SQLiteException is caught.
			database = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			database = dbHelper.getReadableDatabase();
		}
	}
}
