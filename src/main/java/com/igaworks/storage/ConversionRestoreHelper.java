/*
 * Creates and upgrades the SQLite schema for the ConversionRestore table, which holds conversion
 * keys with commerce click ids, an optional link parameter and a retry count.
 */
package com.igaworks.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class ConversionRestoreHelper extends SQLiteOpenHelper{
	
	/**
	 * onCreate fills the seven %s slots in order; the last two form a unique pair, so inserting
	 * the same conversion_key and commerce_click_id replaces the old row.
	 */
	private static String createTableSql = "create table " + "ConversionRestore" + " (%s integer primary key autoincrement, " +
    		"%s text not null, %s text not null, %s text, %s integer,UNIQUE(%s, %s) ON CONFLICT REPLACE)";
	
	public ConversionRestoreHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format(createTableSql,
        							"_id",
        							"conversion_key",
        							"commerce_click_id",
        							"link_param",
        							"retry_count",
        							"conversion_key",
        							"commerce_click_id"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and all its rows before recreating it.
        db.execSQL("DROP TABLE IF EXISTS " + "ConversionRestore");
        onCreate(db);
    }

}
