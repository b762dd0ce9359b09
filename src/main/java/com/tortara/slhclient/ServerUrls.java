/*
 * Holds apiServerUrl and pmangServerUrl as public static strings that any code can reassign.
 */
package com.tortara.slhclient;

public class ServerUrls {
    public static String apiServerUrl = "http://203.0.113.49";
    public static String pmangServerUrl = "http://service.example/";
}
