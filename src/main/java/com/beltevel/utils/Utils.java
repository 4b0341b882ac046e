/*
 * Helpers tied to an activity. They offer a static guard against rapid repeated clicks, a
 * formatted current date and time, and a loading dialog that the instance shows and dismisses.
 */
package com.beltevel.utils;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.beltevel.R;
import com.beltevel.ui.LoadingDialog;

public class Utils {

	private LoadingDialog mDialog;
	private Activity context;

	/**
	 * Static, so one timestamp is shared by every caller. It is read and written only inside the
	 * synchronized check.
	 */
	private static long lastClickTime;
	
	public Utils(Activity context) {
		this.context = context;
	}

	/**
	 * 禁止快速点击
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A click less than 500 ms after the last accepted one returns true and leaves the stamp
		// unchanged. For example, with the stamp at 1000, a call at 1400 returns true. A later
		// call at 1600 returns false and moves the stamp to 1600.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static String getCurrentTimeStr(Context context) {
		String time = DateUtils.formatDateTime(context.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		return time;
	}

	/**
	 * Reuses the existing dialog if there is one, and calls show only when it is not already
	 * visible, so repeated calls do not stack dialogs.
	 */
	public void showDialog() {
		if (mDialog == null) {
			mDialog = new LoadingDialog(context,R.style.loadingDialog);
		}
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	public void dismissDialog() {
		if (mDialog!=null&&mDialog.isShowing()) {
			mDialog.dismiss();
			// The field is cleared after dismissing, so the next showDialog builds a fresh dialog.
			mDialog = null;
		}
	}
}
