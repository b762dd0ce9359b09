/*
 * Carries the outcome of a view-close callback: a response code and a ViewKind that holds a
 * numeric kind. Four predicates classify it. isSuccess checks for code 0, isNetworkError for code
 * 100 or 200, and isNormalBanner and isInspectionBanner for kinds 1 and 2.
 */
package com.tortara.slhclient.pp.model;

public class PPOnViewClose {
    long responseCode;

    ViewKind value;

    /**
     * Non-static inner class, so it is created through an enclosing PPOnViewClose.
     */
    public class ViewKind {
        long viewKind;

        public long getViewKind() {
            return viewKind;
        }

        public void setViewKind(long viewKind) {
            this.viewKind = viewKind;
        }

        @Override
        public String toString() {
            return "com.tortara.slhclient.pp.model.PPOnViewClose.ViewKind(" +
                    "viewKind=" + getViewKind() +
                    ")";
        }
    }

    public long getResponseCode() {
        return responseCode;
    }

    public ViewKind getValue() {
        return value;
    }

    /**
     * Dereferences value without a null check, so it throws NullPointerException when value was
     * never set; isNormalBanner behaves the same way.
     */
    public boolean isInspectionBanner() {
        return this.value.getViewKind() == 2;
    }

    /**
     * Codes 100 and 200 both count here; any other nonzero code is neither a success nor a network
     * error.
     */
    public boolean isNetworkError() {
        return this.responseCode == 100 || this.responseCode == 200;
    }

    public boolean isNormalBanner() {
        return this.value.getViewKind() == 1;
    }

    /**
     * Reads only responseCode, so it works even when value is null.
     */
    public boolean isSuccess() {
        return this.responseCode == 0;
    }

    public void setResponseCode(long responseCode) {
        this.responseCode = responseCode;
    }

    public void setValue(ViewKind value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "com.tortara.slhclient.pp.model.PPOnViewClose(" +
                "responseCode=" + getResponseCode() +
                ", value=" + getValue() +
                ")";
    }
}
