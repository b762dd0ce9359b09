package com.tortara.slhclient.pangplus;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brareno.ui.PP;
import com.brareno.ui.PPImpl;
import com.brareno.ui.PPProperties;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.model.ClientConfig;
import com.tortara.slhclient.pp.model.PPUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's hold on the platform SDK: creates PPImpl with the app's properties and delegate, and
 * turns the SDK's JSON results into the app's pp.model objects.
 */
public class PPManager {

	/**
	 * Platform path of the game notices (GET), read through PP.request.
	 */
	public static String noticesPath = "/apps/{app_id}/notices/board";

	static final int APP_ID = 1001;
	static final String APP_KEY = "slhclient";
	/** The push sender id: without one the platform never registers the device for push. */
	static final String GCM_SENDER_ID = "100100";

	private static PP pp;
	private static PPManagerDelegate delegate;

	public static void initialize(PPServerType serverType) {
		pp = PPImpl.initialize(MainApp.getAppContext(), new Handler(Looper.getMainLooper()));
		pp.setProperties(buildProperties(serverType));
		delegate = new PPManagerDelegate();
		pp.setMainDelegate(delegate);
	}

	/**
	 * The platform properties: the app id and key, the target server and, for DEV, the server
	 * settings of the config.
	 */
	static String buildProperties(PPServerType serverType) {
		try {
			JSONObject properties = new JSONObject();
			properties.put(PPProperties.APP_ID, APP_ID);
			properties.put(PPProperties.APP_KEY, APP_KEY);
			properties.put(PPProperties.TARGET_SERVER, serverType.code);
			properties.put(PPProperties.ANDROID_GCM_SENDER_ID, GCM_SENDER_ID);
			ClientConfig.BrareNo brareNo = MainApp.getConfig().getBrareNo();
			if (serverType == PPServerType.DEV && !TextUtils.isEmpty(brareNo.getDevelopEnvServerHost())) {
				properties.put(PPProperties.DEVELOP_ENV_SERVER_HOST, brareNo.getDevelopEnvServerHost());
				properties.put(PPProperties.DEVELOP_ENV_SERVER_PORT, brareNo.getDevelopEnvServerPort());
				properties.put(PPProperties.DEVELOP_ENV_SERVER_URLPFX,
						brareNo.getDevelopEnvServerUrlPrefix() == null ? "" : brareNo.getDevelopEnvServerUrlPrefix());
			}
			return properties.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isInitialized() {
		return pp != null;
	}

	public static PP getPP() {
		return pp;
	}

	public static PPManagerDelegate getDelegate() {
		return delegate;
	}

	/**
	 * Stores the platform login result. It reads {"value":{accessToken, memberId, nickname, email,
	 * isAdultAuthYn}} (or those keys at the top level) and throws on bad JSON or a missing token.
	 */
	public static void saveUserInfo(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		JSONObject value = root.optJSONObject("value") != null ? root.getJSONObject("value") : root;
		PPUserInfo userInfo = new PPUserInfo(value.getString("accessToken"),
				value.optString("memberId", null),
				value.optString("nickname", null),
				value.optString("email", null),
				value.optString("isAdultAuthYn", null));
		MainApp.setPpUserInfo(userInfo);
	}
}
