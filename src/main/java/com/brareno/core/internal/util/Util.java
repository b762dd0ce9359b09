package com.brareno.core.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brareno.core.PPConfig.ApiServer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Closeable;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small static helpers of the SDK.
 */
public final class Util {

	/** Model names of the Galaxy S and Galaxy S2 variants. */
	private static final List<String> GALAXY_S_MODELS = Arrays.asList("GT-I9000", "SHW-M110S", "SGH-T959",
			"SGH-I897", "SCH-I500", "SPH-D700");
	private static final List<String> GALAXY_S2_MODELS = Arrays.asList("GT-I9100", "SHW-M250S", "SHW-M250K",
			"SHW-M250L", "SGH-I777", "SGH-T989");

	/**
	 * Snake_case keys, fields marked SkipSerialization left out, dates as epoch milliseconds.
	 */
	private static final Gson GSON = new GsonBuilder()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.setExclusionStrategies(new SkipStrategy())
			.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
				@Override
				public JsonElement serialize(Date src, Type type, JsonSerializationContext ctx) {
					return new JsonPrimitive(src.getTime());
				}
			})
			.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
				@Override
				public Date deserialize(JsonElement json, Type type, JsonDeserializationContext ctx)
						throws JsonParseException {
					return new Date(json.getAsLong());
				}
			})
			.create();

	private Util() {
	}

	public static Gson getGson() {
		return GSON;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * A mutable map of the given key/value pairs: newMap(k1, v1, k2, v2, ...).
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> newMap(Object... keyValues) {
		if (keyValues.length % 2 != 0) {
			throw new IllegalArgumentException("key without value");
		}
		Map<K, V> map = new HashMap<K, V>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((K) keyValues[i], (V) keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * A mutable list of the given items.
	 */
	@SafeVarargs
	public static <T> List<T> newList(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	/**
	 * The MD5 digest of the UTF-8 bytes of text, as 32 lowercase hex digits; null for null text.
	 */
	public static String getMd5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				builder.append(Character.forDigit((b & 0xF0) >> 4, 16));
				builder.append(Character.forDigit(b & 0x0F, 16));
			}
			return builder.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Whether appId is the TapSonic game on the given server. No TapSonic app id is configured
	 * for any server in this build, so this is false.
	 */
	public static boolean isTapSonic(ApiServer server, long appId) {
		return false;
	}

	public static boolean isGalaxyS() {
		return GALAXY_S_MODELS.contains(Build.MODEL);
	}

	public static boolean isGalaxyS2() {
		return GALAXY_S2_MODELS.contains(Build.MODEL);
	}

	/**
	 * The app's versionName, or "" when it cannot be read.
	 */
	public static String getAppVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The default locale as language_COUNTRY, e.g. "ko_KR".
	 */
	public static String getLocaleCode() {
		return Locale.getDefault().toString();
	}
}
