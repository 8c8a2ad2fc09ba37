/*
 * Renders circle posts, starting from LiveCircleHelper's default list, with a head image, name,
 * gender icon, thought text, and comment and favourite counts. The comment and favourite icons are
 * registered as child click targets, so whoever sets the adapter's child click listener handles
 * those taps. The post picture comes from a bundled resource first, then from a file path, and is
 * hidden otherwise.
 */
package com.yz.note.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yz.note.R;
import com.yz.note.entity.LiveCircleBean;
import com.yz.note.helper.GlideNote;
import com.yz.note.helper.LiveCircleHelper;

import java.io.File;

/**
 * 生活圈适配器
 */
public class LiveCircleAdapter extends BaseQuickAdapter<LiveCircleBean, BaseViewHolder> {
    public LiveCircleAdapter() {
        super(R.layout.item_live_circle, LiveCircleHelper.getDefaultList());
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCircleBean item) {
        // A null head image falls back to ic_food, and null counts show as "0" instead of "null".
        // The favourite icon switches to the coloured variant when the item is favourited.
        helper.setImageResource(R.id.iv_head, item.getHeadImg() == null ? R.mipmap.ic_food : item.getHeadImg())
                .setText(R.id.tv_name, item.getName())
                .setImageResource(R.id.iv_gender, item.getMan() ? R.mipmap.gender_man : R.mipmap.gengder_women)
                .setText(R.id.tv_thought, item.getThought())
                .setText(R.id.tv_comment, "" + (item.getCommentNum() == null ? 0 : item.getCommentNum()))
                .addOnClickListener(R.id.iv_comment)
                .setText(R.id.tv_favorite, "" + (item.getFavoriteNum() == null ? 0 : item.getFavoriteNum()))
                .addOnClickListener(R.id.iv_favorite)
                .setImageResource(R.id.iv_favorite, item.isFavorite() ? R.mipmap.ic_favorite_color : R.mipmap.ic_favorite);
        ImageView thoughtImg = helper.getView(R.id.iv_thought);
        String path = item.getThoughtImgPath();
        // A non-zero resource id takes priority over the path. The path is used only if it is
        // non-empty and the file exists. Otherwise the view is set to GONE, so a recycled row does
        // not keep an old picture.
        if (item.getThoughtImg() != 0) {
            thoughtImg.setImageResource(item.getThoughtImg());
            thoughtImg.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            GlideNote.with(mContext).load(new File(path)).into(thoughtImg);
            thoughtImg.setVisibility(View.VISIBLE);
        } else {
            thoughtImg.setVisibility(View.GONE);
        }
    }
}
