/*
 * Connects the monitor details screen to its layout. bind looks up each required view in source
 * and stores seven of them in the activity's package-visible fields. It also attaches debounced
 * click listeners that call five activity methods. unbind clears the same seven fields. bind has
 * to run before the activity reads any of these fields, which is why the activity calls
 * ButterKnife.bind right after setContentView.
 */
package com.beltevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class MonitorDetailsActivity$$ViewBinder<T extends com.beltevel.activity.MonitorDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string is used only in the error raised when an id is missing from source, so
   * a layout that lacks any of these ids fails here rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    // castView casts the found view to the field's declared type; if the layout holds a view of
    // another class it throws, using the same description.
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.monitor_details_date, "field 'monitor_details_date'");
    target.monitor_details_date = finder.castView(view, R.id.monitor_details_date, "field 'monitor_details_date'");
    view = finder.findRequiredView(source, R.id.monitor_details_line, "field 'monitor_details_line'");
    target.monitor_details_line = finder.castView(view, R.id.monitor_details_line, "field 'monitor_details_line'");
    view = finder.findRequiredView(source, R.id.monitor_details_license, "field 'monitor_details_license'");
    target.monitor_details_license = finder.castView(view, R.id.monitor_details_license, "field 'monitor_details_license'");
    view = finder.findRequiredView(source, R.id.monitor_details_monitor_status, "field 'monitor_details_monitor_status'");
    target.monitor_details_monitor_status = finder.castView(view, R.id.monitor_details_monitor_status, "field 'monitor_details_monitor_status'");
    // The normal button is both stored and clickable, so one lookup serves the field and the
    // listener that calls complaints.
    view = finder.findRequiredView(source, R.id.monitor_details_normal, "field 'monitor_details_normal' and method 'complaints'");
    target.monitor_details_normal = finder.castView(view, R.id.monitor_details_normal, "field 'monitor_details_normal'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not run complaints twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.complaints();
        }
      });
    view = finder.findRequiredView(source, R.id.monitor_details_confirm, "field 'monitor_details_confirm'");
    target.monitor_details_confirm = finder.castView(view, R.id.monitor_details_confirm, "field 'monitor_details_confirm'");
    // The date row and the three views bound below are only given click listeners and are not
    // stored in fields.
    view = finder.findRequiredView(source, R.id.rl_monitor_details_date, "method 'dateSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.dateSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btnBack();
        }
      });
    view = finder.findRequiredView(source, R.id.monitor_details_btn_confirm, "method 'exceptionConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.exceptionConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.monitor_details_btn_complaints, "method 'toComplaints'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toComplaints();
        }
      });
  }

  /**
   * Only the seven stored fields are set to null; the click listeners stay on the views and still
   * refer to target.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.monitor_details_date = null;
    target.monitor_details_line = null;
    target.monitor_details_license = null;
    target.monitor_details_monitor_status = null;
    target.monitor_details_normal = null;
    target.monitor_details_confirm = null;
  }
}
