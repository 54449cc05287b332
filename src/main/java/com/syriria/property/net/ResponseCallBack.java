package com.syriria.property.net;

/**
 * Result of a request run through NetUtils.
 */
public interface ResponseCallBack<T> {

    void onResponseCallback(T t);

    void onFailureCallback();
}
