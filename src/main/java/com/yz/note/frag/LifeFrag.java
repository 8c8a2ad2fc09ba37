/*
 * Fills a vertical list with the fixed entries from LifeHelper.getDefaultList, shown through
 * LifeAdapter. The adapter gets its data at construction, so the list is never reloaded here.
 */
package com.yz.note.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.yz.note.R;
import com.yz.note.adapter.LifeAdapter;
import com.yz.note.base.BaseFragment;
import com.yz.note.helper.LifeHelper;

/**
 * 生活
 */
public class LifeFrag extends BaseFragment {

    @BindView(R.id.rv_life) RecyclerView mRvLife;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.frag_life;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mRvLife.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvLife.setAdapter(new LifeAdapter(LifeHelper.getDefaultList()));
    }
}
