package com.zalvovel.udder.ui.user;

/**
 * Told what the comment input box sends.
 */
public interface OnOperationListener {
    /**
     * Called with the text the input box sends.
     */
    void send(String content);
}
