/*
 * Holds an error reply as a numeric response code plus a nested Value with a result code, a result
 * message and extra parameters as a JSONObject. Getters return the stored references, and toString
 * prints the outer fields with Value's own toString nested inside.
 */
package com.tortara.slhclient.pp.model;

import org.json.JSONObject;

public class PPError {

    Value value;
    long responseCode;

    public long getResponseCode() {
        return responseCode;
    }

    public Value getValue() {
        return value;
    }

    public void setResponseCode(long responseCode) {
        this.responseCode = responseCode;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    /**
     * Non-static inner class, so a Value can only be created through an enclosing PPError
     * instance, as in outer.new Value().
     */
    public class Value {
        JSONObject errorParams;
        String resultCode;
        String resultMsg;

        public JSONObject getErrorParams() {
            return errorParams;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setErrorParams(JSONObject errorParams) {
            this.errorParams = errorParams;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        /**
         * String concatenation prints any unset field as "null" instead of throwing, and
         * errorParams is rendered through JSONObject's own toString.
         */
        @Override
        public String toString() {
            return "com.tortara.slhclient.pp.model.PPError.Value(" +
                    "errorParams=" + getErrorParams() +
                    ", resultCode=" + getResultCode() +
                    ", resultMsg=" + getResultMsg() +
                    ")";
        }
    }

    /**
     * Delegates to Value's toString for the value part, so a missing value prints as value=null.
     */
    @Override
    public String toString() {
        return "com.tortara.slhclient.pp.model.PPError(" +
                "value=" + getValue() +
                ", responseCode=" + getResponseCode() +
                ")";
    }
}
