package com.zalvovel.udder.mvp.model.user;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;

/**
 * Reply to a check code request; success alone tells the result.
 */
public class CheckCodeBean extends BaseResponseInfo {
}
