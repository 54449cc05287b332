/*
 * Binds ButtonSection entries to a sectioned list: header entries show their header text, and
 * content entries show the wrapped ButtonBean's title and icon.
 */
package com.syriria.property.ui.home;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syriria.property.R;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<ButtonSection, BaseViewHolder> {

    public SectionAdapter(List data) {
        // The content layout comes first and the header layout second, as BaseSectionQuickAdapter
        // expects.
        super(R.layout.section_content_item_layout, R.layout.section_head_item_layout, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ButtonSection item) {
        helper.setText(R.id.header_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ButtonSection item) {
        ButtonBean buttonBean = item.t;
        helper.setText(R.id.title_tv, buttonBean.title);
        helper.setImageResource(R.id.avatar_iv, buttonBean.drawableRes);
    }
}
