package com.brareno.core.model.purchase;

/**
 * The server's answer to a Google Play payload request; no caller reads its fields.
 */
public class GoogleIAPRequest {
}
