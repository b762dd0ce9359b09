package com.igaworks.adbrix.interfaces;

/**
 * A typed result listener of the SDK's public side; it is accepted wherever a
 * listener.ResultListener is.
 */
public interface ResultListener<T> extends com.igaworks.adbrix.listener.ResultListener<T> {
}
