/*
 * Contract for one endpoint: setParams stores positional values and returns the repository.
 * request() then sends getParams() to getUrl() and parses the reply as getBeanClazz().
 */
package com.zalvovel.udder.support.http.repository;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.http.CancelableRequest;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;

import java.util.Map;

public interface HttpRepository {

    /**
     * Base address that each repository shown here prefixes to its endpoint path.
     */
    public  String HOST_URL="https://udder-api.example/";

    String getUrl();

    Map<String, String> getParams();

    HttpRepository setParams(String... params);

    Class getBeanClazz();

    <T extends BaseResponseInfo> CancelableRequest request(final ResponseCallBack<T> callBack);
}
