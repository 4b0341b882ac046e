/*
 * Static helpers for screens: a short toast with the given text, and starting the login activity
 * from the given context.
 */
package com.beltevel.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltevel.activity.LoginActivity;

public class UIHelper {

	/**
	 * 弹出短时间的提示
	 */
	public static void ToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开登录界面
	 */
	public static void showLogin(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}
}
