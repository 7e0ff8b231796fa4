// Stand-in for the kale adapter library's OnRecyclerViewScrollListener (not served): a scroll
// listener reporting each move, its direction, and onBottom() when the list's last item comes
// into view (again after the list grew, so a page that still fits asks for the next one).
package kale.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
  private boolean atBottom;
  private int countAtBottom = -1;

  public void onMoved(int dx, int dy) {
  }

  /** The content moved up towards its start (dy < 0). */
  public void onScrollUp() {
  }

  /** The content moved on towards its end (dy > 0). */
  public void onScrollDown() {
  }

  public abstract void onBottom();

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    onMoved(dx, dy);
    if (dy < 0) {
      onScrollUp();
    } else if (dy > 0) {
      onScrollDown();
    }
    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
    int count = adapter == null ? 0 : adapter.getItemCount();
    int childCount = recyclerView.getChildCount();
    boolean lastVisible = false;
    if (count > 0 && childCount > 0) {
      View lastChild = recyclerView.getChildAt(childCount - 1);
      lastVisible = recyclerView.getChildAdapterPosition(lastChild) == count - 1;
    }
    if (lastVisible && (!atBottom || count != countAtBottom)) {
      countAtBottom = count;
      atBottom = true;
      onBottom();
    } else if (!lastVisible) {
      atBottom = false;
    }
  }
}
