package com.yz.note.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.note.R;

public class LiveFrag_ViewBinding implements Unbinder {
  private LiveFrag target;

  @UiThread
  public LiveFrag_ViewBinding(LiveFrag target, View source) {
    this.target = target;

    target.mTabMv = Utils.findRequiredView(source, R.id.tab_mv, "field 'mTabMv'");
    target.mRvLiveCircle = Utils.findRequiredViewAsType(source, R.id.rv_live_circle, "field 'mRvLiveCircle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabMv = null;
    target.mRvLiveCircle = null;
  }
}
