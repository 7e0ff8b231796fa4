// Stand-in for the kale adapter library's AdapterItem (not served): one view type of a list row,
// giving its layout and binding a model into the row's views.
package kale.adapter;

public interface AdapterItem<T> {
  int getLayoutResId();

  /** Called on every bind: look the views up in the holder and show the model. */
  void initViews(ViewHolder holder, T model, int position);
}
