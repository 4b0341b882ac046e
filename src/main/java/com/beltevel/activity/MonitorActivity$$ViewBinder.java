/*
 * Binds MonitorActivity to its layout: bind looks up each required view in source through the
 * finder, stores the list view and the pull-to-refresh scroll view in the target's fields, and
 * attaches click listeners that call the target's btnBack and toMap. unbind clears only those two
 * fields; the click listeners stay on their views.
 */
package com.beltevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltevel.R;

public class MonitorActivity$$ViewBinder<T extends com.beltevel.activity.MonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_monitor_listview, "field 'activity_monitor_listview'");
    target.activity_monitor_listview = finder.castView(view, R.id.activity_monitor_listview, "field 'activity_monitor_listview'");
    view = finder.findRequiredView(source, R.id.activity_pullScroll, "field 'activity_pullScroll'");
    target.activity_pullScroll = finder.castView(view, R.id.activity_pullScroll, "field 'activity_pullScroll'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    // ButterKnife's debouncing listener lets a burst of taps trigger only one call to the target
    // method.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.map, "method 'toMap'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toMap();
      }
    });
  }

  @Override public void unbind(T target) {
    target.activity_monitor_listview = null;
    target.activity_pullScroll = null;
  }
}
