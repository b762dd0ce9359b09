package com.tortara.slhclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tortara.slhclient.pref.SettingPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persists push messages as one JSON string under the preference key "papp_gcm_data", holding one
 * entry per PushType name. Every write replaces the whole string and uses commit(), so the write
 * is synchronous.
 */
public class GcmDataUtils {
    private Context context;
    private SharedPreferences preferences;

    public GcmDataUtils(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the type's "data" array. Returns null if gcmData is null, the entry or its array is
     * absent, save_type is not SAVE_ALL, or parsing fails. save_type is read from the top-level
     * object and counts as SAVE_ALL when absent. The unchecked cast means T must be JSONArray or a
     * supertype, or the caller gets a ClassCastException.
     */
    private <T> T getSavedArray(JSONObject gcmData, PushType pushType) {
        JSONArray savedData = null;
        try {
            if (gcmData != null) {
                int saveType = SaveType.SAVE_ALL.code;
                if (!gcmData.isNull(Key.SAVE_TYPE)) {
                    saveType = gcmData.getInt(Key.SAVE_TYPE);
                }

                if (saveType == SaveType.SAVE_ALL.code) {
                    if (!gcmData.isNull(pushType.name())) {
                        JSONObject object = gcmData.getJSONObject(pushType.name());
                        if (!object.isNull(Key.DATA))
                            savedData = object.getJSONArray(Key.DATA);
                    }
                } else {
                    LogUtils.logError("saved in invalid saveType. I don't know type : " + saveType);
                }
            }
        } catch (JSONException e) {
            LogUtils.logError("failed to handleSaveTypeToGetData..: " + e + ", \n" + e.getStackTrace());
        }
        return (T) savedData;
    }

    /**
     * Field names inside the stored JSON. Renaming one makes data already saved under the old name
     * unreadable.
     */
    private static class Key {
        static final String DATA = "data";
        static final String SAVE_TYPE = "save_type";
        static final String UNREAD_COUNT = "unread_count";
        static final String TIME_STAMP = "time_stamp";
        static final String IS_READ = "read";
        static final String MESSAGE_TYPE = "message_type";
    }

    /**
     * Uses the default locale and time zone, formatted as a four-digit year, two-digit month and
     * two-digit day joined by dots.
     */
    public static String getTodayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return dateFormat.format(new Date());
    }

    /**
     * Builds the replacement entry for pushType from the incoming message. EXCLUDE yields null.
     * GROUP_COUNT keeps only a count. SAVE_ALL keeps messages and a count. An unrecognised
     * save_type yields an entry holding only save_type. On a JSON error, whatever was built so far
     * is returned.
     */
    private JSONObject mergeSaveData(JSONObject savedGcmData, PushType pushType, JSONObject gcmMessageData) {
        JSONObject mergedData = new JSONObject();
        try {
            int saveType = SaveType.SAVE_ALL.code;
            if (!gcmMessageData.isNull(Key.SAVE_TYPE)) {
                saveType = gcmMessageData.getInt(Key.SAVE_TYPE);
            }

            mergedData.put(Key.SAVE_TYPE, saveType);
            if (saveType == SaveType.EXCLUDE.code) {
                // A null here makes the caller's put() remove the type's entry.
                mergedData = null;
            } else if (saveType == SaveType.GROUP_COUNT.code) {
                int currentCount = getUnreadCountFrom(savedGcmData, pushType);
                int newCount = currentCount + 1;
                mergedData.put(Key.UNREAD_COUNT, newCount);
            } else if (saveType == SaveType.SAVE_ALL.code) {
                JSONArray currentArray = getSavedArray(savedGcmData, pushType);
                JSONArray wholeArray = new JSONArray();
                for (int i = 0; currentArray != null && i < currentArray.length(); i++) {
                    wholeArray.put(currentArray.get(i));
                }
                // Mutates the caller's message object before storing it.
                gcmMessageData.put(Key.IS_READ, false);
                gcmMessageData.put(Key.TIME_STAMP, getTodayDate());
                wholeArray.put(gcmMessageData);

                mergedData.put(Key.UNREAD_COUNT, getUnreadCountFrom(savedGcmData, pushType) + 1);
                mergedData.put(Key.DATA, wholeArray);
            }

        } catch (JSONException e) {
            LogUtils.logError("failed to handle save type from gcm data: " + e + ", \n" + e.getStackTrace());
        }
        return mergedData;
    }

    /**
     * Creates the entry if it is absent and clamps negatives, so -1 is stored as 0. Commits the
     * whole gcmData, including any other edits already made to it.
     */
    private void setUnreadCountInObject(JSONObject gcmData, PushType pushType, int count) {
        try {
            JSONObject newObject;
            if (!gcmData.isNull(pushType.name())) {
                newObject = gcmData.getJSONObject(pushType.name());
            } else {
                newObject = new JSONObject();
            }

            count = count < 0 ? 0 : count;
            newObject.put(Key.UNREAD_COUNT, count);
            gcmData.put(pushType.name(), newObject);
            LogUtils.logDebug("setUnreadCount: " + gcmData);
            preferences.edit().putString("papp_gcm_data", gcmData.toString()).commit();
        } catch (JSONException e) {
            LogUtils.logError("failed to setUnreadCount : " + e.getStackTrace());
        }
    }

