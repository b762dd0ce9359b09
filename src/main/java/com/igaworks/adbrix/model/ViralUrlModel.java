package com.igaworks.adbrix.model;

/**
 * A viral-url answer; valid when the server accepted the request.
 */
public class ViralUrlModel {
    private final boolean valid;
    private final String message;

    public ViralUrlModel(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
