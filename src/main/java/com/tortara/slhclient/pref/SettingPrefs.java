/*
 * Boolean switches kept in the private "setting" SharedPreferences file. Named getters and a
 * setter are built on two generic helpers.
 */
package com.tortara.slhclient.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPrefs
{
    public static void putSetting(final Context context, final String name, final boolean flag)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = context.getSharedPreferences("setting", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(name, flag);
        // commit writes synchronously and blocks the caller until the write is done.
        edit.commit();
    }


    public static boolean getSettingFlag(final Context context, final String name)
    {
        SharedPreferences pref = context.getSharedPreferences("setting", 0);
        // A flag that was never written reads as true, so the user guide flag and both
        // notification flags count as on until they are turned off.
        return pref.getBoolean(name, true);
    }


    public static boolean isUserGuideShown(final Context c)
    {
        return getSettingFlag(c, "PREF_SHOW_USER_GUIDE");
    }


    public static void setUserGuideShown(final Context c, boolean show)
    {
        putSetting(c, "PREF_SHOW_USER_GUIDE", show);
    }


    public static boolean isEventNotificationOn(final Context c)
    {
        return getSettingFlag(c, "PREF_EVENT_NOTIFICATION_ON_OFF");
    }


    public static boolean isLoginNotificationOn(final Context c)
    {
        return getSettingFlag(c, "PREF_LOGIN_NOTIFICATION_ON_OFF");
    }
}
