/*
 * Sends JSON bodies as POST requests through one shared OkHttp client and hands each result to an
 * HttpResponseHandler on the main thread. A 2xx status delivers the body text to onSuccess; a
 * network error or any other status goes to onFailure with an IOException. An optional loading
 * dialog, held in one static field for all requests, is shown before sending and dismissed before
 * the handler runs.
 */
package com.beltevel.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltevel.R;
import com.beltevel.ui.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以JSON方式POST请求服务器，结果回调到主线程
 */
public class HttpClient {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * One client serves every request, so its connection and thread pools are shared.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Only one dialog is tracked. A second showProgress closes the first, and the first
	 * progress-showing request to finish dismisses whichever dialog is current.
	 */
	private static LoadingDialog progressDialog;

	public static void post(Context context, String url, String json, HttpResponseHandler responseHandler) {
		post(context, false, url, json, responseHandler);
	}

	/**
	 * @param showProgress 请求期间是否显示加载对话框
	 */
	public static void post(Context context, final boolean showProgress, String url, String json,
			final HttpResponseHandler responseHandler) {
		if (showProgress) {
			showProgress(context);
		}
		final Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (showProgress) {
							dismissProgress();
						}
						responseHandler.onFailure(request, e);
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final boolean successful = response.isSuccessful();
				final int code = response.code();
				// The body is read on OkHttp's worker thread because string() does blocking I/O;
				// only plain values cross over to the posted runnable.
				final String content = response.body().string();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (showProgress) {
							dismissProgress();
						}
						if (successful) {
							responseHandler.onSuccess(content);
						} else {
							responseHandler.onFailure(request, new IOException("HTTP " + code));
						}
					}
				});
			}
		});
	}

	public static void showProgress(Context context) {
		dismissProgress();
		progressDialog = new LoadingDialog(context, R.style.loadingDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public static void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
