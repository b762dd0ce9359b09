/*
 * Keeps deeplink conversions waiting to be sent in the ConversionRestore table of
 * igaw_conversion.db, reached through the database and helper that BaseDao holds. Conversion keys
 * are stored as text and parsed back to int when read. A null click id is stored as empty text, so
 * the updates match on it. Each method is synchronized on the single instance.
 */
package com.igaworks.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.igaworks.model.ConversionItem;
import com.igaworks.storage.BaseDao;
import com.igaworks.storage.ConversionRestoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The deeplink conversions waiting to be sent, in the SQLite table ConversionRestore.
 */
public class ConversionStore extends BaseDao {

    private static ConversionStore instance;

    public static synchronized ConversionStore getInstance(Context context) {
        // The application context is preferred; a different context rebuilds the helper and
        // instance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            // The helper is replaced before the new instance opens its database.
            dbHelper = new ConversionRestoreHelper(app, "igaw_conversion.db", null, 1);
            instance = new ConversionStore();
            instance.context = app;
            instance.openDatabase();
        }
        return instance;
    }

    public synchronized void save(int conversionKey, String commerceClickId, String linkParam) {
        ContentValues values = new ContentValues();
        values.put("conversion_key", String.valueOf(conversionKey));
        // Null is stored as empty text, because update matches rows on this column in the same
        // way; a null stored here could never be matched there.
        values.put("commerce_click_id", commerceClickId == null ? "" : commerceClickId);
        values.put("link_param", linkParam);
        // New rows start with 0 retries; update adds one each time.
        values.put("retry_count", 0);
        database.insert("ConversionRestore", null, values);
    }

    public synchronized List<ConversionItem> getItems() {
        List<ConversionItem> items = new ArrayList<ConversionItem>();
        // Ordered by _id, so items come back in the order they were saved.
        Cursor cursor = database.query("ConversionRestore",
                new String[] {"conversion_key", "commerce_click_id", "link_param", "retry_count"},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                items.add(new ConversionItem(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
                        cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            // The cursor is closed even when a stored key fails to parse.
            cursor.close();
        }
        return items;
    }

    public synchronized void remove(int key) {
        // Deletes every row with this key, whatever its click id.
        database.delete("ConversionRestore", "conversion_key = ?", new String[] {String.valueOf(key)});
    }

    /** Stores the click id and link parameter again and counts one more retry. */
    public synchronized void update(int key, String commerceClickId, String linkParam) {
        // Only rows matching both key and click id change; for key 11 and a null click id, rows
        // stored with empty text get retry_count 0→1 and the new link parameter.
        database.execSQL("UPDATE ConversionRestore SET retry_count = retry_count + 1, link_param = ?"
                + " WHERE conversion_key = ? AND commerce_click_id = ?",
                new Object[] {linkParam, String.valueOf(key), commerceClickId == null ? "" : commerceClickId});
    }
}
