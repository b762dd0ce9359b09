package com.brareno.core.internal.request.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The platform server's reply envelope: a result code ("000" is OK), its message, error
 * parameters and detail, and the result itself.
 */
public class JsonResult<T> {
    @SerializedName("code")
    public String resultCode;
    @SerializedName("message")
    public String resultMsg;
    @SerializedName("error_params")
    public Map<String, String> errorParams;
    @SerializedName("detail")
    public String detail;
    @SerializedName("result")
    public T result;
}
