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
	public final PPConfig$ApiServer targetServer;
	public final boolean adultAuthRequired;
	public final PPConfig$OptionalConfig optionalConfig;
    Map<String, String> map;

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
			PPConfig$ApiServer targetServer, boolean requireAdultAuth,
			PPConfig$OptionalConfig userConfig) {

		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.targetServer = targetServer;
		this.adultAuthRequired = requireAdultAuth;
        if (userConfig == null)
            this.optionalConfig = new PPConfig$OptionalConfig();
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
}
