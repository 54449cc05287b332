/*
 * Response envelope whose body is one object of type T.
 */
package com.syriria.property.net;

public class BaseObjectModel<T> extends BaseModel {

    public T body;

    public T getData() {
        return body;
    }
}
