/*
 * Holds one house search result; children lists units or house numbers, and isSpread starts true.
 */
package com.syriria.property.entity;

import java.util.List;

public class SearchHouseBean {
    public String id;
    public String name;
    public String belongingsId;

    public List<ChildrenBuildingBean> children; //单元楼或者户号
    public boolean isSpread = true;
    
}
