/*
 * Builds a device hash from a persisted UUID and the telephony device id, and chooses the hash
 * used for sessions. The constructor gets the UUID through UuidStore, writes it to preferences and
 * then computes deviceHash. getSessionHash returns that hash unless core has an external session
 * id, in which case it returns an MD5 built from the platform code, the session id and, except for
 * one app id, the app id.
 */
package com.brareno.core.internal;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;

import java.security.MessageDigest;

final class DeviceIdentifier {
    private static final String UUID_PREF_KEY = "pp_uuid";

    private static final String SALT = "BrareNo!";

    final PPCore core;

    private String uuid;

    String deviceHash;

    public DeviceIdentifier(PPCore core)
    {
        this.core = core;

        uuid = null;
        deviceHash = null;

        // uuid was set to null just above, so this branch runs on every construction.
        if (uuid == null) {
            uuid = UuidStore.getOrCreateUuid(core.ctx);
            core.setPref(UUID_PREF_KEY, uuid);
        }
        
        // The hash is built from the UUID returned by UuidStore. Reading the preference back
        // afterwards can change only the uuid field, never deviceHash.
        deviceHash = computeHash();

        String dbUuid = core.getPref(UUID_PREF_KEY);
        if (dbUuid != null)
            uuid = dbUuid;
    }

    /**
     * Concatenates uuid, the literal "android_id", the telephony id (or "DEFAULT") and SALT, then
     * SHA-1 hashes the platform-default bytes. A null device id is appended as "null". Returns
     * null if the digest fails.
     */
    private String computeHash() {
        String source = uuid;
        source += "android_id";
        source += getDefaultDeviceId();
        source += SALT;

        // compute hex-encoded SHA-1 hash value
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] result = digest.digest(source.getBytes());

            int length = result.length;
            // SHA-1 yields 20 bytes, so the builder is sized for 40 hex characters. Each byte is
            // split into its high and low nibble, so 0xA3 becomes "a3" in lowercase.
            StringBuilder sb = new StringBuilder(length << 1);
            for (int i = 0; i < length; i++) {
                sb.append(Character.forDigit((result[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(result[i] & 0xf, 16));
            }
            hash = sb.toString();
        } catch (Exception e) {
            PPLog.w("pplus", e);
        }
        return hash;
    }

    /**
     * Falls back to defaultDeviceId only when the lookup throws, for example when permission is
     * missing. If getDeviceId returns null, null is returned.
     */
    final String getTelephonyDeviceId(String defaultDeviceId) {
        String deviceId = defaultDeviceId;
        
        try {
            TelephonyManager manager = (TelephonyManager) core.ctx.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager.getDeviceId();
        } catch (Throwable e) {
            PPLog.w("pplus", "failed to get telephony device id", e);
        }
        return deviceId;
    }

    private String getDefaultDeviceId() {
        return getTelephonyDeviceId("DEFAULT");
    }

    String getSessionHash() {
        String hash = deviceHash;
        if (core.externalSessionId != null) {
            long appId = PPCore.getInstance().getConfig().appId;
            // For app id 541 the app id is left out of the MD5 input. Every other app places it
            // between the platform code and the session id.
            if(appId == 541L) {
                hash = Util.getMd5(core.externalPlatformCode + core.externalSessionId);
            } else {
                hash = Util.getMd5(core.externalPlatformCode + appId + core.externalSessionId);
            }
        }
        return hash;
    }
}
