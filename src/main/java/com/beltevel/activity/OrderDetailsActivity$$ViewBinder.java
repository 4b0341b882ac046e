/*
 * Attaches an OrderDetailsActivity to its layout. bind finds each required view by id, casts it
 * and stores it in the five header and list fields, and wires the back button to btnBack. unbind
 * nulls those fields.
 */
package com.beltevel.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing, naming the field in the message, so a layout
    // lacking any of these views fails when the activity binds rather than later.
    view = finder.findRequiredView(source, R.id.order_details_listView, "field 'order_details_listView'");
    target.order_details_listView = finder.castView(view, R.id.order_details_listView, "field 'order_details_listView'");
    view = finder.findRequiredView(source, R.id.order_details_province, "field 'order_details_province'");
    target.order_details_province = finder.castView(view, R.id.order_details_province, "field 'order_details_province'");
    view = finder.findRequiredView(source, R.id.order_details_adName, "field 'order_details_adName'");
    target.order_details_adName = finder.castView(view, R.id.order_details_adName, "field 'order_details_adName'");
    view = finder.findRequiredView(source, R.id.order_details_adDate, "field 'order_details_adDate'");
    target.order_details_adDate = finder.castView(view, R.id.order_details_adDate, "field 'order_details_adDate'");
    view = finder.findRequiredView(source, R.id.order_details_adCompany, "field 'order_details_adCompany'");
    target.order_details_adCompany = finder.castView(view, R.id.order_details_adCompany, "field 'order_details_adCompany'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    // Debounced, so a rapid double tap on back calls btnBack once.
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
   * Only the fields are cleared here; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.order_details_listView = null;
    target.order_details_province = null;
    target.order_details_adName = null;
    target.order_details_adDate = null;
    target.order_details_adCompany = null;
  }
}
