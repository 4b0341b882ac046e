/*
 * Attaches an OrderActivity to its layout: bind looks up each required view by id, casts it to the
 * target field's type and stores it, then hooks three clickable views to the activity's handler
 * methods. unbind clears the stored fields afterwards.
 */
package com.beltevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted string names the
    // field or method in that error, so a missing view fails at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.order_listView, "field 'order_listView'");
    target.order_listView = finder.castView(view, R.id.order_listView, "field 'order_listView'");
    view = finder.findRequiredView(source, R.id.order_tv_processing, "field 'order_tv_processing'");
    target.order_tv_processing = finder.castView(view, R.id.order_tv_processing, "field 'order_tv_processing'");
    view = finder.findRequiredView(source, R.id.order_tv_done, "field 'order_tv_done'");
    target.order_tv_done = finder.castView(view, R.id.order_tv_done, "field 'order_tv_done'");
    view = finder.findRequiredView(source, R.id.order_img_processing, "field 'order_img_processing'");
    target.order_img_processing = finder.castView(view, R.id.order_img_processing, "field 'order_img_processing'");
    view = finder.findRequiredView(source, R.id.order_img_done, "field 'order_img_done'");
    target.order_img_done = finder.castView(view, R.id.order_img_done, "field 'order_img_done'");
    // The two tab containers and the back button are not kept in fields. Only their click
    // listeners are set, and each forwards to one activity method and ignores the clicked view.
    view = finder.findRequiredView(source, R.id.order_status_processing, "method 'state_processing'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap runs
    // state_processing once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.state_processing();
        }
      });
    view = finder.findRequiredView(source, R.id.order_status_done, "method 'state_done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.state_done();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnBack();
        }
      });
  }

  /**
   * Only the five view fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.order_listView = null;
    target.order_tv_processing = null;
    target.order_tv_done = null;
    target.order_img_processing = null;
    target.order_img_done = null;
  }
}
