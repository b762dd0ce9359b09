/*
 * UrlConnectionClient that sets fixed connect and read timeouts, in milliseconds, on each
 * HttpURLConnection it opens for Retrofit.
 */
package com.tortara.slhclient.api;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class TimeoutUrlConnectionClient extends UrlConnectionClient
{
    /**
     * Zero would mean no timeout for HttpURLConnection, but the constructor always overwrites both
     * fields.
     */
    int connectTimeoutMs = 0;
    int readTimeoutMs = 0;


    public TimeoutUrlConnectionClient(int connect, int read)
    {
        connectTimeoutMs = connect;
        readTimeoutMs = read;
    }


    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException
    {
        // The parent opens and prepares the connection, and the timeouts are set before it is
        // returned for use.
        HttpURLConnection connection = super.openConnection(request);
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        return connection;
    }
}
