/*
 * Base for the app's activities: onCreate sets the layout id that initView returns, binds
 * ButterKnife to it, sets up ImmersionBar, then calls initData, and onDestroy undoes the binding
 * and the bar.
 */
package com.yz.note.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {
    protected ImmersionBar mImmersionBar;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView(savedInstanceState));
        // Binding must come after setContentView, since ButterKnife looks the views up in the
        // content just set.
        mUnbinder = ButterKnife.bind(this);
        initImmersionBar();
        initData(savedInstanceState);
    }

    protected abstract int initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        mImmersionBar.destroy();
    }
}
