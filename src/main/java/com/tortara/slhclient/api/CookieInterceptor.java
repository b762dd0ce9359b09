/*
 * Adds the session cookie held by MainApp as a Cookie header on every request the adapter sends.
 * No header is sent while the stored cookie is empty.
 */
package com.tortara.slhclient.api;

import android.text.TextUtils;

import com.tortara.slhclient.MainApp;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class CookieInterceptor implements RequestInterceptor
{

    @Override
    public void intercept(RequestFacade request)
    {
        // 저장된 쿠키가 있으면 요청 헤더에 붙인다.
        if (!TextUtils.isEmpty(MainApp.getCookie()))
        {
            request.addHeader("Cookie", MainApp.getCookie());
        }
    }
}
