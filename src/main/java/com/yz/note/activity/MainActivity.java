/*
 * Hosts five bottom tabs and swaps the matching fragment into the container. A tab is chosen by
 * its position in the bound TextView list, and the first tab is selected on start.
 */
package com.yz.note.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.yz.note.R;
import com.yz.note.base.BaseActivity;
import com.yz.note.frag.LifeFrag;
import com.yz.note.frag.LiveFrag;
import com.yz.note.frag.MainFrag;
import com.yz.note.frag.MineFrag;
import com.yz.note.frag.MvFrag;

import java.util.List;

public class MainActivity extends BaseActivity {

    @BindViews({R.id.tv_tab_note, R.id.tv_tab_life, R.id.tv_tab_live, R.id.tv_tab_mv, R.id.tv_tab_mine})
    List<TextView> mTabs;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        selectTab(0);
    }

    @OnClick({R.id.tv_tab_note, R.id.tv_tab_life, R.id.tv_tab_live, R.id.tv_tab_mv, R.id.tv_tab_mine})
    public void onTabClicked(View view) {
        // The index is the clicked view's place in mTabs, whose order follows the ids in
        // @BindViews. The fragments array must keep the same order, so clicking tv_tab_live gives
        // index 2, which is LiveFrag.
        selectTab(mTabs.indexOf(view));
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_eb126e : R.color.color_999999));
        }
        // Fresh fragment instances are built on every selection, so the replaced fragment always
        // runs its initData again from the start.
        Fragment[] fragments = {new MainFrag(), new LifeFrag(), new LiveFrag(), new MvFrag(), new MineFrag()};
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragments[index]).commit();
    }
}
