/*
 * Splits a loopj text callback by the server's success flag. The raw body is parsed into
 * BaseResponseInfo: a true flag calls onRealSuccess, while a false flag or a parse failure calls
 * onDummySuccess and shows a toast. Transport failures only log and show a toast. Subclasses get
 * the raw string and do their own parsing.
 */
package com.zalvovel.udder.support.http.asyncHttpUtil;

import android.widget.Toast;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.http.error.ErrorProcesor;
import com.zalvovel.udder.utils.GsonParseUtil;
import com.zalvovel.udder.utils.LogUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class ErrorProcessedHandler<T extends BaseResponseInfo> extends TextHttpResponseHandler {
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtils.e(responseString);
		// A null body is treated as lost connectivity and shows the check-network prompt;
		// otherwise the server's body text is shown as is.
		if (responseString == null) {
			Toast.makeText(GlobalApplication.getApplication(), "请检查网络",Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(GlobalApplication.getApplication(), responseString,Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {

		LogUtils.e(responseString);
		BaseResponseInfo baseResponseInfo;
		try {
			// Parsing and both callbacks run inside the try; an unreadable body or an exception
			// from a subclass callback ends as a dummy success with the server warning.
			baseResponseInfo = GsonParseUtil.parseBeanFromJson(responseString, BaseResponseInfo.class);

			if (baseResponseInfo.success) {
				onRealSuccess(responseString);
			} else {
				onDummySuccess(responseString);
				// Shown after onDummySuccess returns, with the server-supplied errorMsg.
				Toast.makeText(GlobalApplication.getApplication(), baseResponseInfo.errorMsg,
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			onDummySuccess(responseString);
			Toast.makeText(GlobalApplication.getApplication(), ErrorProcesor.SERVER_WARN,
					Toast.LENGTH_LONG).show();
		}

	}

	
	protected abstract void onDummySuccess(String responseString);
	protected abstract void onRealSuccess(String responseString);
}
