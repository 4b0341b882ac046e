/*
 * Connects a MapActivity to its views: bind looks up the city label and the area row in the given
 * source and stores the label in the target. unbind clears only that label field.
 */
package com.beltevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevel.R;

public class MapActivity$$ViewBinder<T extends com.beltevel.activity.MapActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map_city, "field 'city'");
        target.city = finder.castView(view, R.id.map_city, "field 'city'");
        // The area row is kept in no field. Its click listener ignores rapid repeat taps and
        // forwards to selectArea.
        view = finder.findRequiredView(source, R.id.map_ll, "method 'selectArea'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.selectArea();
                    }
                });
    }

    @Override public void unbind(T target) {
        target.city = null;
    }
}
