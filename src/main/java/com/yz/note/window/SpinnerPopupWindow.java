/*
 * A popup list of categories shown under an anchor view, framed by the bubble layout inflated from
 * popup_category. Tapping a row first dismisses the popup, then reports the row position to the
 * optional listener. showAtCenter measures the content and shifts the popup horizontally so it
 * stays on screen. It also tells the bubble layout where to place its pointer so the pointer stays
 * under the anchor's centre.
 */
package com.yz.note.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yz.note.R;
import com.yz.note.entity.CategoryBean;
import com.yz.note.widget.WindowBackgroundLayout;

import java.util.List;

public class SpinnerPopupWindow extends PopupWindow {

    private OnSpinnerItemClickListener mOnSpinnerItemClickListener;
    private final WindowBackgroundLayout mWbLayout;

    public SpinnerPopupWindow(Context context, List<CategoryBean> categories) {
        // Inflated with no parent, so the layout's root, which must be a WindowBackgroundLayout,
        // becomes the content view.
        mWbLayout = (WindowBackgroundLayout) LayoutInflater.from(context).inflate(R.layout.popup_category, null);

        RecyclerView recyclerView = mWbLayout.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SpinnerAdapter adapter = new SpinnerAdapter(categories);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissal happens before the callback, so a listener can reopen or replace the
                // popup.
                dismissWindow();
                if (mOnSpinnerItemClickListener != null) {
                    mOnSpinnerItemClickListener.onSpinnerItemClick(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        setContentView(mWbLayout);
        setWidth(SizeUtils.dp2px(120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background lets the outside-touchable flag dismiss the popup on a tap
        // outside, without hiding the bubble's own shape.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.dialog_from_alpha_anim);
    }

    public void showAtCenter(View v) {
        if (!isShowing()) {
            // The content is measured before it is shown, because the popup's width is not yet
            // laid out.
            int contentWidth = SizeUtils.measureView(mWbLayout)[0];
            int anchorWidth = v.getWidth();
            int deltaWidth = anchorWidth - contentWidth;
            int offsetX;
            int offset = Math.abs(deltaWidth) / 2;

            // Example with content 360 px and anchor 200 px: deltaWidth is -160 and offset is 80.
            // With the anchor at x=50, centring would cross the left edge, so offsetX is 0 and the
            // pointer goes to x=100. If there are fewer than 80 px to the right of the anchor,
            // offsetX is -160 and the pointer goes to 260. Otherwise offsetX is -80 and the popup
            // is centred.
            if (contentWidth > anchorWidth) {
                int[] point = getLocationOnScreen(v);
                if (offset > point[0]) { // 居中显示会超出屏幕左侧
                    offsetX = 0;
                    mWbLayout.setOffset(anchorWidth / 2);
                } else if (offset > ScreenUtils.getScreenWidth() - point[0] - anchorWidth) { // 居中显示会超出屏幕右侧
                    offsetX = deltaWidth;
                    mWbLayout.setOffset(Math.abs(offsetX) + anchorWidth / 2);
                } else {
                    offsetX = deltaWidth + offset;
                    mWbLayout.setOffset(0);
                }
            } else {
                // The content is narrower than the anchor, so it is shifted right by half the
                // difference. Example: anchor 500 px and content 360 px give an offsetX of 70.
                offsetX = offset;
                mWbLayout.setOffset(0);
            }
            showAsDropDown(v, offsetX, 0);
        }
    }

    private int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public void dismissWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    public SpinnerPopupWindow setOnSpinnerItemClickListener(OnSpinnerItemClickListener onSpinnerItemClickListener) {
        mOnSpinnerItemClickListener = onSpinnerItemClickListener;
        return this;
    }

    public interface OnSpinnerItemClickListener {
        void onSpinnerItemClick(int position);
    }

    private static class SpinnerAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

        private SpinnerAdapter(@Nullable List<CategoryBean> data) {
            super(R.layout.item_popup_category, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryBean item) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.getName());
            // The adapter position is made relative to the data by subtracting header rows. The
            // divider's visibility is then toggled by whether the row is the last data item.
            helper.setGone(R.id.v_line, helper.getAdapterPosition() - getHeaderLayoutCount() != mData.size() - 1);
        }

    }

}
