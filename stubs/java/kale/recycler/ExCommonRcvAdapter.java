// Stand-in for the kale adapter library's ExCommonRcvAdapter (not served): a RecyclerView adapter
// over a data list; each model's type (AdapterModel.getDataType(), else one type) gets its
// AdapterItem from initItemView(type), whose layout is inflated and bound through initViews.
package kale.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;
import kale.adapter.AdapterModel;
import kale.adapter.ViewHolder;

public abstract class ExCommonRcvAdapter<T> extends RecyclerView.Adapter<ExCommonRcvAdapter.RcvViewHolder> {
  private final List<T> data;
  // view type int -> the model's type object
  private final List<Object> types = new ArrayList<>();

  protected ExCommonRcvAdapter(List<T> data) {
    this.data = data;
  }

  public List<T> getData() {
    return data;
  }

  protected abstract AdapterItem<T> initItemView(Object type);

  @Override public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  @Override public int getItemViewType(int position) {
    T model = data.get(position);
    Object type = model instanceof AdapterModel ? ((AdapterModel) model).getDataType() : null;
    int index = types.indexOf(type);
    if (index < 0) {
      types.add(type);
      index = types.size() - 1;
    }
    return index;
  }

  @Override public RcvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    AdapterItem<T> item = initItemView(types.get(viewType));
    return new RcvViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(item.getLayoutResId(), parent, false), item);
  }

  @Override public void onBindViewHolder(RcvViewHolder holder, int position) {
    @SuppressWarnings("unchecked")
    AdapterItem<T> item = (AdapterItem<T>) holder.item;
    item.initViews(holder.holder, data.get(position), position);
  }

  public static class RcvViewHolder extends RecyclerView.ViewHolder {
    final AdapterItem<?> item;
    final ViewHolder holder;

    RcvViewHolder(View itemView, AdapterItem<?> item) {
      super(itemView);
      this.item = item;
      this.holder = new ViewHolder(itemView);
    }
  }
}
