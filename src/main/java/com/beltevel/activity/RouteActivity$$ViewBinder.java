/*
 * Attaches a RouteActivity to its layout. bind finds the required route list view, casts it and
 * stores it, and points the back button at btnBack through a debouncing listener. unbind nulls the
 * list field only.
 */
package com.beltevel.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class RouteActivity$$ViewBinder<T extends RouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming route_listView, if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.route_listView, "field 'route_listView'");
    target.route_listView = finder.castView(view, R.id.route_listView, "field 'route_listView'");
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
    target.route_listView = null;
  }
}
