/*
 * Connects ExceptionRemarksActivity to its layout. bind looks up each required view in source by
 * id, casts it to the type of the matching field on target and stores it there. It then attaches
 * click listeners that call the activity's btnBack, exceptioncancel and exceptionComplaints
 * methods. unbind clears the six view fields again. bind must run after the layout is set, because
 * every lookup is required and fails when its id is absent.
 */
package com.beltevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class ExceptionRemarksActivity$$ViewBinder<T extends ExceptionRemarksActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The last string in each findRequiredView and castView call only names the field or method in
   * the error reported when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.execption_remarks_companyName, "field 'execption_remarks_companyName'");
    target.execption_remarks_companyName = finder.castView(view, R.id.execption_remarks_companyName, "field 'execption_remarks_companyName'");
    view = finder.findRequiredView(source, R.id.execption_remarks_area, "field 'execption_remarks_area'");
    target.execption_remarks_area = finder.castView(view, R.id.execption_remarks_area, "field 'execption_remarks_area'");
    view = finder.findRequiredView(source, R.id.execption_remarks_date, "field 'execption_remarks_date'");
    target.execption_remarks_date = finder.castView(view, R.id.execption_remarks_date, "field 'execption_remarks_date'");
    view = finder.findRequiredView(source, R.id.execption_remarks_routeName, "field 'execption_remarks_routeName'");
    target.execption_remarks_routeName = finder.castView(view, R.id.execption_remarks_routeName, "field 'execption_remarks_routeName'");
    view = finder.findRequiredView(source, R.id.execption_remarks_license, "field 'execption_remarks_license'");
    target.execption_remarks_license = finder.castView(view, R.id.execption_remarks_license, "field 'execption_remarks_license'");
    view = finder.findRequiredView(source, R.id.execption_remarks_et, "field 'execption_remarks_et'");
    target.execption_remarks_et = finder.castView(view, R.id.execption_remarks_et, "field 'execption_remarks_et'");
    // The three button views are found but not stored on target. Each one only gets a
    // DebouncingOnClickListener, which drops rapid repeat clicks before calling the activity
    // method.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.execption_remarks_cancel, "method 'exceptioncancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exceptioncancel();
      }
    });
    view = finder.findRequiredView(source, R.id.execption_remarks_complaints, "method 'exceptionComplaints'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exceptionComplaints();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.execption_remarks_companyName = null;
    target.execption_remarks_area = null;
    target.execption_remarks_date = null;
    target.execption_remarks_routeName = null;
    target.execption_remarks_license = null;
    target.execption_remarks_et = null;
  }
}