    /**
     * Returns 0 when the entry or its count is absent. allData must not be null.
     */
    private int getUnreadCountFrom(JSONObject allData, PushType pushType) throws JSONException {
        int unreadCount = 0;
        if (!allData.isNull(pushType.name())) {
            JSONObject object = allData.getJSONObject(pushType.name());
            if (!object.isNull(Key.UNREAD_COUNT)) {
                unreadCount = object.getInt(Key.UNREAD_COUNT);
            }
        }
        return unreadCount;
    }

    /**
     * Only EVENT and LOGIN are gated by user settings. Every other type is always allowed.
     */
    private boolean isTypeAllowed(PushType type) {
        return (type != PushType.EVENT || SettingPrefs.isEventNotificationOn(context)) &&
                (type != PushType.LOGIN || SettingPrefs.isLoginNotificationOn(context));

    }

    /**
     * Returns null when nothing has been stored yet.
     */
    public <T> T getData(PushType pushType) {
        JSONObject gcmData = loadPushData();
        return getSavedArray(gcmData, pushType);
    }

    /**
     * Does nothing until savePushData has stored something.
     */
    public void setUnreadCount(PushType pushType, int count) {
        try {
            String gcmDataString = preferences.getString("papp_gcm_data", null);
            if (gcmDataString != null) {
                JSONObject gcmData = new JSONObject(gcmDataString);
                setUnreadCountInObject(gcmData, pushType, count);
            }
        } catch (JSONException e) {
            LogUtils.logError(e.getStackTrace().toString());
        }
    }

    /**
     * Returns false only when the type is disabled in settings. A parse failure is logged, stores
     * nothing, and still returns true. A missing message_type counts as EVENT.
     */
    public boolean savePushData(String string) {
        boolean shouldNotify = true;
        if (string == null) {
            LogUtils.logWarning("GcmDataUtils : no data to save");
        }

        try {
            String strGcmData = preferences.getString("papp_gcm_data", null);
            JSONObject allData = strGcmData != null ? new JSONObject(strGcmData) : new JSONObject();
            JSONObject messageData = new JSONObject(string);
            PushType pushType = PushType.EVENT;
            if (!messageData.isNull(Key.MESSAGE_TYPE)) {
                int messageType = messageData.getInt(Key.MESSAGE_TYPE);
                // Unrecognised codes are stored under the UNKNOWN entry.
                pushType = PushType.fromCode(messageType);
            }

            // A disabled type is neither stored nor notified.
            if (!isTypeAllowed(pushType)) {
                shouldNotify = false;
            } else {
                JSONObject typedData = mergeSaveData(allData, pushType, messageData);
                allData.put(pushType.name(), typedData);
                preferences.edit().putString("papp_gcm_data", allData.toString()).commit();
                LogUtils.logDebug("save Push data: " + allData.toString());
            }

        } catch (JSONException e) {
            LogUtils.logError("failed to save Push Data: " + e + ", \n" + e.getStackTrace());
        }
        return shouldNotify;
    }

    /**
     * Returns 0 when nothing is stored or the stored string cannot be parsed.
     */
    public int getUnreadCount(PushType pushType) {
        int unreadCount = 0;
        try {
            String gcmDataString = preferences.getString("papp_gcm_data", null);
            if (gcmDataString != null) {
                JSONObject gcmData = new JSONObject(gcmDataString);
                unreadCount = getUnreadCountFrom(gcmData, pushType);
            }
        } catch (JSONException e) {
            LogUtils.logError("failed to get UnreadCount: " + e + ", \n" + e.getStackTrace());
        }
        return unreadCount;
    }

    /**
     * Returns null when nothing is stored or the stored string cannot be parsed.
     */
    public JSONObject loadPushData() {
        JSONObject gcmData = null;
        try {
            String gcmDataString = preferences.getString("papp_gcm_data", null);
            LogUtils.logDebug("read Push data: " + gcmDataString);
            if (gcmDataString != null)
                gcmData = new JSONObject(gcmDataString);
        } catch (JSONException e) {
            LogUtils.logError("failed to get Push Data: " + e.toString());
        }
        return gcmData;
    }

    /**
     * Marks one message read and decrements the count. This happens only if the count is above 0
     * and the message is still unread. An out-of-range position or a missing unread_count throws
     * JSONException, which is logged, and nothing changes.
     */
    public void setAsRead(PushType pushType, int position) {
        try {
            String gcmDataString = preferences.getString("papp_gcm_data", null);
            if (gcmDataString != null) {
                JSONObject gcmData = new JSONObject(gcmDataString);
                if (!gcmData.isNull(pushType.name()) && !gcmData.getJSONObject(pushType.name()).isNull(Key.DATA) &&
                        gcmData.getJSONObject(pushType.name()).getInt(Key.UNREAD_COUNT) > 0) {
                    JSONObject object = gcmData.getJSONObject(pushType.name());
                    JSONArray array = object.getJSONArray(Key.DATA);
                    JSONObject message = array.getJSONObject(position);
                    if (message.getBoolean(Key.IS_READ) == false) {
                        message.put(Key.IS_READ, true);
                        int unreadCount = object.getInt(Key.UNREAD_COUNT);
                        // This call already commits gcmData, including the read flag set above.
                        setUnreadCountInObject(gcmData, pushType, unreadCount - 1);
                        LogUtils.logDebug("setAsReadOnArrayItem : " + gcmData.toString() + ", postion: " + position);
                        preferences.edit().putString("papp_gcm_data", gcmData.toString()).commit();
                    }

                }
            }
        } catch (JSONException e) {
            LogUtils.logError("failed to setAsRead.: " + e + ", \n" + e.getStackTrace());
        }
    }
}
