package com.zalvovel.udder.mvp.view;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 */
public interface MvpView extends LoadingProgressView {

}
