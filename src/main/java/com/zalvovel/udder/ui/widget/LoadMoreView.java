/*
 * Footer row for a list that shows a spinner while loading, a tappable message when loading failed
 * or no more data remain, or nothing at all. Callers drive it through updateState. A tap on the
 * message reaches OnClickToLoadListener.loadMore only in the FAILED and NOMORE states, so no new
 * load starts from a tap while LOADING or HIDE.
 */
package com.zalvovel.udder.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvovel.udder.R;

public class LoadMoreView extends LinearLayout {
    public static enum State {
        HIDE, LOADING, FAILED, NOMORE,
    }

    /**
     * Stays null until the first updateState call; until then taps are ignored and getState
     * returns null.
     */
    State mState;

    TextView textView;

    ProgressBar progressBar;

    OnClickToLoadListener onClickToLoadListener;

    public LoadMoreView(Context context) {
        super(context);
        init();
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.listview_footer_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        textView = (TextView) findViewById(R.id.laod_failed);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // NOMORE also passes, so a tap after the end of the data still asks the listener
                // to try again.
                if (onClickToLoadListener != null &&
                        (mState == State.NOMORE || mState == State.FAILED)) {
                    onClickToLoadListener.loadMore();
                }
            }
        });
    }

    public void updateState(State state) {
        mState = state;
        if (mState == State.LOADING) {
            progressBar.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
        } else if (mState == State.FAILED) {
            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText("点击重新加载");
        } else if (mState == State.NOMORE) {
            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText("没有更多数据啦");
        } else {
            progressBar.setVisibility(GONE);
            textView.setVisibility(GONE);
        }
    }

    public void setOnClickToLoadListener(OnClickToLoadListener onClickToLoadListener) {
        this.onClickToLoadListener = onClickToLoadListener;
    }

    public State getState() {
        return mState;
    }

    public static interface OnClickToLoadListener {
        public void loadMore();

    }
}
