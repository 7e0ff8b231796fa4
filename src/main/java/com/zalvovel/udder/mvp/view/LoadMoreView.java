/*
 * Callbacks to show and hide a loading indicator while more items load.
 */
package com.zalvovel.udder.mvp.view;

public interface LoadMoreView {

    /**
     * 上滑加载更多时显示加载视图
     */
    public void showLoadMore();

    /**
     * 加载更多完成后隐藏加载视图
     */
    public void hideLoadMore();
}
