/*
 * Builds the Retrofit RestAdapter for the API layer and helps read raw responses. createAdapter
 * wires up the Gson converter, the cookie interceptor, the timeout client and logging that is on
 * only in debug. parseRespBody and findSetCookie pull the error envelope and the session cookie
 * out of a Response.
 */
package com.tortara.slhclient.api;

import com.tortara.slhclient.model.Resp;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * API 실행을 위한 RestAdapter 지원 및 네크워크 통신의 응답결과의 후처리를 함.
 */
public class ApiClient
{
    private static final String TAG = LogUtils.tagOf(ApiClient.class);

    private static RestAdapter restAdapter = null;
    /**
     * These timeouts go to each adapter's connection client: 8 seconds to connect, 12 seconds to
     * read.
     */
    private static int connectTimeout = 8000; // ms
    private static int readTimeout = 12000; // ms


    /**
     * Reads the whole body into memory, decodes it as UTF-8 and parses it as Resp<String>. Any
     * exception, including a missing body or malformed JSON, is logged and yields null, so callers
     * must check for null.
     */
    public static Resp<String> parseRespBody(final Response r)
    {
        try
        {
            InputStream inbody = r.getBody().in();
            ByteArrayOutputStream inbuffer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = inbody.read(buffer)) != -1)
            {
                inbuffer.write(buffer, 0, n);
            }

            inbody.close();

            // The TypeToken subclass keeps the generic Resp<String> type that erasure would
            // otherwise lose.
            Type typeOfT = new RespStringType().getType();
            Resp<String> respwrapper = AppUtils.getGson().<Resp<String>> fromJson(
                    inbuffer.toString("UTF-8"), typeOfT);
            return respwrapper;
        }
        catch (Exception e)
        {
            LogUtils.logError(TAG, "extractRespFromStream:" + e.toString());
        }
        return null;
    }


    /**
     * Returns the value of the first header named Set-Cookie, matched without regard to case. If
     * there is none it returns an empty string, which the cookie interceptor treats as no cookie.
     */
    public static String findSetCookie(List<Header> headers)
    {
        String cookie = "";
        for (final Header header : headers)
        {
            if (header.getName() != null && header.getName().equalsIgnoreCase("set-cookie"))
            {
                cookie = header.getValue();
                break;
            }
        }

        return cookie;
    }


    private static LogLevel getLogLevel()
    {
        // Full request and response logging only when LogUtils reports debug.
        return LogUtils.isDebug() ? LogLevel.FULL : LogLevel.NONE;
    }


    public static RestAdapter createAdapter(String serverUrl)
    {
        CookieInterceptor requestInterceptor = new CookieInterceptor();
        return new RestAdapter.Builder()
                .setEndpoint(serverUrl)
                .setLogLevel(getLogLevel())
                .setLog(RestLogger.getInstance())
                .setClient(new TimeoutUrlConnectionClient(connectTimeout, readTimeout))
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(AppUtils.getGson()))
                .build();
    }


    static void logLine(String s)
    {
        LogUtils.logDebug(LogUtils.NET_TAG, s);
    }
}
