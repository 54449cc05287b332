/*
 * Holds a section title and its list of button beans as public fields that the constructor sets.
 */
package com.syriria.property.ui.home.workorder;

import com.syriria.property.ui.home.ButtonBean;

import java.util.List;

public class HomeButtonBean {
    public String             title;
    public List<ButtonBean>   buttonBeans;


    public HomeButtonBean(String title,List<ButtonBean> buttonBeans) {
        this.title = title;
        this.buttonBeans=buttonBeans;
    }





}
