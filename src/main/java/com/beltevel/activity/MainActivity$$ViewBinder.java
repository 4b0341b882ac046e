/*
 * Connects MainActivity's six tab icon and label fields and its three tab click handlers to the
 * views of its layout. Icons and labels are only cast into fields. The click listeners go on
 * separate container views, so a tap anywhere in a tab's container reaches homepageClick,
 * monitorClick or mineClick. unbind clears the six fields but leaves the listeners on the views.
 * Each lookup is required, so every id must exist in the layout passed as source.
 */
package com.beltevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltevel.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup text names the field it fills and is used in the error raised when that id is
    // absent from source.
    view = finder.findRequiredView(source, R.id.home_img_homepage, "field 'home_img_homepage'");
    target.home_img_homepage = finder.castView(view, R.id.home_img_homepage, "field 'home_img_homepage'");
    view = finder.findRequiredView(source, R.id.home_img_monitor, "field 'home_img_monitor'");
    target.home_img_monitor = finder.castView(view, R.id.home_img_monitor, "field 'home_img_monitor'");
    view = finder.findRequiredView(source, R.id.home_img_mine, "field 'home_img_mine'");
    target.home_img_mine = finder.castView(view, R.id.home_img_mine, "field 'home_img_mine'");
    view = finder.findRequiredView(source, R.id.home_tv_homepage, "field 'home_tv_homepage'");
    target.home_tv_homepage = finder.castView(view, R.id.home_tv_homepage, "field 'home_tv_homepage'");
    view = finder.findRequiredView(source, R.id.home_tv_monitor, "field 'home_tv_monitor'");
    target.home_tv_monitor = finder.castView(view, R.id.home_tv_monitor, "field 'home_tv_monitor'");
    view = finder.findRequiredView(source, R.id.home_tv_mine, "field 'home_tv_mine'");
    target.home_tv_mine = finder.castView(view, R.id.home_tv_mine, "field 'home_tv_mine'");
    // The three containers get no field. Each listener holds target, so a tap still calls into the
    // activity after unbind has cleared the fields.
    view = finder.findRequiredView(source, R.id.home_homepage, "method 'homepageClick'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has finished
    // dispatching, so a burst of taps switches the tab once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.homepageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.home_monitor, "method 'monitorClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.monitorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.home_mine, "method 'mineClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mineClick();
      }
    });
  }

  /**
   * Only the six fields are nulled; the three container listeners installed in bind stay in place.
   */
  @Override public void unbind(T target) {
    target.home_img_homepage = null;
    target.home_img_monitor = null;
    target.home_img_mine = null;
    target.home_tv_homepage = null;
    target.home_tv_monitor = null;
    target.home_tv_mine = null;
  }
}
