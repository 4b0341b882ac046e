/*
 * Wires up VehicleActivity's views: it stores the vehicle list view in the target's field and
 * routes clicks on the back button to target.btnBack, while unbind clears only the list field.
 */
package com.beltevel.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class VehicleActivity$$ViewBinder<T extends VehicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vehicle_listView, "field 'vehicle_listView'");
    target.vehicle_listView = finder.castView(view, R.id.vehicle_listView, "field 'vehicle_listView'");
    // findRequiredView fails if the layout lacks the id, so both views must exist in the bound
    // layout.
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

  @Override public void unbind(T target) {
    target.vehicle_listView = null;
  }
}
