/*
 * A sectioned-list entry: either a header carrying text or an item wrapping one ButtonBean.
 */
package com.syriria.property.ui.home;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ButtonSection extends SectionEntity<ButtonBean> {
    public ButtonSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ButtonSection(ButtonBean buttonBean) {
        super(buttonBean);
    }
}
