/*
 * Holds a result's success flag, code, message and item list, each written through a setter. The
 * message can be written but has no getter here. The list is kept by reference, so later changes
 * the caller makes to it show through.
 */
package com.igaworks.model;

import java.util.List;

public class ResultModel {
    private boolean success;
    private int code;
    private String message;
    private List<Item> items;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public List<Item> getItems() {
        return items;
    }
}
