/*
 * Counts retries of failed CPE conversions in a private preferences file. Keys are conversion keys
 * as text and values are int retry counts, so getConversions can rebuild the models by parsing
 * each key and casting each value. Each method is synchronized on the single instance, and every
 * write commits synchronously.
 */
package com.igaworks.adbrix.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.adbrix.model.ConversionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CPE conversions whose completion failed ("cpe_conversion_sp": conversion key -> retries so far),
 * retried at each session start.
 */
public class ConversionStore {

    private static ConversionStore instance;
    private final Context context;
    private final SharedPreferences preferences;

    private ConversionStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("cpe_conversion_sp", Context.MODE_PRIVATE);
    }

    public static synchronized ConversionStore getInstance(Context context) {
        // The application context is preferred so the singleton does not hold an Activity; a
        // different context replaces the instance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new ConversionStore(app);
        }
        return instance;
    }

    public synchronized List<ConversionModel> getConversions() {
        List<ConversionModel> list = new ArrayList<ConversionModel>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Relies on every entry having an int key and an Integer value, as saveFailed writes
            // them; the order of the list follows getAll and is not fixed.
            list.add(new ConversionModel(Integer.parseInt(entry.getKey()), (Integer) entry.getValue()));
        }
        return list;
    }

    /** A first failure is kept with 0 retries; each later one counts one more. */
    public synchronized void saveFailed(int key) {
        String name = String.valueOf(key);
        // For conversion key 11, the first failure stores "11"=0, the second 1 and the third 2.
        preferences.edit().putInt(name, preferences.contains(name) ? preferences.getInt(name, 0) + 1 : 0).commit();
    }

    public synchronized void remove(int key) {
        // Removing a key that was never saved has no effect.
        preferences.edit().remove(String.valueOf(key)).commit();
    }
}
