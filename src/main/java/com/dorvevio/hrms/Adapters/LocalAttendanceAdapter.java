/*
 * Spinner adapter over LocalODAttendanceDetVM items that shows each item's attendance time instead
 * of its toString text. The base ArrayAdapter inflates the standard spinner layouts and handles
 * view recycling; the two overrides only replace the text on the view it returns.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvevio.hrms.Model.LocalODAttendanceDetVM;

import java.util.List;

public class LocalAttendanceAdapter extends ArrayAdapter<LocalODAttendanceDetVM> {

    public LocalAttendanceAdapter(Context context, List<LocalODAttendanceDetVM> attendanceList) {
        super(context, android.R.layout.simple_spinner_item, attendanceList);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_spinner_item is a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);

        view.setText(getItem(position).getAttendanceTime());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // Same replacement for the drop-down row, whose simple_spinner_dropdown_item root is also
        // a TextView subclass.
        view.setText(getItem(position).getAttendanceTime());
        return view;
    }
}
