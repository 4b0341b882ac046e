/*
 * Base activity that registers itself with the shared AppManager when created and is removed from
 * it when destroyed, so finishAllActivity can reach it.
 */
package com.beltevel.activity;

import android.app.Activity;
import android.os.Bundle;

import com.beltevel.common.AppManager;

/**
 * 所有界面的基类，在AppManager中登记
 */
public class BaseFragmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}
}
