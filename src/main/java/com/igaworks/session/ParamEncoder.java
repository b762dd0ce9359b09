package com.igaworks.session;

import com.igaworks.core.CryptoHelper;

/**
 * Encodes the "j" parameter of a request with the app's hash key.
 */
public class ParamEncoder {

    public static String encode(String json, String hashKey) throws Exception {
        return CryptoHelper.encrypt(json, hashKey);
    }
}
