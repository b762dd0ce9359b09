/*
 * Serializes the tracking work on a single-thread executor, so tasks run in submission order and
 * never at the same time. start queues a RestoreTask. trackActivity, flush and a deep link
 * carrying a conversion key queue further work behind it. The static appContext and parameter are
 * set by initialize and read by restore, addActivity and the deep-link runnable, so initialize
 * must have run before any of those.
 */
package com.igaworks.tracking;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;
import com.igaworks.dao.ConversionStore;
import com.igaworks.model.ConversionItem;
import com.igaworks.net.ADBrixHttpManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tracking core. Its tasks run one after another on one thread: restore at start, each tracked
 * activity (queued in "activityForTracking"), the flush of activities and demographics at the end of
 * a session, and the deeplink conversions (ConversionRestore) with the referrer call.
 */
public class ADBrixManager {

    static Context appContext;
    static RequestParameter parameter;
    /**
     * A synchronized list, because addDemographic adds pairs directly from any thread without
     * going through the executor.
     */
    static List<NameValuePair> pendingDemographics = Collections.synchronizedList(new ArrayList<NameValuePair>());

    private static final ADBrixManager instance = new ADBrixManager();

    /**
     * Set by addActivity just before SaveActivityTask runs with this manager; it holds only the
     * latest activity.
     */
    String activityJson;
    private final ADBrixHttpManager httpManager = new ADBrixHttpManager();
    /**
     * One thread runs every queued task in order, so restore, tracked activities and flushes never
     * overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ADBrixManager getInstance() {
        return instance;
    }

    public void start(Context context) {
        executor.execute(new RestoreTask(this, context));
    }

    void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        parameter = new RequestParameter(appContext);
    }

    /** Sends the conversions kept from earlier runs, and the referrer call. */
    void restore(Context context) throws Exception {
        // Conversions stored in earlier runs are sent first, and an empty store sends nothing. The
        // referrer call is made every time, carrying the values of "conversionCache" as strings.
        List<ConversionItem> items = ConversionStore.getInstance(context).getItems();
        if (items.size() > 0) {
            httpManager.conversionForDeeplink(parameter, appContext, items);
        }
        ArrayList<String> conversionKeys = new ArrayList<String>();
        for (Object key : appContext.getSharedPreferences("conversionCache", 0).getAll().values()) {
            conversionKeys.add(String.valueOf(key));
        }
        httpManager.referrerCall(parameter, appContext, conversionKeys);
    }

    void trackActivity(String group, String activity, String param, Context context) {
        // The time is taken on the caller's thread, so an activity carries the moment it was
        // tracked, not the moment the executor reaches it.
        executor.execute(new TrackActivityTask(this, group, activity, param,
                String.valueOf(System.currentTimeMillis()), context));
    }

    /** Queues the activity JSON under <time>_<group>_<activity>, then tells the modules. */
    void addActivity(String group, String activity, String param, String createdAt, Context context) {
        // createdAt must be a millisecond count as a decimal string, such as the one trackActivity
        // passes; anything else throws NumberFormatException outside the try.
        Date date = new Date(Long.parseLong(createdAt));
        try {
            activityJson = new JSONObject().put("group", group).put("activity", activity)
                    .put("param", param == null ? "" : param)
                    .put("created_at", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date)).toString();
        } catch (Exception e) {
            IgawLogger.log(context, "IGAW_QA", e.toString(), 0);
            return;
        }
        // SaveActivityTask runs synchronously here, so the activity is queued before the modules
        // are told.
        new SaveActivityTask(this, appContext, date, group, activity).run();
        // The key passed on is the storage key. For example, time 1000, group session and activity
        // end give 1000_session_end, which the "_session_end" suffix match of
        // StorageUtils.getEndParams finds.
        TrackingManager.activityTracked(context, group, activity, date.getTime() + "_" + group + "_" + activity);
    }

    public void addDemographic(String name, String value) {
        pendingDemographics.add(new BasicNameValuePair(name, value));
    }

    void flush() {
        executor.execute(new PendingTask(this));
    }

    void runPending() {
        // Activities are flushed before demographics, both on the executor thread.
        new ActivityFlushTask(this, httpManager).run();
        new DemographicFlushTask(this, httpManager).run();
    }

    /** A deep link with a conversion key (ck, optional cid = commerce click id) is stored and sent. */
    void conversionForDeeplink(Activity activity) {
        final Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        // Only hierarchical uris support getQueryParameter, and a link without ck is ignored. For
        // example, a query of ck=12&cid=ab is stored with key 12 and click id ab.
        if (data == null || !data.isHierarchical() || data.getQueryParameter("ck") == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ConversionStore store = ConversionStore.getInstance(appContext);
                    // The full uri string is kept as the link parameter. After saving, the store's
                    // whole item list is sent, not only this new item.
                    store.save(Integer.parseInt(data.getQueryParameter("ck")), data.getQueryParameter("cid"),
                            data.toString());
                    httpManager.conversionForDeeplink(parameter, appContext, store.getItems());
                } catch (NumberFormatException e) {
                    // A ck that is not an integer is logged, and nothing is stored or sent.
                    IgawLogger.log(appContext, "IGAW_QA", "bad conversion key in " + data, 1);
                }
            }
        });
    }
}
