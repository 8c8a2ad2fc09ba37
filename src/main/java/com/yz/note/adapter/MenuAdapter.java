/*
 * Lists categories in item_menu rows with their colour icon, their name and how many notes each
 * holds, taken from the size of its sub list.
 */
package com.yz.note.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yz.note.R;
import com.yz.note.entity.CategoryBean;

/**
 * 菜单适配器
 */
public class MenuAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    public MenuAdapter() {
        super(R.layout.item_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        imageView.setImageResource(item.getColorType());
        // getCategorySubList() must be non-null here; an empty list shows "0".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_num, String.valueOf(item.getCategorySubList().size()));
    }
}
