/*
 * Single shared RestAdapter.Log that sends Retrofit's log lines to ApiClient.logLine, which writes
 * them at debug level under the network tag.
 */
package com.tortara.slhclient.api;

import retrofit.RestAdapter;

final class RestLogger implements RestAdapter.Log
{
    private static final RestLogger instance = new RestLogger();

    private RestLogger()
    {

    }

    public static RestAdapter.Log getInstance()
    {
        return instance;
    }


    @Override
    public void log(String message)
    {
        ApiClient.logLine(message);
    }
}
