/*
 * Bottom-tab home screen with three tabs, each backed by one lazily created fragment in
 * home_fragment_container. A tab click highlights that tab's icon and label and dims the other
 * two. It then hides every fragment that exists, in one transaction, and either adds the tab's
 * fragment on first use or shows it again. onAttachFragment keeps the three fields pointing at
 * fragments the FragmentManager restores, so hideAllFragment can hide them and no duplicate is
 * added. Back has to be pressed twice within two seconds to leave.
 */
package com.beltevel.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.fragment.HomeFragment;
import com.beltevel.fragment.MineFragment;
import com.beltevel.fragment.MonitorFragment;

public class MainActivity extends BaseFragmentActivity {
	@Bind(R.id.home_img_homepage) ImageView home_img_homepage;
	@Bind(R.id.home_img_monitor) ImageView home_img_monitor;
	@Bind(R.id.home_img_mine) ImageView home_img_mine;
	@Bind(R.id.home_tv_homepage) TextView home_tv_homepage;
	@Bind(R.id.home_tv_monitor) TextView home_tv_monitor;
	@Bind(R.id.home_tv_mine) TextView home_tv_mine;
	private HomeFragment homeFragment;
	private MonitorFragment monitorFragment;
	private MineFragment mineFragment;

	@OnClick(R.id.home_homepage) public void homepageClick() {
		home_img_homepage.setImageDrawable(getResources().getDrawable(R.drawable.home_homepage_checked));
		home_img_monitor.setImageDrawable(getResources().getDrawable(R.drawable.home_monitor_unchecked));
		home_img_mine.setImageDrawable(getResources().getDrawable(R.drawable.home_mine_unchecked));

		home_tv_homepage.setTextColor(getResources().getColor(R.color.green_background));
		home_tv_monitor.setTextColor(getResources().getColor(R.color.white));
		home_tv_mine.setTextColor(getResources().getColor(R.color.white));

		// Hiding before the add or show in the same transaction leaves exactly one tab fragment
		// visible after commit.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		//清除作用
		hideAllFragment(transaction);
		// The fragment is created once; later clicks reuse the same instance through show, which
		// keeps its state.
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
			transaction.add(R.id.home_fragment_container, homeFragment);
		} else {
			transaction.show(homeFragment);
		}
		transaction.commit();
	}

	@OnClick(R.id.home_monitor) public void monitorClick() {
		home_img_homepage.setImageDrawable(getResources().getDrawable(R.drawable.home_homepage_unchecked));
		home_img_monitor.setImageDrawable(getResources().getDrawable(R.drawable.home_monitor_checked));
		home_img_mine.setImageDrawable(getResources().getDrawable(R.drawable.home_mine_unchecked));

		home_tv_homepage.setTextColor(getResources().getColor(R.color.white));
		home_tv_monitor.setTextColor(getResources().getColor(R.color.green_background));
		home_tv_mine.setTextColor(getResources().getColor(R.color.white));

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		hideAllFragment(transaction);
		if (monitorFragment == null) {
			monitorFragment = new MonitorFragment();
			transaction.add(R.id.home_fragment_container, monitorFragment);
		} else {
			transaction.show(monitorFragment);
		}
		transaction.commit();
	}

	@OnClick(R.id.home_mine) public void mineClick() {
		home_img_homepage.setImageDrawable(getResources().getDrawable(R.drawable.home_homepage_unchecked));
		home_img_monitor.setImageDrawable(getResources().getDrawable(R.drawable.home_monitor_unchecked));
		home_img_mine.setImageDrawable(getResources().getDrawable(R.drawable.home_mine_checked));

		home_tv_homepage.setTextColor(getResources().getColor(R.color.white));
		home_tv_monitor.setTextColor(getResources().getColor(R.color.white));
		home_tv_mine.setTextColor(getResources().getColor(R.color.green_background));

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		hideAllFragment(transaction);
		if (mineFragment == null) {
			mineFragment = new MineFragment();
			transaction.add(R.id.home_fragment_container, mineFragment);
		} else {
			transaction.show(mineFragment);
		}
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_home);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 设置状态栏透明效果
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 设置导航栏透明效果
		// The home fragment is attached before ButterKnife.bind because the transaction needs only
		// the container id, not the bound fields. If homeFragment was already set through
		// onAttachFragment, it is shown instead of added a second time.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		hideAllFragment(transaction);
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
			transaction.add(R.id.home_fragment_container, homeFragment);
		} else {
			transaction.show(homeFragment);
		}
		transaction.commit();
		ButterKnife.bind(this);

		// bindView gives the home tab the highlighted icon and label to match the fragment shown
		// above, and it has to follow bind because it uses the bound fields.
		bindView();
	}

	private void bindView() {
		home_img_homepage.setImageDrawable(getResources().getDrawable(R.drawable.home_homepage_checked));
		home_tv_homepage.setTextColor(getResources().getColor(R.color.green_background));
	}

	// 界面重建时，FragmentManager恢复的fragment在此取回
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof HomeFragment) {
			homeFragment = (HomeFragment) fragment;
		} else if (fragment instanceof MonitorFragment) {
			monitorFragment = (MonitorFragment) fragment;
		} else if (fragment instanceof MineFragment) {
			mineFragment = (MineFragment) fragment;
		}
	}

	// 隐藏所有的fragment
	public void hideAllFragment(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (monitorFragment != null) {
			transaction.hide(monitorFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	/**
	 * Time of the last back press that showed the prompt; the initial 0 makes the first press
	 * always prompt.
	 */
	private long exitTime = 0;

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms shows the toast and stores 10000. A second press at 11500
		// gives 1500, which is not over 2000, so the activity finishes; a press at 12500 gives
		// 2500 and prompts again.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
}
