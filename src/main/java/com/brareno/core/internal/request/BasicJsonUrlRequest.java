package com.brareno.core.internal.request;

import com.brareno.core.internal.request.dto.ApiAuthType;

import java.lang.reflect.Type;

/**
 * An immutable description of one platform API: scheme, method, path template (with {name}
 * placeholders), the type of its JsonResult reply and its authentication.
 */
public class BasicJsonUrlRequest<T> {
    public final RequestScheme scheme;
    public final HttpMethod method;
    public final String path;
    public final Type jsonResultType;
    public final ApiAuthType authType;

    public BasicJsonUrlRequest(RequestScheme scheme, HttpMethod method, String path, Type jsonResultType,
            ApiAuthType authType) {
        this.scheme = scheme;
        this.method = method;
        this.path = path;
        this.jsonResultType = jsonResultType;
        this.authType = authType;
    }
}
