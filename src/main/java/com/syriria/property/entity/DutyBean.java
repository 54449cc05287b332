package com.syriria.property.entity;

import java.util.List;

/**
 * Department tree; children holds sub-departments of the same type and may be empty.
 */
public class DutyBean {

    /**
     * id : 80a61a72-3af4-482d-be9d-a109b0c9980b
     * name : 秩序维护部
     * companyId : 0b8a899a-6f93-4a69-ab4a-2ffd3cb842cc
     * children : []
     */

    public String id;
    public String name;
    public String companyId;
    public List<DutyBean> children;

}
