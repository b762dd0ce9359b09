/*
 * Checks, under Robolectric with a plain Application, how GcmDataUtils keeps pushed JSON messages:
 * each test saves raw strings with savePushData, then reads them back by PushType.EVENT through
 * getData, setAsRead and getUnreadCount. Robolectric gives each test a fresh application context,
 * so the notification setting switched off in the last test does not carry into the others.
 */
package com.tortara.slhclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tortara.slhclient.pref.SettingPrefs;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The drawer's push slider reads the EVENT pushes that GcmDataUtils keeps: showing a page marks it
 * read, every one is kept, and the settings' event-notification switch keeps event pushes out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushStoreTest {

    @Test
    public void shownEventPushIsMarkedRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GcmDataUtils store = new GcmDataUtils(context);
        store.savePushData("{\"message_type\":0,\"save_type\":2,\"content\":\"first\"}");
        store.savePushData("{\"message_type\":0,\"save_type\":2,\"content\":\"second\"}");

        // Index 1 is the second push saved, since the stored array keeps save order ("first" at
        // 0), so only "second" turns read and the unread count drops from 2 to 1.
        store.setAsRead(PushType.EVENT, 1);

        JSONArray data = store.getData(PushType.EVENT);
        assertFalse(data.getJSONObject(0).getBoolean("read"));
        assertTrue(data.getJSONObject(1).getBoolean("read"));
        assertEquals(1, store.getUnreadCount(PushType.EVENT));
    }

    @Test
    public void everyEventPushIsKept() throws Exception {
        GcmDataUtils store = new GcmDataUtils(RuntimeEnvironment.getApplication());
        // Three saves with the same type fields and none marked read, so the test expects all
        // three in save order and an unread count equal to the array length.
        for (String content : new String[] {"first", "second", "third"}) {
            store.savePushData("{\"message_type\":0,\"save_type\":2,\"content\":\"" + content + "\"}");
        }

        JSONArray data = store.getData(PushType.EVENT);
        assertEquals(3, data.length());
        assertEquals("first", data.getJSONObject(0).getString("content"));
        assertEquals(3, store.getUnreadCount(PushType.EVENT));
    }

    @Test
    public void eventPushIsNotKeptWhenEventNotificationsAreOff() {
        Context context = RuntimeEnvironment.getApplication();
        // The switch is set before the store is built, so the test expects savePushData to refuse
        // the push and getData to give null instead of an empty array.
        SettingPrefs.putSetting(context, "PREF_EVENT_NOTIFICATION_ON_OFF", false);
        GcmDataUtils store = new GcmDataUtils(context);

        assertFalse(store.savePushData("{\"message_type\":0,\"save_type\":2,\"content\":\"event\"}"));
        assertNull(store.getData(PushType.EVENT));
    }
}
