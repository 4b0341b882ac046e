/*
 * Application that stores itself in a static field in onCreate, so getInstance returns null before
 * that; exitApp finishes every activity that AppManager tracks.
 */
package com.beltevel.common;

import android.app.Application;

public class AppContext extends Application {

	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * 退出应用：结束所有Activity
	 */
	public void exitApp() {
		AppManager.getAppManager().finishAllActivity();
	}
}
