/*
 * Declares a single callback that receives a request's result as a string.
 */
package com.igaworks.callback;

public interface HttpCallback {
    void callback(String result);
}
