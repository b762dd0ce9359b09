/*
 * Gson TypeToken that captures Resp<String>, used when ApiClient parses raw error bodies.
 */
package com.tortara.slhclient.api;

import com.google.gson.reflect.TypeToken;
import com.tortara.slhclient.model.Resp;

final class RespStringType extends TypeToken<Resp<String>>
{
}
