package com.igaworks.model;

/**
 * A parsed server answer (success, code, message) with its "Data" object as JSON text.
 */
public class ResponseData extends ResultModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
