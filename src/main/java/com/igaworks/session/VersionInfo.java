package com.igaworks.session;

/**
 * The SDK version sent with requests; SdkVersion sets it.
 */
public class VersionInfo {
    public static String version;
}
