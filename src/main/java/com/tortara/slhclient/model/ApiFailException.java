/*
 * Checked exception whose message is the carried Error's toString text.
 */
package com.tortara.slhclient.model;

public class ApiFailException extends Exception {
    public final Error error;

    public ApiFailException(Error error) {
        super(error.toString());
        this.error = error;
    }

}
