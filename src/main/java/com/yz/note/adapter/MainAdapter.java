/*
 * Renders home-list notes in one of two layouts, text only or text with a picture, chosen per item
 * from its note type. Each row gets a background in the note's theme colour with a thin grey
 * border, text colours looked up from that theme colour in ToolUtils.COLOR_ARRAY, and a relative
 * time. A check box appears while select mode is on. Picture rows scale the image height to half
 * the screen width and load either a bundled resource id or a file.
 */
package com.yz.note.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.yz.note.R;
import com.yz.note.callback.OnCheckChangeListener;
import com.yz.note.entity.CategorySubBean;
import com.yz.note.helper.GlideNote;
import com.yz.note.utils.ToolUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 主页适配器
 */
public class MainAdapter extends BaseQuickAdapter<CategorySubBean, BaseViewHolder> {
    /**
     * Note type 1 means text; any other note type value is treated as a picture note.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_PIC = 2;
    private final int mHalf;
    private OnCheckChangeListener mOnCheckChangeListener;
    private boolean isShown;

    public MainAdapter() {
        super(new ArrayList<>());
        // The delegate and its layouts are registered in the constructor, before any view holder
        // is created, because each row's layout is chosen from these registrations.
        setMultiTypeDelegate(new MultiTypeDelegate<CategorySubBean>() {
            @Override
            protected int getItemType(CategorySubBean bean) {
                return bean.getNoteTye() == TYPE_TEXT ? TYPE_TEXT : TYPE_PIC;
            }
        });
        getMultiTypeDelegate().registerItemType(TYPE_TEXT, R.layout.item_main_text)
                .registerItemType(TYPE_PIC, R.layout.item_main_pic);
        // Half the screen width in pixels, computed once and used as the target width when picture
        // heights are scaled.
        mHalf = ScreenUtils.getScreenWidth() / 2;
    }

    public void shownCheckBox(boolean isShown) {
        this.isShown = isShown;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategorySubBean item) {
        View flView = helper.getView(R.id.fl_bg);
        // getThemeColor() is a colour resource id. It sets the background directly and is also the
        // key into COLOR_ARRAY for the matching text colour resource.
        int bgColor = ContextCompat.getColor(mContext, item.getThemeColor());
        GradientDrawable drawable = new GradientDrawable();
        // The row is outlined with a half-dp stroke in color_e5e5e5. Building a new drawable on
        // each bind keeps rows from sharing one mutable background.
        drawable.setStroke(SizeUtils.dp2px(0.5f), ContextCompat.getColor(mContext, R.color.color_e5e5e5));
        drawable.setColor(bgColor);
        flView.setBackground(drawable);

        TextView tvText = helper.getView(R.id.tv_text);
        int colorId = ToolUtils.COLOR_ARRAY.get(item.getThemeColor());
        int color = ContextCompat.getColor(mContext, colorId);
        tvText.setTextColor(color);
        tvText.setText(item.getText());

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setTextColor(color);
        tvTitle.setText(item.getTitle());

        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getMillis()));

        CheckBox checkBox = helper.getView(R.id.check_box);
        checkBox.setChecked(item.isChecked());
        checkBox.setVisibility(isShown ? View.VISIBLE : View.GONE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckChangeListener != null) {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    item.setChecked(isChecked);
                    // The position is read at click time, with header rows subtracted, so it
                    // reflects the row's current place even if items moved after binding.
                    mOnCheckChangeListener.onCheckChange(helper.getAdapterPosition() - getHeaderLayoutCount(), isChecked);
                }
            }
        });

        if (helper.getItemViewType() == TYPE_PIC) {
            ImageView imgView = helper.getView(R.id.iv_img);
            // 要调整图片展示的大小
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            // Keeps the aspect ratio at half-screen width. For example, a 400x300 picture on a
            // 1080 px screen gives 300 * 540 / 400 = 405 px. Multiplying before dividing avoids
            // losing precision in the integer division, and a picWidth of 0 throws
            // ArithmeticException here.
            params.height = item.getPicHeight() * mHalf / item.getPicWidth();
            imgView.setLayoutParams(params);
            // A numeric pic string is parsed as a drawable resource id. Anything else is treated
            // as a file path, and ic_delete is shown if that file fails to load.
            if (ToolUtils.isNumber(item.getPic())) { // 查看内部初始化的图片
                GlideNote.with(imgView.getContext()).load(ToolUtils.parseInt(item.getPic())).into(imgView);
            } else {// 查看外部的照片
                File file = new File(item.getPic());
                GlideNote.with(imgView.getContext()).load(file).error(R.mipmap.ic_delete).into(imgView);
            }
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener mOnCheckChangeListener) {
        this.mOnCheckChangeListener = mOnCheckChangeListener;
    }
}
