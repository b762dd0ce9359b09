package com.brareno.core.internal.request;

/**
 * HTTP method of a request.
 */
public enum HttpMethod {
    GET, POST
}
