// Stand-in for BaseRecyclerViewAdapterHelper 2.x: only what com.yz.note calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
  public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }
  public interface OnItemLongClickListener { boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position); }
  public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }

  protected Context mContext;
  protected List<T> mData;
  private final int layoutResId;
  private MultiTypeDelegate<T> delegate;
  private OnItemClickListener clickListener;
  private OnItemLongClickListener longClickListener;
  OnItemChildClickListener childClickListener;

  public BaseQuickAdapter(int layoutResId, List<T> data) {
    this.layoutResId = layoutResId;
    mData = data == null ? new ArrayList<T>() : data;
  }

  public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

  public BaseQuickAdapter(List<T> data) { this(0, data); }

  protected abstract void convert(K helper, T item);

  public List<T> getData() { return mData; }

  public void setNewData(List<T> data) {
    mData = data == null ? new ArrayList<T>() : data;
    notifyDataSetChanged();
  }

  public void add(int position, T data) {
    mData.add(position, data);
    notifyItemInserted(position);
  }

  /**
   * Always 0 in this stub, which has no header views; the library returns 1 once a header view is
   * added, and offsets the positions in its click callbacks by that count.
   */
  public int getHeaderLayoutCount() { return 0; }

  public void setOnItemClickListener(OnItemClickListener listener) { clickListener = listener; }

  public void setOnItemLongClickListener(OnItemLongClickListener listener) { longClickListener = listener; }

  public void setOnItemChildClickListener(OnItemChildClickListener listener) { childClickListener = listener; }

  public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) { this.delegate = delegate; }

  public MultiTypeDelegate<T> getMultiTypeDelegate() { return delegate; }

  @Override public int getItemCount() { return mData.size(); }

  @Override public int getItemViewType(int position) {
    return delegate == null ? 0 : delegate.getDefItemViewType(mData, position);
  }

  @SuppressWarnings("unchecked")
  @Override public K onCreateViewHolder(ViewGroup parent, int viewType) {
    mContext = parent.getContext();
    int layout = delegate == null ? 0 : delegate.getLayoutId(viewType);
    View view = LayoutInflater.from(mContext).inflate(layout != 0 ? layout : layoutResId, parent, false);
    final BaseViewHolder holder = new BaseViewHolder(view);
    holder.adapter = this;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (clickListener != null && position != RecyclerView.NO_POSITION) {
          clickListener.onItemClick(BaseQuickAdapter.this, v, position);
        }
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        return longClickListener != null && position != RecyclerView.NO_POSITION
            && longClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
      }
    });
    return (K) holder;
  }

  @Override public void onBindViewHolder(K holder, int position) { convert(holder, mData.get(position)); }
}
