/*
 * Callback base: success handling is empty, and failure handling only logs the request and the
 * exception. Subclasses override what they need.
 */
package com.beltevel.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;

/**
 * 网络请求回调，在主线程中执行
 */
public class HttpResponseHandler {

	/**
	 * 请求成功，content为服务器返回的数据
	 */
	public void onSuccess(String content) {
	}

	/**
	 * 请求失败（网络异常或服务器返回错误状态）
	 */
	public void onFailure(Request request, IOException e) {
		Log.i("HttpClient", "request:" + request + ",e:" + e);
	}
}
