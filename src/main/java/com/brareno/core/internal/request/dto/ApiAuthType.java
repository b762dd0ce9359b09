package com.brareno.core.internal.request.dto;

/**
 * What a request sends to authenticate: nothing, the app credentials, or the app credentials and
 * the member's access token.
 */
public enum ApiAuthType {
    APP_AUTH, TOKEN_AUTH, NO_AUTH
}
