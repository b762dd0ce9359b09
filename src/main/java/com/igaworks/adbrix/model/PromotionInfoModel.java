/*
 * Immutable result of ResponseParser.parsePromotionInfo. AdBrixImpl hands it, on the main thread,
 * to the callback that fills the viral dialog.
 */
package com.igaworks.adbrix.model;

/**
 * A promotion-info answer; valid when it carried a result.
 */
public class PromotionInfoModel {
    /**
     * Says only whether the answer contained a Result member at all; the value of that member is
     * in success.
     */
    private final boolean valid;
    private final boolean success;
    private final int resultCode;
    private final String message;
    private final String title;
    /**
     * Null when Data had no Image, unlike the title and message, which fall back to empty text.
     */
    private final String image;

    public PromotionInfoModel(boolean valid, boolean success, int resultCode, String message, String title, String image) {
        this.valid = valid;
        this.success = success;
        this.resultCode = resultCode;
        this.message = message;
        this.title = title;
        this.image = image;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
