/*
 * Turns a click on a filter view into a call to AppointmentFilter.onFilterSelected. The name,
 * label view, list and index are fixed when the listener is built and are passed along with the
 * view that was clicked, so one listener instance serves one filter entry.
 */
package com.calromex.BestCarService.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class FilterClickListener implements View.OnClickListener {
    public final AppointmentFilter filter;
    public final String filterName;
    public final TextView filterView;
    public final List filterList;
    public final int index;

    public FilterClickListener(AppointmentFilter appointmentFilter, String str, TextView textView, List list, int i) {
        this.filter = appointmentFilter;
        this.filterName = str;
        this.filterView = textView;
        this.filterList = list;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        this.filter.onFilterSelected(this.filterName, this.filterView, this.filterList, this.index, view);
    }
}
