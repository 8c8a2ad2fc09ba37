/*
 * Template for the app's fragments. A subclass supplies a layout id and an initData step. This
 * base inflates the layout, binds the views with ButterKnife, and runs initData. It then registers
 * with EventBus only if the subclass opts in, and reverses the registration and binding when the
 * view is destroyed.
 */
package com.yz.note.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attach lets the fragment manager add the view to the container itself.
        View view = inflater.inflate(initView(savedInstanceState), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // It runs after binding, so subclasses can use their @BindView fields inside initData.
        initData(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    protected abstract int initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering mirrors the registration in onCreateView, so a subscriber receives events
        // only while its view exists.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mUnbinder.unbind();
    }
}
