// Stand-in for BaseRecyclerViewAdapterHelper 2.x: only what com.yz.note calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  BaseQuickAdapter adapter;

  public BaseViewHolder(View view) { super(view); }

  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) { return (T) itemView.findViewById(viewId); }

  public BaseViewHolder setText(int viewId, CharSequence value) {
    this.<TextView>getView(viewId).setText(value);
    return this;
  }

  public BaseViewHolder setImageResource(int viewId, int imageResId) {
    this.<ImageView>getView(viewId).setImageResource(imageResId);
    return this;
  }

  public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
    getView(viewId).setBackgroundResource(backgroundRes);
    return this;
  }

  public BaseViewHolder setGone(int viewId, boolean visible) {
    getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  /**
   * This passes the raw adapter position and drops NO_POSITION clicks. The library instead
   * subtracts the header count from the layout position.
   */
  public BaseViewHolder addOnClickListener(int viewId) {
    getView(viewId).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int position = getAdapterPosition();
        if (adapter != null && adapter.childClickListener != null && position != RecyclerView.NO_POSITION) {
          adapter.childClickListener.onItemChildClick(adapter, v, position);
        }
      }
    });
    return this;
  }
}
