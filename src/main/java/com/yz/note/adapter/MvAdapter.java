/*
 * Shows video entries from MvHelper's default list with a name, follow state, watch and favourite
 * counts, and a thumbnail from the video URL. The follow button, thumbnail and favourite icon are
 * child click targets, so the screen that owns the adapter handles those taps and must notify a
 * change before the row redraws.
 */
package com.yz.note.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yz.note.R;
import com.yz.note.entity.MvBean;
import com.yz.note.helper.GlideNote;
import com.yz.note.helper.MvHelper;

public class MvAdapter extends BaseQuickAdapter<MvBean, BaseViewHolder> {
    public MvAdapter() {
        super(R.layout.item_mv, MvHelper.getDefaultList());
    }

    @Override
    protected void convert(BaseViewHolder helper, MvBean item) {
        // The follow text and background both switch on isAttention: the ccc drawable when
        // followed, the eb126e drawable when not.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_attention, item.isAttention() ? "已关注" : "+关注")
                .setBackgroundRes(R.id.tv_attention, item.isAttention() ? R.drawable.solid_rec_ccc_radius_10 : R.drawable.solid_rec_eb126e_radius_10)
                .setImageResource(R.id.iv_favorite, item.isFavorite() ? R.mipmap.ic_favorite_color : R.mipmap.ic_favorite)
                .setText(R.id.tv_watch, item.getWatchNum() + "  观看")
                .setText(R.id.tv_favorite, item.getFavoriteNum() + "  比心")
                .addOnClickListener(R.id.tv_attention)
                .addOnClickListener(R.id.iv_thumb)
                .addOnClickListener(R.id.iv_favorite);
        ImageView thumb = helper.getView(R.id.iv_thumb);
        // The video URL itself is passed to GlideNote as the thumbnail source.
        GlideNote.with(mContext).load(item.getVideoUrl()).into(thumb);
    }
}
