/*
 * A RecyclerView subclass that adds no behaviour: each of its three constructors passes its
 * arguments to the matching RecyclerView constructor.
 */
package com.zalvovel.udder.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of the story detail screen.
 */
public class ScrollYMesureRecyclerView extends RecyclerView {
    public ScrollYMesureRecyclerView(Context context) {
        super(context);
    }

    public ScrollYMesureRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollYMesureRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
