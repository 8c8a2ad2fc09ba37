/*
 * Dialog that shows a row of colour squares, one for each entry in ToolUtils.COLOR_VALUES, and
 * puts a tick mark on the currently chosen colour. A tap reports the chosen colour resource id to
 * an optional listener and then dismisses the dialog.
 */
package com.yz.note.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.note.utils.ToolUtils;

/**
 * 选择记事的背景颜色
 */
public class SkinDialogFragment extends DialogFragment {
    /**
     * Argument key for the colour that is currently selected.
     */
    private static final String COLOR_ID_RES = "colorIdRes";
    private OnSkinSelectedListener mOnSkinSelectedListener;

    public static SkinDialogFragment newInstance(int colorIdRes) {
        SkinDialogFragment fragment = new SkinDialogFragment();
        Bundle args = new Bundle();
        args.putInt(COLOR_ID_RES, colorIdRes);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this, so callers can chain it with show. The listener is a plain field and is not
     * stored in the arguments.
     */
    public SkinDialogFragment setOnSkinSelectedListener(OnSkinSelectedListener onSkinSelectedListener) {
        mOnSkinSelectedListener = onSkinSelectedListener;
        return this;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from the arguments written by newInstance. Creating the dialog without newInstance
        // leaves getArguments null.
        int current = getArguments().getInt(COLOR_ID_RES);
        LinearLayout layout = new LinearLayout(getContext());
        // Every square is 48dp wide and high, converted to pixels for the layout params. The
        // LinearLayout keeps its default horizontal orientation, so the squares form a single row.
        int size = SizeUtils.dp2px(48);
        for (final int colorIdRes : ToolUtils.COLOR_VALUES) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(colorIdRes);
            // Each square's text colour is found by looking up its background colour id in
            // COLOR_ARRAY, so the tick can contrast with that background.
            view.setTextColor(ContextCompat.getColor(getContext(), ToolUtils.COLOR_ARRAY.get(colorIdRes)));
            view.setText(colorIdRes == current ? "✓" : "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed. The dialog then only closes.
                    if (mOnSkinSelectedListener != null) {
                        mOnSkinSelectedListener.onSkinSelected(colorIdRes);
                    }
                    dismiss();
                }
            });
            layout.addView(view, new LinearLayout.LayoutParams(size, size));
        }
        return layout;
    }

    public interface OnSkinSelectedListener {
        void onSkinSelected(int colorIdRes);
    }
}
