package com.brareno.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app credentials and options. optionalConfig is a private copy, so later changes to the
 * caller's OptionalConfig have no effect here.
 */
public final class PPConfig {

	public final long appId;
	public final String appKey;
	public final String appSecret;
	public final ApiServer targetServer;
	public final boolean adultAuthRequired;
	public final OptionalConfig optionalConfig;
    Map<String, String> map;

    /** true when requests use HTTPS */
    public static boolean httpsEnable = false;

	/**
	 * @param appId
	 *            the application id
	 * @param appKey
	 *            the application key
	 * @param appSecret
	 *            the application secret
	 * @param targetServer
	 *            the server to connect
	 * @param requireAdultAuth
	 *            whether adult verification is required
	 * @param userConfig
	 *            an object holds optional configuration. null means the
	 *            default configuration, otherwise a copy is kept
	 */
	public PPConfig(long appId, String appKey, String appSecret,
			ApiServer targetServer, boolean requireAdultAuth,
			OptionalConfig userConfig) {

		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.targetServer = targetServer;
		this.adultAuthRequired = requireAdultAuth;
        if (userConfig == null)
            this.optionalConfig = new OptionalConfig();
        else
            this.optionalConfig = userConfig.clone();
        // Must run after the fields above are assigned, because it reads appId, appKey and
        // appSecret.
        buildMap();
	}

    private void buildMap(){
        map = new HashMap<String, String>();
        map.put("app_id", Long.toString(appId));
        map.put("app_key", appKey);
        map.put("app_secret", appSecret);
        // The wrapped map is read-only, so put on the result of toMap throws
        // UnsupportedOperationException. A null appKey or appSecret is stored as a null value.
        map = Collections.unmodifiableMap(map);
    }

    public final Map<String, String> toMap(){
       return map;
    }

    /**
     * Server the SDK connects to. ImageGetter always uses REAL, whatever PPConfig says.
     */
    public enum ApiServer {
            DEV, QA, REAL, REAL_GLOBAL, TQ
        }

    /**
     * Payment market choice. OptionalConfig defaults to NONE.
     */
    public enum PG {
            NONE, TSTORE, GOOGLEPLAY, OLLEHMARKET, OZMARKET, NSTORE
        }

    public enum ScreenOrientation {
            LANDSCAPE(2), 
            PORTRAIT(1), 
            SENSOR_LANDSCAPE(3);
            /**
             * Constants are not declared in code order, so use this field rather than ordinal().
             */
            public final int configOrientation;
            ScreenOrientation(int configOrientation) {
                this.configOrientation = configOrientation;
            }
        }

    /**
     * collections of optional config.
     */
    public static class OptionalConfig implements Cloneable {

            /** the screen orientation for normal page */
            public ScreenOrientation screenOrientation = ScreenOrientation.LANDSCAPE;
            /**
             * the screen orientation of customer service board. It can be different
             * with normal screen orientation
             */
            public ScreenOrientation csboardOrientation = ScreenOrientation.LANDSCAPE;
            /**
             * whether login is needed.
             */
            public boolean requireLogin = true;
            /** the market used for payment */
            public PG pg = PG.NONE;
            /** log(to logcat) level */
            public LogLevel logLevel = LogLevel.ERROR;
            /** the cache directory path */
            public String cacheDirPath = null;
            /** the gcm sender Id for push notification */
            public String gcmSenderId = null;

            /** whether SDK checks for crack tools */
            public boolean checkCrackTools = true;

            /** if true then SDK retries unfinished purchase when user tries to login */
            public boolean useRetryUnfinishedPurchaseOnlogin = true;

            /** the following for develop environment for developers */
            public String developEnvServerHost = "dev.platform.example";
            /**
             * Port 80 is the default HTTP port. It is used together with developEnvServerHost.
             */
            public int developEnvServerPort = 80;
            public String developEnvUrlPrefix = "";

            /** constructor */
            public OptionalConfig() {
            }

            /** clone Optional Config */
            @Override
            public final OptionalConfig clone() {
                // Copies field by field instead of calling super.clone(), so no
                // CloneNotSupportedException can occur. Every new field must also be copied here, or
                // PPConfig's copy silently keeps the default value.
                OptionalConfig conf = new OptionalConfig();
                // This is a shallow copy. The enum and String values are shared, which is harmless
                // because both are immutable.
                conf.screenOrientation = screenOrientation;
                conf.csboardOrientation = csboardOrientation;
                conf.requireLogin = requireLogin;
                conf.pg = pg;
                conf.logLevel = logLevel;
                conf.cacheDirPath = cacheDirPath;
                conf.gcmSenderId = gcmSenderId;
                conf.checkCrackTools = checkCrackTools;
                conf.useRetryUnfinishedPurchaseOnlogin = useRetryUnfinishedPurchaseOnlogin;
                conf.developEnvServerHost = developEnvServerHost;
                conf.developEnvServerPort = developEnvServerPort;
                conf.developEnvUrlPrefix = developEnvUrlPrefix;
                return conf;
            }
        }
}
