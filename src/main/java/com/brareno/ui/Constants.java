package com.brareno.ui;

/**
 * Keys of the result maps handed to PPCallback, the platform reply envelope's names, and API ids
 * of progress reports.
 */
public final class Constants {
    /** the result code of a platform reply ("000" is OK) */
    public static final String API_CODE = "code";
    public static final String API_MESSAGE = "message";
    public static final String API_RESULT = "result";

    public static final String PP_API_EXPORT_CONTACTS = "exportContacts";

    private Constants() {
    }
}
