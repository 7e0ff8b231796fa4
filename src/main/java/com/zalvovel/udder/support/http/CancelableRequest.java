/*
 * Handle for an issued request that callers can cancel and query.
 */
package com.zalvovel.udder.support.http;

public interface CancelableRequest {
    void cancel();
    boolean isCanceled();
}
