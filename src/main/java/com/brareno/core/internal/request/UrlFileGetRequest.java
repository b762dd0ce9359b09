package com.brareno.core.internal.request;

/**
 * A plain GET of an absolute URL whose body is saved to a temp file.
 */
public class UrlFileGetRequest {
    public final String url;

    public UrlFileGetRequest(String url) {
        this.url = url;
    }
}
