/*
 * Prints the stack trace of an OSS SDK exception, then branches on where the failure arose. A
 * client-side failure (LOCAL_EXCEPTION) gives the object key, message and cause. A failure
 * answered by the service (OSS_EXCEPTION) gives the object key plus the response's status, body,
 * error code, request ID, host ID and message.
 */
package com.aliyun.oss.upload;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

public class HandleException {

    public static void handleException(OSSException e){
        e.printStackTrace();
        if (e.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
            e.getObjectKey();
            e.getMessage();
            e.getException();
        } else if (e.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION) {
            e.getObjectKey();
            // The response info is read only in this branch, where the failure came back from the
            // service.
            OSSResponseInfo responseInfo = e.getOssRespInfo();
            responseInfo.getStatusCode();
            responseInfo.getResponseInfoDom();
            responseInfo.getCode(); // 错误码
            responseInfo.getRequestId();
            responseInfo.getHostId();
            responseInfo.getMessage();
        }
    }
}
