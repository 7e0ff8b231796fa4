/*
 * Binds StoryDetailActivity's recycler view and comment input box to fields, and sends taps on the
 * back image through a debounced listener to back(). The back view is looked up only for its
 * listener and has no field, so reset clears just the two fields.
 */
package com.zalvovel.udder.ui.story;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.widget.CommentInputToolBox;
import com.zalvovel.udder.ui.widget.ScrollYMesureRecyclerView;

public class StoryDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.story.StoryDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (ScrollYMesureRecyclerView) view;
        view = finder.findRequiredView(source, R.id.commentInputToolBox, "field 'inputToolBox'");
        target.inputToolBox = (CommentInputToolBox) view;
        // Only the method name is given, because no field receives this view.
        view = finder.findRequiredView(source, R.id.story_detail_back_iv, "method 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.back();
                    }
                });
    }

    public static void reset(com.zalvovel.udder.ui.story.StoryDetailActivity target) {
        target.recyclerView = null;
        target.inputToolBox = null;
    }
}
