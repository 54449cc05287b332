/*
 * Response envelope whose body is a list; getData returns it unchanged.
 */
package com.syriria.property.net;

import java.util.List;

public class BaseListModel<T> extends BaseModel {

    public List<T> body;

    public List<T> getData() {
        return body;
    }


}
