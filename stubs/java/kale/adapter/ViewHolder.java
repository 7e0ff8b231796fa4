// Stand-in for the kale adapter library's ViewHolder (not served): a row view with its child
// views looked up once by id and cached.
package kale.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
  private final View itemView;
  private final SparseArray<View> views = new SparseArray<>();

  public ViewHolder(View itemView) {
    this.itemView = itemView;
  }

  public View getView(int id) {
    View view = views.get(id);
    if (view == null) {
      view = itemView.findViewById(id);
      views.put(id, view);
    }
    return view;
  }
}
