package com.tortara.slhclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GcmDataUtilsTest {

    @Test
    public void storedPushIsUnreadUntilMarkedRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GcmDataUtils utils = new GcmDataUtils(context);

        assertTrue(utils.savePushData("{\"message_type\":2,\"msg\":\"hello\"}"));

        assertEquals(1, utils.getUnreadCount(PushType.ADVICE));
        assertEquals(0, utils.getUnreadCount(PushType.EVENT));
        JSONArray data = utils.getData(PushType.ADVICE);
        assertEquals("hello", data.getJSONObject(0).getString("msg"));
        assertFalse(data.getJSONObject(0).getBoolean("read"));
    }
}
