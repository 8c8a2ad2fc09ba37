/*
 * Binds LifeBean items into item_life rows, loading the icon through GlideNote and putting the
 * title and description into two text views. The data list passed to the constructor may be null.
 */
package com.yz.note.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yz.note.R;
import com.yz.note.entity.LifeBean;
import com.yz.note.helper.GlideNote;

import java.util.List;

/**
 * 生活适配器
 */
public class LifeAdapter extends BaseQuickAdapter<LifeBean, BaseViewHolder> {
    public LifeAdapter(@Nullable List<LifeBean> data) {
        super(R.layout.item_life, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeBean item) {
        ImageView iconImg = helper.getView(R.id.iv_icon);
        // The image loads asynchronously, using the icon view's own context.
        GlideNote.with(iconImg.getContext()).load(item.getIcon()).into(iconImg);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_des, item.getDes());
    }
}
