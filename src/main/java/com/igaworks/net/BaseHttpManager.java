package com.igaworks.net;

/**
 * The tracking server's addresses. Plain http: the JVM's http.proxyHost/Port setting sends them to
 * a stand-in in tests and in the local start.
 */
public class BaseHttpManager {

    public static final String BASE_URL = "http://adtracking.example/";

    String demographicUrl = BASE_URL + "demographic";
    String trackingUrl = BASE_URL + "tracking";
    String referrerUrl = BASE_URL + "referrer";
    String conversionUrl = BASE_URL + "conversion";
}
