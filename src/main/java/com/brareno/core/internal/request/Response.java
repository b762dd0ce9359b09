package com.brareno.core.internal.request;

/**
 * A result or the error that replaced it.
 */
public class Response<T> {
    private final T result;
    private final Throwable error;

    public Response(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public T result() {
        return result;
    }

    public Throwable error() {
        return error;
    }
}
