/*
 * Binds CategoryBean items into item_category rows that show a colour icon, a name and a check box
 * for multi-select. shownCheckBox only sets a flag that is read during binding, so the caller has
 * to refresh the list after changing it. A click writes the new state back into the bean and
 * reports it to the listener, together with a header-adjusted position.
 */
package com.yz.note.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yz.note.R;
import com.yz.note.callback.OnCheckChangeListener;
import com.yz.note.entity.CategoryBean;

/**
 * 类别适配器
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    private OnCheckChangeListener mOnCheckChangeListener;
    private boolean isShown;

    public CategoryAdapter() {
        super(R.layout.item_category);
    }

    public void shownCheckBox(boolean isShown) {
        this.isShown = isShown;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        imageView.setImageResource(item.getColorType());
        helper.setText(R.id.tv_name, item.getName());
        // Position in the data list, not in the RecyclerView, because header rows are subtracted,
        // so the first category is 0. It is captured at bind time, so the click callback reports
        // the position as it was at the last bind.
        final int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        CheckBox checkBox = helper.getView(R.id.check_box);
        checkBox.setChecked(item.isChecked());
        // The first category never shows its check box, even in select mode, so position 0 cannot
        // be checked from this row.
        checkBox.setVisibility(isShown && position != 0 ? View.VISIBLE : View.GONE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click still toggles the box on screen but leaves the
                // bean's checked state unchanged.
                if (mOnCheckChangeListener != null) {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    item.setChecked(isChecked);
                    mOnCheckChangeListener.onCheckChange(position, isChecked);
                }
            }
        });
    }

    public void setOnCheckChangeListener(OnCheckChangeListener mOnCheckChangeListener) {
        this.mOnCheckChangeListener = mOnCheckChangeListener;
    }
}
